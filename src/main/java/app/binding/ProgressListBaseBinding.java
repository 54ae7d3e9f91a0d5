/*
 * Abstract binding base for a list layout with loading, empty and error views; it declares no
 * fields of its own.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgressListBaseBinding extends ViewDataBinding {

    /**
     * Only the binding component, root and local field count reach ViewDataBinding; the view
     * arguments are not stored.
     */
    public ProgressListBaseBinding(@Nullable Object bindingComponent, @Nullable View root, int localFieldCount
        , @Nullable ProgressBar pbLoading
        , @Nullable ProgressBar progressBar4
        , @Nullable LinearLayout progressLayout
        , @Nullable RecyclerView rvContent
        , @Nullable TextView txtEmpty
        , @Nullable TextView txtError
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
