/*
 * Binds a section with a title, a show-all text, an icon and a child RecyclerView to
 * ChildListBindingBase. The public constructor collects the views once with mapBindings. The
 * private constructor casts slots into the base, tags the root ConstraintLayout and root view, and
 * schedules a rebind. Afterwards only dirtyFlags changes, under this object's lock: it is 1 after
 * invalidateAll and 0 after executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import me.unique.map.unique.R;

public class ParentAroundMeBinding extends ChildListBindingBase  {
	
   public static final SparseIntArray viewIndexes;
	
	public long dirtyFlags = -1L;
	   
   static {
        viewIndexes =  new SparseIntArray();
        
        viewIndexes.put(R.id.tv_parentAroundMe_title, 1);
        viewIndexes.put(R.id.tv_show_all_place, 2);
        viewIndexes.put(R.id.imageView3, 3);
        viewIndexes.put(R.id.child_recycler_view, 4);
    }

    public ParentAroundMeBinding(DataBindingComponent bindingComponent, View root) {
       
    	 this(bindingComponent, root, mapBindings(
   				bindingComponent, root, 5,
   				null,
   				viewIndexes));
    }

    private ParentAroundMeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
   		
   		// The base takes the list first, so child_recycler_view at slot 4 leads. imageView3 at
   		// slot 3 follows, then the two texts at slots 1 and 2.
   		super(bindingComponent, root, 0
   				,(RecyclerView) bindings[4]
   				,(ImageView) bindings[3]
   				,(TextView) bindings[1]
   				,(TextView) bindings[2]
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
        // Every id is reported as set; the value is not kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
