/*
 * Base binding for the code entry sheet. It keeps the loading button and the PinView as final
 * fields, and offers a static inflate helper that builds the sheet layout and returns its binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.chaos.view.PinView;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class OtpBindingBase extends ViewDataBinding  { 
	
	public static final int defaultValue = 0;

	public final ButtonListenerLoading loadingButton;
	public final PinView otpView ;
	
    public OtpBindingBase(Object bindingComponent, View root, int variablesCount
    		,ButtonListenerLoading btn_join
    		,PinView otpView
    		,TextView  tv_text 
    		) {
    		
    		 super(bindingComponent, root, variablesCount);
    		
    		 loadingButton = btn_join;
    		 this.otpView = otpView;
    			
    }

    public static OtpBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate picks the binding class for this layout. The result is cast to
        // OtpBindingBase, so that class must extend this one.
        return androidx.databinding.DataBindingUtil.inflate(inflater, me.unique.map.unique.R.layout.bottom_sheet_who_where_code, root, attachToRoot);
    }

}
