/*
 * Keeps final references to a header's avatar, settings icon, title and tab layout, plus the
 * container that holds them. The constructor sets each of them once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

public abstract class TabsBindingBase extends ViewDataBinding {
    public final ImageView imgProfileAvatar;
    public final ImageView imgSettings;
    public final LinearLayout layoutTabsContainer;
    public final TabLayout tabs;
    public final TextView txtTitle;

    /**
     * imgProfileAvatar and imgSettings take image and image2, and tabs takes the TabLayout
     * argument. Swapping the argument order would swap these views.
     */
    public TabsBindingBase(Object bindingComponent, View root, int localFields, FragmentContainerView fragmentContainerView, ImageView image, ImageView image2, LinearLayout layout, TabItem item, TabItem item2, TabItem item3, TabItem item4, TabLayout layout2, TextView textView) {
        super(bindingComponent, root, localFields);
        this.imgProfileAvatar = image;
        this.imgSettings = image2;
        this.layoutTabsContainer = layout;
        this.tabs = layout2;
        this.txtTitle = textView;
    }
}
