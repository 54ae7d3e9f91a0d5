/*
 * Abstract binding for a map screen. It keeps the floating action button, a services Button, the
 * osmdroid MapView and a layout View as final fields, which the constructor sets once from its
 * arguments.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.osmdroid.views.MapView;

public abstract class MapScreenBinding2 extends ViewDataBinding {

    public final FloatingActionButton fab;

    public final Button button;

    public final MapView mapView;

    public final View rootView;


    public MapScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FloatingActionButton fab, ImageView filterLayers, Button btnServices, MapView osmNormal,
                                TextView speedText, TextView tvCompass, View mapLayout)
    {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are taken from parameters with other names: button comes from btnServices,
        // mapView from osmNormal and rootView from mapLayout.
        this.fab = fab;
        this.button = btnServices;
        this.mapView = osmNormal;
        this.rootView = mapLayout;
    }
}
