/*
 * Base binding for map screens, with two constructors that fill the same Object-typed fields from
 * different view types. The first takes an image and three text views. The second takes floating
 * buttons, a ConstraintLayout, a MapView and a Button, and it alone sets startRouteButton. Because
 * the fields are Object, callers cast them to whatever type the chosen constructor stored.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mikhaellopez.circularimageview.CircularImageView;

public  abstract class MapBindingBase2 extends ViewDataBinding {
	
	 public final Object  rootLayout, mapView, newLocationFab;
	 /**
	  * Not final, so the first constructor can leave it null.
	  */
	 public Object  startRouteButton;
	   
	public MapBindingBase2(Object bindingComponent, View root, int localFields
   		   , CircularImageView thirdIcon
   		   , TextView firstIcon
   		   , TextView secondIcon
   		   , TextView thirdIcon_
			){
	   super(bindingComponent, root, localFields);
	   
	        newLocationFab = firstIcon;
	        rootLayout = secondIcon;
	        mapView = thirdIcon_;
	      
	}
	   
	   public MapBindingBase2(Object bindingComponent, View root, int localFields
	    		   , FloatingActionButton clearPoints
	    		   , ConstraintLayout firstIcon
	    		   , MapView secondIcon
	    		   , FloatingActionButton thirdIcon
	    		   , Button startRouteButton
				){
		   super(bindingComponent, root, localFields);
		   
		        rootLayout = firstIcon;
		        mapView = secondIcon;
		        newLocationFab = thirdIcon;
		        this.startRouteButton = startRouteButton;
		
	       }
   
}
