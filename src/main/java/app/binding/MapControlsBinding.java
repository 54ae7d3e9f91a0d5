/*
 * Binds a map screen's route button, clear button, MapView and new-location button to
 * MapBindingBase2 through its second constructor. mapBindings collects the four views that have
 * ids, plus the root, in one pass. The private constructor passes them on, then clears the root
 * layout's tag, marks the root view with this binding and calls invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;

import me.unique.map.unique.R;

public class MapControlsBinding extends MapBindingBase2 {
	
	public static final SparseIntArray viewIndexes;
	
	public long dirtyFlags = -1L;

	static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.startRouteButton, 1);
        viewIndexes.put(R.id.clearPoints, 2);
        viewIndexes.put(R.id.mapView, 3);
        viewIndexes.put(R.id.newLocationFab, 4);
    }

    public MapControlsBinding(DataBindingComponent bindingComponent, View root) {
      
  		this(bindingComponent, root, mapBindings(
  				bindingComponent, root, 5,
  				null,
  				viewIndexes));
    }

    private MapControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  		
  		// Argument order follows the base constructor. clearPoints at slot 2 goes first, the root
  		// ConstraintLayout at slot 0 becomes rootLayout, and startRouteButton at slot 1 goes last.
  		super(bindingComponent, root, 0
  				,(FloatingActionButton) bindings[2]
  				,(ConstraintLayout) bindings[0]
  				,(MapView) bindings[3]
  				,(FloatingActionButton) bindings[4]
  				,(Button) bindings[1]
  				);
  		
  		// rootLayout is declared as Object in the base, so it is cast back to the ConstraintLayout
  		// stored from slot 0.
  		ConstraintLayout layout = (ConstraintLayout) rootLayout;
  	 	layout.setTag (null);
 	    root.setTag ( R.id.dataBinding, this);
  		
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
           dirtyFlags =  0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
               return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
