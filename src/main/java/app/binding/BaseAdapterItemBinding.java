/*
 * Exposes the rename and delete buttons, the divider and three text views of an adapter item as
 * public final fields, set once by a subclass. The two ImageButton arguments are told apart only
 * by position: the first becomes renameButton and the second deleteButton.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BaseAdapterItemBinding extends ViewDataBinding {
	public final ImageButton renameButton;
	public final ImageButton deleteButton;
	public final View divider;
	public final TextView nameText;
	public final TextView timeText;
	public final TextView typeText;
	public static final int staticFlag = 0;
	
	public BaseAdapterItemBinding(Object bindingComponent,
								  View root,
								  int localFieldCount,
								  ImageView imageView,
								  ImageButton imageButton1,
								  ImageButton imageButton2,
								  View separator,
								  ConstraintLayout contentLayout,
								  TextView nameText,
								  TextView timeText,
								  TextView typeText) {
		super(bindingComponent, root, localFieldCount);
		this.renameButton = imageButton1;
		this.deleteButton = imageButton2;
		this.divider = separator;
		this.nameText = nameText;
		this.timeText = timeText;
		this.typeText = typeText;
	}
}
