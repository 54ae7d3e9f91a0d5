/*
 * Base binding for the profile screen. It keeps final references to the cards; the cover, avatar
 * and edit images; the scroll view; the name, email and version texts; and two nested bindings for
 * the password and profile edit sections. The constructor passes the common arguments to
 * ViewDataBinding, then stores each kept reference once, so subclasses must supply arguments in
 * this parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import me.unique.map.unique.screen.component.SaveLastStateNestedScrollView;

public abstract class ProfileBindingBase extends ViewDataBinding  { 

	  public final CardView headerCard, infoCard ;
	  public final ImageView coverImage, avatarImage, editIcon;
 
	  /**
	   * Binding of a nested section; its own views are reached through this object rather than
	   * through fields of this class.
	   */
	  public final DialogFormBaseBinding passwordSection;
      public final SaveLastStateNestedScrollView scrollView;
      public final EditProfileBindingBase profileSection;
      
      public final TextView  nameText,  emailText ;
      public final TextView versionText;
	
    public ProfileBindingBase(Object bindingComponent, View root, int localFields
    		 ,CardView body
    		 ,CardView headerCard
    		 ,CardView infoCard
    		 ,ImageView coverImage
        	,ImageView imageView3
            ,ShapeableImageView shapeableImageView_profile
    		,ImageView firstIcon
    		,ShapeableImageView shapeableImageView_profile2
    		,DialogFormBaseBinding layoutChangePass 
            ,SaveLastStateNestedScrollView profileScroll 
            ,EditProfileBindingBase layoutEditProfile 
            ,TextView firstText
    		,TextView  tv_profile_name 
            ,TextView profilePhoneText
            ,TextView secondText
            ,TextView  tv_dollaz_
    		) {
    		
    		 // localFields goes straight to ViewDataBinding, which sizes its observed-field
    		 // tracking by that count.
    		 super(bindingComponent, root, localFields);
    		
            this.headerCard = headerCard;
            this.infoCard = infoCard;
            this.coverImage = coverImage;
            this.avatarImage = imageView3;
            this.editIcon = firstIcon;
     
            this.passwordSection = layoutChangePass;
            this.scrollView = profileScroll;
            this.profileSection = layoutEditProfile;
            this.nameText = tv_profile_name;
            this.emailText =  profilePhoneText;
            this.versionText = secondText;
    			
    }

}
