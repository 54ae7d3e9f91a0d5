/*
 * Abstract base for a place information binding that exposes the direction button, save and share
 * images, and the address, distance and name texts as public final fields set once by a subclass
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PlaceInfoBaseBinding extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final TextView btnDoDirection;
    @NonNull
    public final ImageView ivSave;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvName;

    /**
     * Several arguments are stored under other names: tvTitle becomes tvName, imgSharePlace
     * becomes ivShare and imgSavePlace becomes ivSave, while btnDoDirection, tvAddress and
     * tvDistance keep theirs.
     */
    public PlaceInfoBaseBinding(@Nullable Object bindingComponent, @Nullable View root, int localFieldCount
        , @Nullable TextView btnDoDirection
        , @Nullable ImageView imageView6
        , @Nullable ImageView imgSavePlace
        , @Nullable ImageView imgSharePlace
        , @Nullable HorizontalScrollView scrollBottom
        , @Nullable TextView tvAddress
        , @Nullable TextView tvDistance
        , @Nullable TextView tvTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tvName = tvTitle;
        this.ivShare = imgSharePlace;
        this.ivSave = imgSavePlace;
        this.tvDistance = tvDistance;
        this.tvAddress = tvAddress;
        this.btnDoDirection = btnDoDirection;
    }

}
