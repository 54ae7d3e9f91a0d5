/*
 * Handles keyboard editor actions for the navigation screen's search field by calling the
 * fragment's performSearch for go, search and done. Returning true marks the action as handled,
 * and any other action id returns false so the text view keeps its default handling.
 */
package app.navigation2;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener {
   public final NavigationVtmFragment fragment;

   public EditorActionListener(NavigationVtmFragment fragment) {
      // The fragment is stored as given and null-checked on each action, not here.
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      NavigationVtmFragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // Go, search and done actions start the search.
      if (actionId == 2 || actionId == 3 || actionId == 6) {
         int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
         fragment.performSearch();
         return true;
      }
      return false;
   }
}
