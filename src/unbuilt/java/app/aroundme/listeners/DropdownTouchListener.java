/*
 * Opens the search suggestion dropdown when the search field on the around-me home screen or the
 * navigation screen is touched. The constructor used sets the variant, 0 for home and 1 for
 * navigation, and stores the matching fragment and binding. In both cases the fragment prepares
 * its suggestions first and then the binding's search input shows its list.
 */
package app.aroundme.listeners;

import android.view.MotionEvent;
import android.view.View;

import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;

import kotlin.jvm.internal.Intrinsics;
import app.binding.AbstractMapNavigationBinding;
import app.binding.AbstractSearchBinding;

/**
 * Shows the search suggestions when the search field is touched.
 */
public final class DropdownTouchListener implements View.OnTouchListener {
    public final int variant;
    public final Object owner;
    public final Object anchor;

    public DropdownTouchListener(AroundMeHomeFragment owner, AbstractSearchBinding anchor) {
        this.variant = 0;
        this.owner = owner;
        this.anchor = anchor;
    }

    public DropdownTouchListener(NavigationVtmFragment owner, AbstractMapNavigationBinding anchor) {
        this.variant = 1;
        this.owner = owner;
        this.anchor = anchor;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only variants 0 and 1 can be set, so the default branch serves the navigation screen.
        return switch (variant) {
            case 0 -> {
                AroundMeHomeFragment this_ = (AroundMeHomeFragment) this.owner;
                AbstractSearchBinding binding = (AbstractSearchBinding) this.anchor;
                int i = AroundMeHomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // Preparing first means the list opens with the prepared entries.
                this_.prepareDropDown();
                binding.searchInput.showDropDown();
                // Returning false leaves the touch unconsumed, so the field still takes focus and
                // places the cursor as usual.
                yield false;
            }
            default -> {
                NavigationVtmFragment this_ = (NavigationVtmFragment) this.owner;
                AbstractMapNavigationBinding binding = (AbstractMapNavigationBinding) this.anchor;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                this_.prepareDropDown();
                binding.searchInput.showDropDown();
                yield false;
            }
        };
    }
}
