/*
 * Exposes the icon, content layout and title of a city header card as public final fields set once
 * in the constructor. subtitleText comes before titleText and both are TextView, so a subclass
 * that swaps them makes titleText point at the subtitle view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCityHeaderBinding extends ViewDataBinding {
	public final ImageView icon;
	public final ConstraintLayout contentLayout;
	public final TextView titleText;
	public static final int staticFlag = 0;
	
	public BaseCityHeaderBinding(Object bindingComponent,
								 View root,
								 int localFieldCount,
								 CardView cardView,
								 ImageView imageView,
								 ConstraintLayout layout,
								 TextView subtitleText,
								 TextView titleText) {
		super(bindingComponent, root, localFieldCount);
		this.icon = imageView;
		this.contentLayout = layout;
		this.titleText = titleText;
	}
}
