/*
 * Starts the owning navigation fragment's search on any item click; view, position and id are
 * ignored, so every item runs the same search.
 */
package app.navigation2;

import android.view.View;
import android.widget.AdapterView;

import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final NavigationVtmFragment owner;

    public ItemClickListener(NavigationVtmFragment navigationVtmFragment) {
        this.owner = navigationVtmFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        NavigationVtmFragment navigationVtmFragment = this.owner;
        int searchFlag = NavigationVtmFragment.DEFAULT_FLAG;
        navigationVtmFragment.performSearch();
    }
}
