package app.nav;

import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of component_listener_loading (merged into ButtonListenerLoading): the button and the
 * spinner shown in its place while loading.
 */
public final class ComponentListenerLoadingBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button button;
    public final ProgressBar progressBar;

    public ComponentListenerLoadingBinding(ConstraintLayout rootView, Button button, ProgressBar progressBar) {
        this.rootView = rootView;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
