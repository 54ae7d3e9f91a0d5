/*
 * Base binding for a search bar layout. It takes the bar's button, input, icon and text views but
 * stores none of them, so only the root and the ViewDataBinding behaviour are available through
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class SearchBarBaseBinding extends ViewDataBinding {

	public SearchBarBaseBinding(Object dataBindingComponent, View root, int localFieldCount,
										 ButtonListenerLoading searchAction, EditText searchInput,
										 ImageView primaryIcon, TextView primaryText, TextView secondaryText,
										 TextView tertiaryText, TextView quaternaryText, TextView accessoryText) {

		super(dataBindingComponent, root, localFieldCount);
	}

}
