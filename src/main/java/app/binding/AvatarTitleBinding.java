/*
 * Binds a layout with an avatar and a title into IconLabelBaseBinding. mapBindings collects the
 * views once, and the private constructor passes slots 1 and 2 to the base, marks the root with
 * this binding and calls invalidateAll. dirtyFlags, guarded by this object's lock, is the only
 * state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class AvatarTitleBinding extends  IconLabelBaseBinding  {
	
   public static final SparseIntArray viewIndexes;
	
	/**
	 * Starts with every bit set and holds that until the constructor's invalidateAll replaces it
	 * with 1. executeBindings then resets it to 0.
	 */
	public long dirtyFlags = -1L;
	   
   static {
       viewIndexes =  new SparseIntArray();
       
        viewIndexes.put(R.id.avatar, 1);
        viewIndexes.put(R.id.tv_title, 2);
   }

   public AvatarTitleBinding(DataBindingComponent bindingComponent, View root) {
  
	   // Three slots: the root LinearLayout at 0, the avatar at 1 and tv_title at 2.
	   this(bindingComponent, root, mapBindings(
  				bindingComponent, root, 3,
  				null,
  				viewIndexes));
    }

    private AvatarTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
   
   		super(bindingComponent, root, 0
   				,(ImageView) bindings[1]
   				,(TextView) bindings[2]
   				);
   		 LinearLayout mboundView1 = ((LinearLayout) bindings[0]);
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
           dirtyFlags =  1;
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
