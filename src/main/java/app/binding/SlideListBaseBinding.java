/*
 * Abstract base for a slide-list bottom sheet binding that keeps the main layout, progress bar,
 * RecyclerView and title text as public fields; the toolbar argument is not stored. The static
 * inflate method builds the concrete binding from the bottom_sheet_road_guide_slide layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.unique.map.unique.R;

public abstract class SlideListBaseBinding extends ViewDataBinding
{
    public  final ConstraintLayout  mainLayout;
    public  final ProgressBar       progressBarSlide;
    public  final RecyclerView      slideList;
    public  final TextView          titleText;


    /**
     * rootView is the view handed to ViewDataBinding, while root is the ConstraintLayout kept as
     * mainLayout. SlideListBinding passes slot 0 of its mapped array as root.
     */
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
        super(bindingComponent, rootView, localFieldCount);
        this.mainLayout = root;
        this.progressBarSlide = progressBar;
        this.slideList = slideList;
        this.titleText = titleText;
    }

    public static final int DEFAULT_LOCAL_ID = 0;

    public static SlideListBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate infers its return type, so the result is only valid if the
        // layout's generated binding is a SlideListBaseBinding. attachToRoot has the usual
        // LayoutInflater meaning.
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_road_guide_slide, root, attachToRoot);
    }
}
