/*
 * Abstract binding base for a directions panel layout. The constructor keeps typed references to
 * the navigation marker icon, the container layout (exposed as rootLayout), the direction button
 * text and the destination address text, so code holding a subclass reaches those views through
 * public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DirectionsPanelBaseBinding extends ViewDataBinding {
    public final ImageView navMarkerIcon;

    public final ConstraintLayout rootLayout;

    public final TextView doDirectionButton;

    public final TextView destinationAddress;

    public DirectionsPanelBaseBinding(Object platform, View root2, int variableCount, CardView cardView, ImageView iconView, ImageView navMarkerIcon, TextView labelText, ConstraintLayout containerLayout, TextView doDirectionButton, TextView destinationAddress) {
        super(platform, root2, variableCount);
        this.navMarkerIcon = navMarkerIcon;
        this.rootLayout = containerLayout;
        this.doDirectionButton = doDirectionButton;
        this.destinationAddress = destinationAddress;
    }
}
