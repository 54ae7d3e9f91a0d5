/*
 * Runs a search on the home fragment when the keyboard's action key is pressed in the search
 * field, using the field's current text as the query. It keeps the fragment and binding it was
 * built with and reads the text only when the key arrives.
 */
package app.aroundme.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment;

import kotlin.jvm.internal.Intrinsics;
import app.binding.AbstractSearchBinding;

/**
 * Starts a search when the keyboard's action key is pressed in the search field.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AroundMeHomeFragment fragment;
    public final AbstractSearchBinding searchBinding;

    public SearchEditorActionListener(AroundMeHomeFragment fragment, AbstractSearchBinding searchBinding) {
        this.fragment = fragment;
        this.searchBinding = searchBinding;
    }


    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        AroundMeHomeFragment this_ = fragment;
        AbstractSearchBinding binding = searchBinding;
        int i = AroundMeHomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        // 2, 3 and 6 are the IME go, search and done actions
        switch (actionId) {
            case 2, 3, 6:
                this_.performSearch(binding.etCategory.getText().toString());
                // Returning true consumes the action so the keyboard's default handling is
                // skipped; other action ids return false and get the default behaviour.
                return true;
        }
        return false;
    }
}
