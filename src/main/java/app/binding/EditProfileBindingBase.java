/*
 * Base binding for a profile edit form. It keeps final references to the form's button, cards,
 * four text inputs, avatar, icons, an input layout and a title text. The constructor passes the
 * binding component, root and field count to ViewDataBinding, then stores each kept view once.
 * Subclasses supply the views in parameter order, and callers read them through these fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class EditProfileBindingBase extends ViewDataBinding  { 

	  public final Button primaryButton;
	  public final CardView firstCard, secondCard;
	  public final TextInputEditText firstEditText, secondEditText, thirdEditText, fourthEditText;
	  /**
	   * Typed as CircularImageView because it receives the firstIcon argument, the only icon
	   * parameter of that type.
	   */
	  public final CircularImageView avatarImage;
	  public final TextInputLayout inputLayout;
 
	  public final ImageView firstIcon;
      public final ImageView secondIcon;
      public final ImageView thirdIcon;
      public final TextView  titleText;
	
    /**
     * Parameters are grouped by view type. A subclass must pass them in this order, because
     * neighbouring parameters share a type and a swap would still compile.
     */
    public EditProfileBindingBase(Object bindingComponent, View root, int localFields
    		,Button firstButton
            ,Button secondButton
    		,Button thirdButton
    		,CardView firstCard
            ,CardView secondCard
            ,CardView thirdCard
            ,TextInputEditText firstEditText
            ,TextInputEditText secondEditText
            ,TextInputEditText thirdEditText
            ,TextInputEditText fourthEditText
            ,CircularImageView firstIcon
            ,ImageView secondIcon
            ,ImageView thirdIcon
            ,ImageView fourthIcon
            ,TextInputLayout firstLayout
            ,TextInputLayout secondLayout
            ,TextInputLayout thirdLayout
            ,TextInputLayout fourthLayout
            ,TextView  firstText
            ,TextView secondText
    		) {
    		
    		 super(bindingComponent, root, localFields);
    		 
    		 this.primaryButton = firstButton;
             this.firstCard = firstCard;
             this.secondCard = thirdCard;
             this.firstEditText = firstEditText;
             this.secondEditText = secondEditText;
             this.thirdEditText = thirdEditText;
             this.fourthEditText = fourthEditText;
             this.avatarImage = firstIcon;
             this.firstIcon = secondIcon;
             this.secondIcon = thirdIcon;
             this.thirdIcon = fourthIcon;
     
             this.inputLayout = firstLayout;
             this.titleText = secondText;
    			
    }

}
