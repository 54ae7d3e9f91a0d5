package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of a slide list layout. The toolbar is taken as a constructor argument but not
 * kept in a field.
 */
public abstract class SlideListBaseBinding extends ViewDataBinding
{
    public  final ConstraintLayout  root;
    public  final ProgressBar       progressBar;
    public  final RecyclerView      slideList;
    public  final TextView          titleText;


    public SlideListBaseBinding(
            Object bindingComponent,
            View rootView,
            int localFieldCount,
            ConstraintLayout root,
            ProgressBar progressBar,
            RecyclerView slideList,
            ConstraintLayout toolbar,
            TextView titleText
    ) {
        // The super call must run first. Every field here is final and is assigned exactly once
        // after it.
        super(bindingComponent, rootView, localFieldCount);
        this.root = root;
        this.progressBar = progressBar;
        this.slideList = slideList;
        this.titleText = titleText;
    }

    public static final int DEFAULT_LOCAL_ID = 0;
}
