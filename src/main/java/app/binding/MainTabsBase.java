/*
 * Base binding for a tabbed list screen, keeping the header image, the loading and progress views,
 * the list and the tab bar as final fields filled by one constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBase extends ViewDataBinding {
  public final ImageView headerImage;

  public final LinearLayout loadingLayout;

  public final ProgressBar progressBar;

  public final ProgressBar circularProgress;

  public final LinearLayout progressContainer;

  public final RecyclerView listView;

  public final TabLayout tabLayout;

  public final TextView tabTitle;

  /**
   * A subclass must pass its ten views in exactly this parameter order, because each field is
   * assigned from a fixed parameter position and views of the same type cannot be told apart by
   * the casts in the subclass.
   */
  public MainTabsBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView headerImage, ImageView headerImage2, LinearLayout loadingLayout,
      ProgressBar circularProgress, ProgressBar progressBar2, LinearLayout progressContainer,
      RecyclerView listView, TabLayout tabLayout, TextView tabTitle, TextView tabTitle2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerImage = headerImage2;
    this.loadingLayout = loadingLayout;
    this.progressBar = circularProgress;
    this.circularProgress = progressBar2;
    this.progressContainer = progressContainer;
    this.listView = listView;
    this.tabLayout = tabLayout;
    this.tabTitle = tabTitle2;
  }
}
