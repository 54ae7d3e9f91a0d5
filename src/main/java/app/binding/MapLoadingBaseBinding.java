/*
 * Abstract base for a map screen with a loading view, a seek bar and a progress bar. The
 * constructor keeps the button listener and six of the views in public final fields. The three
 * LinearLayout buttons and the two text views are passed in but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

import org.osmdroid.views.MapView;

public abstract class MapLoadingBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE = 0;

    public MapLoadingBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                    ButtonListenerLoading buttonListener, ImageView startIcon, ImageView endIcon,
                                    ConstraintLayout loadingViewContainer, LinearLayout button1, LinearLayout button2, LinearLayout button3,
                                    MapView mapViewMain, ProgressBar progressBar, SeekBar seekBar, TextView tvStart, TextView tvEnd) {
        super(bindingComponent, root, localFieldCount);
        // buttonListener is an object, not a view from the layout, and is exposed as
        // loadingListener.
        this.loadingListener = buttonListener;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.loadingContainer = loadingViewContainer;
        // mapViewMain is exposed as mapView, and loadingViewContainer as loadingContainer.
        this.mapView = mapViewMain;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
    }

    public final ButtonListenerLoading loadingListener;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final ConstraintLayout loadingContainer;
    public final MapView mapView;
    public final ProgressBar progressBar;
    public final SeekBar seekBar;
}
