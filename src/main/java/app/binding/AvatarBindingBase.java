/*
 * Base binding for a layout with an avatar image and a title text. The constructor passes the
 * binding component, root and count argument to ViewDataBinding, then keeps those two views as
 * final fields for subclasses and callers.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarBindingBase extends ViewDataBinding  { 
	
	public static final int defaultValue = 0;

	public final ImageView avatarImage;
	public final TextView titleText  ;
	
    public AvatarBindingBase(Object bindingComponent, View root, int variablesCount
    		,ImageView avatar
    		,CardView cd_avatar
    		,ImageView imageView4
    		,TextView  tv_title 
    		) {
    		
    		 super(bindingComponent, root, variablesCount);
    		
    		avatarImage = avatar;
    		titleText = tv_title;
    			
    }

}
