/*
 * Binds a card layout with an avatar and a title. The public constructor walks the root view once
 * with mapBindings to collect views by id. The private constructor casts them into the base class
 * fields, tags the root with this binding and schedules a first rebind. dirtyFlags is the only
 * state: invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it, each
 * under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class AvatarCardBinding extends AvatarBindingBase  {
	
   public static final SparseIntArray viewIndexes;
	
	public long dirtyFlags = -1L;
	   
   static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the tagged root
        // layout, so the four ids use slots 1 to 4.
        viewIndexes =  new SparseIntArray();
        
        viewIndexes.put(R.id.cd_avatar, 1);
        viewIndexes.put(R.id.avatar, 2);
        viewIndexes.put(R.id.imageView4, 3);
        viewIndexes.put(R.id.tv_title, 4);
    }

    public AvatarCardBinding(DataBindingComponent bindingComponent, View root) {
       
    	 // The count 5 is the four ids plus the root in slot 0. A smaller count would leave no
    	 // slot for tv_title at index 4.
    	 this(bindingComponent, root, mapBindings(
   				bindingComponent, root, 5,
   				null,
   				viewIndexes));
    }

    private AvatarCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
   		
   		super(bindingComponent, root, 0
   				,(ImageView) bindings[2]
   				,(CardView) bindings[1]
   				,(ImageView) bindings[3]
   				,(TextView) bindings[4]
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
