/*
 * Binds a slide item, rooted in a CardView, with an image and a name text to
 * ItemRoadGuideSlideBinding. mapBindings fills three slots from the root once. The private
 * constructor casts slots 1 and 2 into the base, tags the root with this binding and schedules the
 * first rebind; each later invalidateAll call schedules it again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class ItemSlideBinding extends ItemRoadGuideSlideBinding {
	
	public static final SparseIntArray viewIndexes;
	
	public long dirtyFlags = -1L;

	static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.img_item_slide, 1);
        viewIndexes.put(R.id.txt_name, 2);
    }

    public ItemSlideBinding(DataBindingComponent bindingComponent, View root) {
      
  		this(bindingComponent, root, mapBindings(
  				bindingComponent, root, 3,
  				null,
  				viewIndexes));
    }

    private ItemSlideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  		
  		super(bindingComponent, root, 0
  				,(ImageView) bindings[1]
  				,(TextView) bindings[2]
  				);
  		
  		 // The root's tag is cleared once mapBindings has read it. The dataBinding key set next is
  		 // what DataBindingUtil.getBinding(root) looks up to find this binding.
  		 CardView mboundView1 = ((CardView) bindings[0]);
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
