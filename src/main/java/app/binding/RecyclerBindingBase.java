/*
 * Base binding for a list screen that keeps two RecyclerViews and the empty-list message text as
 * final fields. The constructor passes the binding component, root and count to ViewDataBinding
 * before storing the views, and subclasses must supply views in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding  { 

	public final RecyclerView primaryList, secondaryList  ;
	public final TextView messageText;
	
    public RecyclerBindingBase(Object bindingComponent, View root, int variablesCount
    	,ImageView emptyImage
    	,ProgressBar listProgress
    	,RecyclerView rv_choose_sender
    	,RecyclerView secondList
    	,TextView tv_empty_list_info
    	,TextView rv_textview2
    	,TextView secondText
    	,TextView thirdText
    		) {
    		
    		 super(bindingComponent, root, variablesCount);
    		
    		primaryList = rv_choose_sender;
    		secondaryList = secondList;
    		messageText = tv_empty_list_info;
    			
    }

}
