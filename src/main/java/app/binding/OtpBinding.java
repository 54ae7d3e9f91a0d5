/*
 * Binds a one-time-code sheet (a prompt text, a PinView and a loading button) to OtpBindingBase.
 * mapBindings gathers the three views that have ids, plus the root. The private constructor passes
 * them on, tags the root and calls invalidateAll, which sets dirtyFlags to 2 and requests a
 * rebind. executeBindings later resets dirtyFlags to 0, and hasPendingBindings reports whether it
 * is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.chaos.view.PinView;

import elvilix.GroupStateViewModel;
import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

public class OtpBinding extends OtpBindingBase {
	
	public static final SparseIntArray viewIndexes;
	
	public long dirtyFlags = -1L;

	static {
        viewIndexes = new SparseIntArray();
        
        viewIndexes.put(R.id.tv_text, 1);
        viewIndexes.put(R.id.otp_view, 2);
        viewIndexes.put(R.id.btn_join, 3);
    }

    public OtpBinding(DataBindingComponent bindingComponent, View root) {
      
  		// Four slots: the root ConstraintLayout at 0, then tv_text, otp_view and btn_join at 1 to
  		// 3.
  		this(bindingComponent, root, mapBindings(
  				bindingComponent, root, 4,
  				null,
  				viewIndexes));
    }

    private OtpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  		
  		super(bindingComponent, root, 0
  				,(ButtonListenerLoading) bindings[3]
  				,(PinView) bindings[2]
				,(TextView) bindings[1]
  				);
  		
  		  ConstraintLayout mboundView1 = ((ConstraintLayout) bindings[0]);
   	     mboundView1.setTag (null);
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
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true only for id 8; any other id returns false. A value of another type makes
        // the cast throw ClassCastException, while null passes the cast.
        boolean variableSet = true;
        
        // variable 8 is only type-checked, it is not bound to any view
        if(8 ==  variableId){
        	
        	GroupStateViewModel typedValue = (GroupStateViewModel) value;
            
        }else{
          variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered; the base was given 0 local
        // fields.
        return false;
    }
}
