/*
 * Abstract footer binding that keeps two of its nine view arguments: the footerComponentStatic
 * layout as containerLayout and chatAddHeaderLy as footerView. The remaining views only travel
 * through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FooterBaseBinding extends ViewDataBinding {

public FooterBaseBinding(Object bindingComponent, View root, int localFieldCount,
  TextView chatHeaderText, ConstraintLayout footerComponentStatic,
  ImageView imgChat, ImageView imgRefreshChat, ImageView imgVideoCall,
  TextView tvChat, TextView tvRefreshChat, TextView tvVideoCall,
  View chatAddHeaderLy) {
    super(bindingComponent, root, localFieldCount);
    this.containerLayout = footerComponentStatic;
    this.footerView = chatAddHeaderLy;
}

public final ConstraintLayout containerLayout;
public final View footerView;
}
