/*
 * Holds the views of a saved-place list row that callers use directly: a name label plus rename
 * and delete buttons. A concrete subclass resolves the views and passes them to the constructor,
 * which keeps three of them. inflate goes through DataBindingUtil, so the layout's mapper picks
 * the concrete class.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterItemBaseBinding extends ViewDataBinding {

    public static final int NO_FLAGS = 0;

    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageButton renameButton;

    public AdapterItemBaseBinding(Object dataBindingComponent, View root, int localFieldCount,
                                     ImageView adapterImage, ImageButton imgAdapterRename,
                                     ImageButton imgDelete, ConstraintLayout linearLayout8,
                                     TextView nameAdapter) {

        // The base constructor must run first. The adapterImage and linearLayout8 arguments are
        // not stored, so those views cannot be reached through this binding.
        super(dataBindingComponent, root, localFieldCount);
        this.renameButton = imgAdapterRename;
        this.deleteButton = imgDelete;
        this.nameView = nameAdapter;
    }

    /** Inflates item_saved_place through data binding (its mapper gives AdapterItemBinding). */
    public static AdapterItemBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, me.unique.map.unique.R.layout.item_saved_place, root, attachToRoot);
    }

}
