/*
 * Holds direct references to one screen's bottom navigation bar, a status layout and a progress
 * bar, so code can reach these views without looking them up again. The constructor sets each of
 * them once, and none of them changes after that.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Base class that gives a screen binding its three view fields.
 */
public abstract class ActivityBindingBase extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final ConstraintLayout placesStatusLayout;
    public final ProgressBar progressBar20;

    public ActivityBindingBase(Object bindingComponent, View root, int localFields, BottomNavigationView navigationView, FragmentContainerView fragment, ConstraintLayout layout, ProgressBar bar) {
        super(bindingComponent, root, localFields);
        this.bottomNavigation = navigationView;
        this.placesStatusLayout = layout;
        this.progressBar20 = bar;
    }
}
