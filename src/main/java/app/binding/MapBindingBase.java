/*
 * Keeps final references to a map view and two floating action buttons of a map layout. The
 * constructor sets them once, and OfflineMapBinding fills them from its mapped views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.oscim.android.MapView;

public abstract class MapBindingBase extends ViewDataBinding {
    public final FloatingActionButton fbOffLineLocation;
    public final FloatingActionButton fbOffLineSetting;
    /**
     * This is the org.oscim map view, not the osmdroid one that SettingsBindingBase uses.
     */
    public final MapView map;

    public MapBindingBase(Object bindingComponent, View root, int localFields, FloatingActionButton button, FloatingActionButton button2, MapView view) {
        super(bindingComponent, root, localFields);
        this.fbOffLineLocation = button;
        this.fbOffLineSetting = button2;
        this.map = view;
    }
}
