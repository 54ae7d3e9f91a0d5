/*
 * Gives a screen direct access to an add-place button and a map view, which a subclass passes in
 * that order and which stay fixed afterwards.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import org.oscim.android.MapView;

public abstract class BaseMapAddPlaceBinding extends ViewDataBinding {
	public final MaterialButton addPlaceButton;
	public final MapView mapView;
	
	public BaseMapAddPlaceBinding(Object bindingComponent, View root,
								  int localFieldCount, MaterialButton button, MapView mapView) {
		super(bindingComponent, root, localFieldCount);
		this.addPlaceButton = button;
		this.mapView = mapView;
	}
}
