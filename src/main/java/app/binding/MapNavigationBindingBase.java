/*
 * Base for the map navigation screen binding, with one constructor per layout variant. Both
 * constructors fill the same six fields, so code reading them works with either variant. Fields
 * whose view type differs between variants are declared as Object, and callers must check the
 * runtime type before casting.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.oscim.android.MapView;

public abstract class MapNavigationBindingBase extends ViewDataBinding {
  /**
   * Both constructors set this from the argument of the same name.
   */
  public final PlainBinding layoutCopyrightOsm;

  // a Group in one layout variant, an included binding in the other
  public final Object groupTop;

  public final DetailBindingBase layoutNavDetailBox;

  public final DirectionsPanelBaseBinding layoutNavTopInstruction;

  /**
   * Holds the screen root. The first constructor stores a ConstraintLayout from
   * mapNavigationScreenLayout, the second a MotionLayout from motionLayout. The constraintLayout
   * parameter of each constructor is not stored here.
   */
  public final Object constraintLayout;

  /**
   * Filled from the speedView argument in the first constructor and from view in the second; both
   * are plain View parameters.
   */
  public final View viewSpeed;

  /**
   * Selected by overload resolution when groupTop is a Group and the screen root is a
   * ConstraintLayout.
   */
  public MapNavigationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView bgSearch, ConstraintLayout cardRouteInfo,
      ConstraintLayout constraintLayout, PlainBinding layoutCopyrightOsm, EditText etSearch,
      FloatingActionButton fbLayer, FloatingActionButton fbMyLocation, Group groupTop,
      ImageView imgExpandable, ImageView imgMoreRouting, ImageView imgSearch, ImageView imgSound,
      ImageView imgStar, ImageView imgVoice, ImageView imgVtmMenu,
      DetailBindingBase layoutNavDetailBox,
      DirectionsPanelBaseBinding layoutNavTopInstruction, ProgressBar loading,
      ConstraintLayout mapNavigationScreenLayout, View speedView, TextView tvArriveTime,
      TextView tvDurDist, TextView txtSpeedTracker, MaterialCardView viewSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCopyrightOsm = layoutCopyrightOsm;
    this.groupTop = groupTop;
    this.layoutNavDetailBox = layoutNavDetailBox;
    this.layoutNavTopInstruction = layoutNavTopInstruction;
    this.constraintLayout = mapNavigationScreenLayout;
    this.viewSpeed = speedView;
  }

  /**
   * Selected when groupTop is a FooterBaseBinding and the screen root is a MotionLayout. This
   * variant also takes the MapView, which is not stored.
   */
  public MapNavigationBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView bgSearch, ConstraintLayout cardRouteInfo,
      ConstraintLayout constraintLayout, PlainBinding layoutCopyrightOsm, EditText etSearch,
      FloatingActionButton fbLayer, FloatingActionButton fbMyLocation, ImageView imgExpandable,
      ImageView imgMoreRouting, ImageView imgSearch, ImageView imgSound, ImageView imgStar,
      ImageView imgVoice, DetailBindingBase layoutNavDetailBox, FooterBaseBinding groupTop,
      DirectionsPanelBaseBinding layoutNavTopInstruction, ProgressBar loading, MapView map,
      MotionLayout motionLayout, View view, TextView tvArriveTime, TextView tvDurDist,
      TextView txtSpeedTracker, MaterialCardView viewSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCopyrightOsm = layoutCopyrightOsm;
    this.layoutNavDetailBox = layoutNavDetailBox;
    this.groupTop = groupTop;
    this.layoutNavTopInstruction = layoutNavTopInstruction;
    this.constraintLayout = motionLayout;
    this.viewSpeed = view;
  }
}
