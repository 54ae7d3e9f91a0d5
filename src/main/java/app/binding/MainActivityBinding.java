/*
 * Binds the main activity layout, which holds a drawer, a navigation view with its menu rows, a
 * fragment container and a bottom navigation bar. A static table gives each view id an array slot,
 * and mapBindings fills that array from the root. The private constructor passes the views to the
 * base class, tags the root and requests a first rebind. The binding accepts an AuthViewModel as
 * its one variable, and a dirty flag under the binding's lock tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.main.AuthViewModel;
import me.unique.map.unique.R;

public class MainActivityBinding extends AbstractMainActivityBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * A nonzero value means a rebind is pending. Here invalidateAll sets it to 2, and
     * executeBindings clears it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.container_main_nav, 1);
        viewIndexes.put(R.id.bottom_navigation, 2);
        viewIndexes.put(R.id.nav_view_parent, 3);
        viewIndexes.put(R.id.llNav, 4);
        viewIndexes.put(R.id.relativeLayout, 5);
        viewIndexes.put(R.id.img_avatar, 6);
        viewIndexes.put(R.id.img_menu_editAvatar, 7);
        viewIndexes.put(R.id.relative, 8);
        viewIndexes.put(R.id.card_name, 9);
        viewIndexes.put(R.id.tvPersonName, 10);
        viewIndexes.put(R.id.tvPersonUsername, 11);
        viewIndexes.put(R.id.nav_main, 12);
        viewIndexes.put(R.id.nav_profile1, 13);
        viewIndexes.put(R.id.nav_invite, 14);
        viewIndexes.put(R.id.nav_saved_route, 15);
        viewIndexes.put(R.id.nav_fav_places, 16);
        viewIndexes.put(R.id.nav_search_place, 17);
        viewIndexes.put(R.id.nav_report_error, 18);
        viewIndexes.put(R.id.nav_faq, 19);
        viewIndexes.put(R.id.nav_offline_map, 20);
        viewIndexes.put(R.id.nav_rate_app, 21);
        viewIndexes.put(R.id.nav_about_us, 22);
        viewIndexes.put(R.id.tvAppVersion, 23);
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Size 24 is the root slot plus the 23 mapped ids. R.id.bottom_navigation maps to 2, so
        // bindings[2] becomes the BottomNavigationView argument. bindings[0] is the root, which is
        // passed as the DrawerLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, viewIndexes));
    }

    // The views are looked up once and then handed to the base constructor.
    private MainActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (BottomNavigationView) bindings[2], (CardView) bindings[9], (FragmentContainerView) bindings[1], (CircularImageView) bindings[6], (ImageView) bindings[7], (LinearLayout) bindings[4], (DrawerLayout) bindings[0], (LinearLayout) bindings[22], (LinearLayout) bindings[19], (LinearLayout) bindings[16], (LinearLayout) bindings[14], (LinearLayout) bindings[12], (LinearLayout) bindings[20], (LinearLayout) bindings[13], (LinearLayout) bindings[21], (LinearLayout) bindings[18], (LinearLayout) bindings[15], (LinearLayout) bindings[17], (NavigationView) bindings[3], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[5], (TextView) bindings[23], (TextView) bindings[10], (TextView) bindings[11]);
        drawerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Requested last, so the first rebind happens with the root already tagged.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 8 is accepted, and the cast throws ClassCastException if the value is
        // not an AuthViewModel. Any other id returns false, which tells the caller the variable
        // was not taken.
        if (8 == variableId) {
            AuthViewModel viewModel = (AuthViewModel) variable;
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
