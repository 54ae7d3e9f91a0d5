/*
 * Abstract binding for a list screen with a title, a back button, a tab container, a RecyclerView
 * and two text views. The constructor copies these views into final fields once, and the
 * subclasses read them from there.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListScreenBinding extends ViewDataBinding {

    public final ImageView backButton;

    public final RecyclerView listView;

    public final TextView countText;

    public final TextView statusText;

    public final LinearLayout tabContainer;

    public final TextView titleText;


    public ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleView, ImageView backButton, LinearLayout indicatorContainer, ProgressBar loading
            , RecyclerView recyclerList, TextView emptyText, TextView resultCountText) {
        super(_bindingComponent, _root, _localFieldCount);

        // Fields are filled from parameters, not matched by name: emptyText becomes countText and
        // resultCountText becomes statusText.
        this.titleText = titleView;
        this.backButton = backButton;
        this.tabContainer = indicatorContainer;
        this.listView = recyclerList;
        this.countText = emptyText;
        this.statusText = resultCountText;
    }
}
