/*
 * Abstract data-binding base for an avatar card layout that exposes the avatar image and title
 * text as public final fields, filled once by a concrete binding's constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class AvatarCardBaseBinding extends ViewDataBinding {
    public static final int NONE = 0;

    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvTitle;

    /**
     * Subclasses pass views taken from their mapped bindings array; the avatar argument is stored
     * as ivAvatar and tvTitle is stored under the same name.
     */
    public AvatarCardBaseBinding(@Nullable Object bindingComponent, @Nullable View root, int localFieldCount
        , @Nullable ImageView avatar
        , @Nullable CardView cdAvatar
        , @Nullable ImageView imageView4
        , @Nullable TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivAvatar = avatar;
        this.tvTitle = tvTitle;
    }

}
