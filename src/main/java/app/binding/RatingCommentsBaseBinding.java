/*
 * Abstract binding base holding a rating bar, a comments RecyclerView and a text view as public
 * final fields. The constructor forwards the binding basics to ViewDataBinding and stores those
 * three views.
 */
package app.binding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RatingCommentsBaseBinding extends ViewDataBinding {
    public final RatingBar ratingBar;

    public final RecyclerView commentsView;

    public final TextView commentText;

    public RatingCommentsBaseBinding(Object platform, View root, int variableCount, RatingBar ratingBar, RecyclerView rvHeader, TextView titleText) {
        super(platform, root, variableCount);
        this.ratingBar = ratingBar;
        this.commentsView = rvHeader;
        this.commentText = titleText;
    }
}
