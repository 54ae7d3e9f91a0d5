/*
 * Binds a password change form to DialogFormBaseBinding: three text inputs, their layouts, a card
 * and a loading button. mapBindings gathers the eight views that have ids, plus the root, in one
 * pass. The private constructor casts each slot to the type the base constructor expects, then
 * tags the root and requests a first rebind. No variables or observable fields are bound, so
 * executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

public class ChangePassBinding extends DialogFormBaseBinding  {
	
	public static final SparseIntArray viewIndexes;
	
	public long dirtyFlags = -1L;
	   
   static {
        viewIndexes =  new SparseIntArray();
        
        viewIndexes.put(R.id.cardPass, 1);
        viewIndexes.put(R.id.layout_currentPass, 2);
        viewIndexes.put(R.id.et_currentPass, 3);
        viewIndexes.put(R.id.layout_newPass, 4);
        viewIndexes.put(R.id.et_newPass, 5);
        viewIndexes.put(R.id.layout_repeatPass, 6);
        viewIndexes.put(R.id.et_repeatPass, 7);
        viewIndexes.put(R.id.btn_profile_changePass, 8);
    }

    public ChangePassBinding(DataBindingComponent bindingComponent, View root) {
       
    	 // Nine slots: the root ConstraintLayout at 0 and the eight ids at 1 to 8.
    	 this(bindingComponent, root, mapBindings(
   				bindingComponent, root, 9,
   				null,
   				viewIndexes));
    }

    private ChangePassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
   		
   		// Slots go in the base constructor's parameter order, not index order. For example,
   		// btn_profile_changePass sits at 8 and is passed first as a ButtonListenerLoading. A view
   		// of another type in that slot would throw ClassCastException.
   		super(bindingComponent, root, 0
   				,(ButtonListenerLoading) bindings[8]
   				,(CardView) bindings[1]
   				,(TextInputEditText) bindings[3]
   				,(TextInputEditText) bindings[5]
   				,(TextInputEditText) bindings[7]
   				,(TextInputLayout) bindings[2]
   				,(TextInputLayout) bindings[4]
   				,(TextInputLayout) bindings[6]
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
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Reports every variable id as accepted without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
