/*
 * Binds the place detail screen to DetailBaseBinding. The screen is a NestedScrollView holding
 * header images and actions, a name, a description, a rating, a discount, tabs with a pager and a
 * related list. The public constructor walks the root once with mapBindings into 27 slots. The
 * private constructor casts each slot into the base constructor in that constructor's parameter
 * order, then tags the root and requests a first rebind. dirtyFlags is the only state:
 * invalidateAll sets it to 2 and executeBindings clears it, under this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import me.unique.map.unique.R;
import me.unique.map.unique.shared.ui_util.WrappedHeightTabbedCardViewPager;
import app.aroundme.place.PlaceViewModel;

public class PlaceDetailBinding extends DetailBaseBinding  {
	
   public static final SparseIntArray viewIndexes;
	
	public long dirtyFlags = -1L;
	   
   static {
       // Slots 1 to 26 hold the layout's ids. Slot 0 is the root NestedScrollView, so the array
       // needs 27 entries.
       viewIndexes =  new SparseIntArray();
       
       viewIndexes.put(R.id.guideline4, 1);
       viewIndexes.put(R.id.layer_top, 2);
       viewIndexes.put(R.id.img_place_report, 3);
       viewIndexes.put(R.id.img_place_share, 4);
       viewIndexes.put(R.id.img_place_more, 5);
       viewIndexes.put(R.id.img_place_favorite, 6);
       viewIndexes.put(R.id.img_place_back, 7);
       viewIndexes.put(R.id.guideline2, 8);
       viewIndexes.put(R.id.guideline3, 9);
       viewIndexes.put(R.id.card_image, 10);
       viewIndexes.put(R.id.img_image_, 11);
       viewIndexes.put(R.id.btn_do_direction, 12);
       viewIndexes.put(R.id.view4, 13);
       viewIndexes.put(R.id.ll_gallery, 14);
       viewIndexes.put(R.id.ll_video, 15);
       viewIndexes.put(R.id.ll_message, 16);
       viewIndexes.put(R.id.tv_name, 17);
       viewIndexes.put(R.id.img_place_ownership, 18);
       viewIndexes.put(R.id.tv_desc, 19);
       viewIndexes.put(R.id.tv_rate, 20);
       viewIndexes.put(R.id.rb_place_rating, 21);
       viewIndexes.put(R.id.tv_discount, 22);
       viewIndexes.put(R.id.tab_top, 23);
       viewIndexes.put(R.id.viewPager_top, 24);
       viewIndexes.put(R.id.tv_related, 25);
       viewIndexes.put(R.id.rv_related, 26);
   }

   public PlaceDetailBinding(DataBindingComponent bindingComponent, View root) {
	   this(bindingComponent, root, mapBindings(
  				bindingComponent, root, 27,
  				null,
  				viewIndexes));
   }

   private PlaceDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
   		// Slots are read out of index order to match the base parameters: btn_do_direction at 12
   		// goes first as a CardView, and card_image at 10 goes second. Any view whose type differs
   		// from its cast throws ClassCastException during construction.
   		super(bindingComponent, root, 0
   				,(CardView) bindings[12]
   				,(CardView) bindings[10]
   				,(Guideline) bindings[8]
   				,(Guideline) bindings[9]
   				,(Guideline) bindings[1]
   				,(ImageView) bindings[11]
   				,(ImageView) bindings[7]
   				,(ImageView) bindings[6]
   				,(ImageView) bindings[5]
   				,(ImageView) bindings[18]
   				,(ImageView) bindings[3]
   				,(ImageView) bindings[4]
   				,(ConstraintLayout) bindings[2]
   				,(LinearLayout) bindings[14]
   				,(LinearLayout) bindings[16]
   				,(LinearLayout) bindings[15]
   				,(NestedScrollView) bindings[0]
   				,(RatingBar) bindings[21]
   				,(RecyclerView) bindings[26]
   				,(TabLayout) bindings[23]
   				,(TextView) bindings[19]
   				,(TextView) bindings[22]
   				,(TextView) bindings[17]
   				,(TextView) bindings[20]
   				,(TextView) bindings[25]
   				,(View) bindings[13]
   				,(WrappedHeightTabbedCardViewPager) bindings[24]
   				);
   		 // This is the same object as slot 0, already passed to the base above. Its tag is cleared
   		 // now that mapBindings has read it.
   		 NestedScrollView mboundView1 = ((NestedScrollView) bindings[0]);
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
           dirtyFlags =  2;
       }
       requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object value) {
       // Ids other than 1 return false, which tells the caller the variable was not taken. A
       // non-null value of another type throws on the cast.
       boolean variableSet = true;
       
        // variable 1 is only type-checked, it is not bound to any view
        if (1 == variableId) {
            PlaceViewModel typedValue = (PlaceViewModel) value;
                
        } else {
          variableSet = false;
         }
           return variableSet;
       }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
