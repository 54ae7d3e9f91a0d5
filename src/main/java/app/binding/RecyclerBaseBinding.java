package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Abstract base for a binding that exposes a card and a RecyclerView as public final fields,
 * assigned once when a subclass calls the constructor.
 */
public abstract class RecyclerBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The cardView7 argument is stored as cardView and recyclerView keeps its name; the image and
     * text arguments only occupy parameter positions that subclasses must fill in this order.
     */
    public RecyclerBaseBinding(@Nullable Object bindingComponent, @Nullable View root, int localFieldCount
        , @Nullable CircularImageView imgAccountSaved
        , @Nullable CardView cardView7
        , @Nullable CircularImageView imgAccountSaved2
        , @Nullable RecyclerView recyclerView
        , @Nullable TextView tvAccountSaved2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView7;
        this.recyclerView = recyclerView;
    }

}
