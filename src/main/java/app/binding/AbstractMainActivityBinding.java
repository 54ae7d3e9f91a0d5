/*
 * Holds a main screen's binding with a navigation drawer. The constructor takes the full set of
 * that layout's views and forwards the binding component, root and local field count to
 * ViewDataBinding. It exposes the DrawerLayout as its one public field, so code holding this
 * binding reaches the drawer without another view lookup.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class AbstractMainActivityBinding extends ViewDataBinding {
  public final DrawerLayout drawerLayout;

  /**
   * The parameter order is the contract with whichever subclass builds this binding. Of all the
   * views passed here, drawerLayout is the one stored.
   */
  public AbstractMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigationView, CardView cardViewOfflineChat,
      FragmentContainerView fragmentContainerViewNav, CircularImageView imgProfile,
      ImageView imgWaze, LinearLayout linearlayoutNavHomeHpAndVol,
      DrawerLayout drawerLayout, LinearLayout llNavAppVersions,
      LinearLayout llNavLanguages, LinearLayout llNavMediator,
      LinearLayout llNavMenuHome, LinearLayout llNavMenuQr,
      LinearLayout llNavMenuScan, LinearLayout llNavSettings,
      LinearLayout llNavShare, LinearLayout llNavSpecialMenu,
      LinearLayout llNavThemes, LinearLayout llNavUsefulLinks,
      NavigationView navigationView, ConstraintLayout navigationView2,
      ConstraintLayout rootLayout, TextView txtAppVersion, TextView txtNavPageTitle,
      TextView txtWaze) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
  }
}
