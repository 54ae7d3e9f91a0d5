/*
 * Base binding for a section with a title, a show-all text and a nested RecyclerView. The
 * constructor passes the common arguments to ViewDataBinding and keeps those three views as final
 * fields for subclasses and callers to reach.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChildListBindingBase extends ViewDataBinding  { 
	
	public static final int defaultValue = 0;

	public final RecyclerView childRecyclerView;
	public final TextView titleText, showAllText ;
	
    public ChildListBindingBase(Object bindingComponent, View root, int variablesCount
			,RecyclerView child_recycler_view
			,ImageView imageView3
			,TextView  tv_parentAroundMe_title 
			,TextView  tv_show_all_place 
    		) {
    		
    		 super(bindingComponent, root, variablesCount);
    		
    		childRecyclerView = child_recycler_view;
    		titleText = tv_parentAroundMe_title;
    		showAllText = tv_show_all_place;
    			
    }

}
