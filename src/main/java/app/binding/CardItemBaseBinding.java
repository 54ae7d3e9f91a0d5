/*
 * Abstract base for card-style list item bindings that keeps the avatar image, the
 * MaterialCardView and the title TextView as public fields. The avatar2 and linearLayout5
 * arguments are accepted but not stored, so those views are not reachable through this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardItemBaseBinding extends ViewDataBinding
{
    public  final ImageView             avatarImage;
    public  final MaterialCardView      cardView;
    public  final TextView              titleText;


    public CardItemBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView avatar,
            ImageView avatar2,
            MaterialCardView cardView,
            ConstraintLayout linearLayout5,
            TextView tvTitle
    ) {
        // localFieldCount is passed straight to ViewDataBinding; GroupTagItemBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatar;
        this.cardView = cardView;
        this.titleText = tvTitle;
    }

    public static final int DEFAULT_ID = 0;
}
