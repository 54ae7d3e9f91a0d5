/*
 * Base binding for list rows built from either of two layouts, each with its own constructor. Both
 * constructors store the primary layout. contentView receives a HorizontalScrollView from the
 * first constructor and the secondary ConstraintLayout from the second. The other view arguments
 * are not stored.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class ListItemBaseBinding extends ViewDataBinding {

	@NonNull
	public final ConstraintLayout primaryLayout;
	/**
	 * Typed Object because the two constructors put different view types here, so callers must
	 * cast to the type their layout supplies.
	 */
	@NonNull
	public final Object contentView;
	// Only set by the first constructor
	public Object footerView;

	public ListItemBaseBinding(Object dataBindingComponent, View root, int localFieldCount,
										Barrier barrier, TextView contentTitle, TextView contentSubtitle,
										TextView contentDetail, TextView contentValue, TextView contentExtra,
										ConstraintLayout primaryLayout, ImageView iconImage, ImageView action,
										ImageView actionIcon, ImageView badge, ImageView tick,
										ConstraintLayout secondaryLayout, HorizontalScrollView contentView,
										TextView leadingHint, TextView counterHint, TextView trailingHint,
										View footerView) {

		super(dataBindingComponent, root, localFieldCount);
		this.primaryLayout = primaryLayout;
		this.contentView = contentView;
		// footerView keeps its default null under the second constructor, so readers must check
		// for null before using it.
		this.footerView = footerView;
	}

	public ListItemBaseBinding(Object dataBindingComponent, View root, int localFieldCount,
										Barrier barrier, MaterialCardView contentContainer,
										ConstraintLayout primaryLayout, ConstraintLayout leadingLayout,
										ConstraintLayout centerLayout, ConstraintLayout trailingLayout,
										ConstraintLayout secondaryLayout, ImageView iconImage, ImageView action,
										ImageView actionIcon, ConstraintLayout badge,
										TextView contentTitle, TextView contentSubtitle, TextView contentDetail,
										TextView contentValue, TextView contentExtra,
										TextView leadingHint, TextView counterHint) {

		super(dataBindingComponent, root, localFieldCount);
		this.primaryLayout = primaryLayout;
		// Here contentView is the secondary layout, not a scroll view; primaryLayout is stored the
		// same way as in the first form.
		this.contentView = secondaryLayout;
	}
}
