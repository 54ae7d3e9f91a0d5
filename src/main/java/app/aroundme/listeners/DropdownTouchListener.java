/*
 * Opens a search suggestion dropdown when its field is touched, picking the field by a variant
 * number set by the constructor. The home-screen constructor gives variant 0, which asks the
 * fragment to prepare the suggestions before showing the search field's list. The form constructor
 * maps field 0, 1 and 2 to variants 2, 3 and 4, each showing one dropdown of the form binding.
 */
package app.aroundme.listeners;

import android.view.MotionEvent;
import android.view.View;

import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment;
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment;

import kotlin.jvm.internal.Intrinsics;
import app.binding.AbstractSearchBinding;
import app.binding.SearchFormBaseBinding;

/**
 * Shows the search suggestions when the search field is touched.
 * Built copy holding the around-me home role (variant 0) only; the full class with the navigation
 * screen's variant stays in src/unbuilt until NavigationVtmFragment builds.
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

    /** The new-place form: field 0 category, 1 province, 2 city. */
    public DropdownTouchListener(AroundMeNewPlaceFragment owner, SearchFormBaseBinding anchor, int field) {
        // A field outside 0..2 gives a variant with no branch, for example field 3 gives variant
        // 5, and touches then show nothing.
        this.variant = 2 + field;
        this.owner = owner;
        this.anchor = anchor;
    }



    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Every branch returns false, so the touch is not consumed and the view still handles it
        // normally, such as taking focus.
        return switch (variant) {
            case 0 -> {
                AroundMeHomeFragment this_ = (AroundMeHomeFragment) this.owner;
                AbstractSearchBinding binding = (AbstractSearchBinding) this.anchor;
                int i = AroundMeHomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_apply");
                // Called before showDropDown so the list holds the prepared entries when it opens.
                this_.prepareDropDown();
                binding.etCategory.showDropDown();
                yield false;
            }
            // The form variants read only the binding; the owner is stored but not used here.
            case 2 -> { ((SearchFormBaseBinding) this.anchor).categoryDropdown.showDropDown(); yield false; }
            case 3 -> { ((SearchFormBaseBinding) this.anchor).sortDropdown.showDropDown(); yield false; }
            case 4 -> { ((SearchFormBaseBinding) this.anchor).typeDropdown.showDropDown(); yield false; }
            default -> false;
        };
    }
}
