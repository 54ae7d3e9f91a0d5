/*
 * Abstract base for a top navigation panel binding that exposes four text views and a divider as
 * public final fields, assigned once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NavTopBaseBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvInstruction;
    @NonNull
    public final TextView tvStep;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvTime;
    public static final int NONE = 0;

    @NonNull
    public final View viewDivider;

    /**
     * The tvDestination argument is stored as tvInstruction, while tvStep, tvDistance, tvTime and
     * viewDivider keep their own names; subclasses supply the views in this parameter order.
     */
    public NavTopBaseBinding(@Nullable Object bindingComponent, @Nullable View root, int localFieldCount
        , @Nullable TextView tvStep
        , @Nullable ConstraintLayout navigationTop
        , @Nullable TextView tvCur
        , @Nullable TextView tvDestination
        , @Nullable TextView tvDistance
        , @Nullable TextView tvTime
        , @Nullable View viewDivider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvStep = tvStep;
        this.tvInstruction = tvDestination;
        this.tvDistance = tvDistance;
        this.tvTime = tvTime;
        this.viewDivider = viewDivider;
    }

}
