/*
 * Abstract profile binding whose constructor forwards only the component, root and field count;
 * the image, the three text buttons and index are not stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class ProfileBaseBinding extends ViewDataBinding {

public ProfileBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, CircularImageView imgProfile, TextView btnDelete, TextView btnEditProfile, TextView btnLogout
, int index
) {
    super(_bindingComponent, _root, _localFieldCount);
}

}
