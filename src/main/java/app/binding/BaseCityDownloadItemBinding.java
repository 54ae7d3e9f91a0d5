/*
 * Exposes the image, address and title views of a city download row as public final fields, filled
 * once through the constructor. The two TextView arguments are distinguished only by order, with
 * address before title.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCityDownloadItemBinding extends ViewDataBinding {
	public final ImageView image;
	public final TextView addressText;
	public final TextView titleText;
	public static final int staticFlag = 0;
	
	public BaseCityDownloadItemBinding(Object bindingComponent,
									   View root,
									   int localFieldCount,
									   ImageView imageView,
									   ProgressBar progressBar,
									   TextView addressText,
									   TextView titleText) {
		super(bindingComponent, root, localFieldCount);
		this.image = imageView;
		this.addressText = addressText;
		this.titleText = titleText;
	}
}
