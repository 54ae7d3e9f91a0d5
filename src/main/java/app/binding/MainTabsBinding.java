/*
 * Holds the views of the tabbed main screen for subclasses. Only the tab layout, the label and one
 * icon are kept as fields. The fragment container, the content container, the other image and the
 * two tab items are accepted but not stored.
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

public abstract class MainTabsBinding extends ViewDataBinding {
  public final ImageView imgIcon;

  public final TabLayout tabLayout;

  public final TextView tvLabel;

  public MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainerView2, ImageView imgIcon, ImageView imgIcon1,
      LinearLayout mainContentContainer, TabLayout tabLayout, TabItem tabMap, TabItem tabMore,
      TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon1;
    this.tabLayout = tabLayout;
    this.tvLabel = tvLabel;
  }
}
