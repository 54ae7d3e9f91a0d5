/*
 * Abstract binding base for a screen with a tab bar. The constructor forwards the binding basics
 * to ViewDataBinding and keeps the back icon, the TabLayout and the title text as public final
 * fields for subclasses such as ElviLixScreenBinding and their callers.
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

public abstract class TabsScreenBaseBinding extends ViewDataBinding {
    public final ImageView backButton;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public TabsScreenBaseBinding(Object platform, View root, int variableCount, FragmentContainerView containerLinks, ImageView imgMenu, ImageView imgBack, LinearLayout linearLayout, TabLayout tabLayout, TabItem tbOffLineWho, TabItem tbRouListWho, TextView txtTitle) {
        super(platform, root, variableCount);
        this.backButton = imgBack;
        this.tabLayout = tabLayout;
        this.titleText = txtTitle;
    }
}
