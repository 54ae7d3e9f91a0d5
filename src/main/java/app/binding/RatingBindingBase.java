/*
 * Base binding for a rating row with an avatar, a name and a description. The constructor passes
 * the shared arguments to ViewDataBinding and keeps those three views as final fields for
 * subclasses and callers.
 */
package app.binding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class RatingBindingBase extends ViewDataBinding  { 
	
	public static final int defaultValue = 0;

	public final CircularImageView avatarImage;
	public final TextView nameText, descText ;
	
    public RatingBindingBase(Object bindingComponent, View root, int variablesCount
    		,CircularImageView profile_image
    		,RatingBar ratingBar
    		,TextView  tv_profile_name 
    		,TextView tv_profile_descripion 
    		) {
    		
    		 super(bindingComponent, root, variablesCount);
    		
    		avatarImage = profile_image;
    		nameText = tv_profile_name;
    		descText = tv_profile_descripion;
    			
    }

}
