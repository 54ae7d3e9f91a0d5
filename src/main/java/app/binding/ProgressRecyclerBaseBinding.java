/*
 * Abstract base for a list binding that exposes a progress bar, a RecyclerView and an empty-state
 * text as public final fields, set once when the subclass calls this constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressRecyclerBaseBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvEmpty;

    /**
     * Subclasses pass the views in this order; progressBar, recyclerView and tvEmpty are stored
     * under the same names, and tvFooter is not stored.
     */
    public ProgressRecyclerBaseBinding(@Nullable Object bindingComponent, @Nullable View root, int localFieldCount
        , @Nullable ProgressBar progressBar
        , @Nullable RecyclerView recyclerView
        , @Nullable TextView tvEmpty
        , @Nullable TextView tvFooter
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

}
