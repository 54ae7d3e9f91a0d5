/*
 * Abstract base for a detail-screen binding. It receives the screen's views from a subclass
 * constructor and exposes 23 of them as public final fields, covering cards, images, layouts, a
 * rating bar, a list, tabs, texts, a divider and a tabbed pager. It does no binding work itself;
 * variable handling and rebinds belong to the subclasses. The constructor takes 27 views and drops
 * four: the three Guideline arguments and the detailPageLayout ConstraintLayout are not stored, so
 * they cannot be reached through this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import me.unique.map.unique.shared.ui_util.WrappedHeightTabbedCardViewPager;

public abstract class DetailBaseBinding extends ViewDataBinding
{
    public  final CardView                      cardTop;
    public  final CardView                      cardBottom;
    public  final ImageView                     imageFirst;
    public  final ImageView                     imageSecond;
    public  final ImageView                     imageThird;
    public  final ImageView                     imageFourth;
    public  final ImageView                     imageFifth;
    public  final ImageView                     imageSixth;
    public  final ImageView                     imageSeventh;
    public  final LinearLayout                  layoutFirst;
    public  final LinearLayout                  layoutSecond;
    public  final LinearLayout                  layoutThird;
    public  final NestedScrollView              scrollContainer;
    public  final RatingBar                     ratingBar;
    public  final RecyclerView                  recyclerView;
    public  final TabLayout                     tabLayout;
    public  final TextView                      textFirst;
    public  final TextView                      textSecond;
    public  final TextView                      textThird;
    public  final TextView                      textFourth;
    public  final TextView                      textFifth;
    public  final View                          divider;
    public  final WrappedHeightTabbedCardViewPager      tabbedPager;


    /**
     * Parameters are positional, so a subclass must pass each view in exactly this order. Several
     * share a type (seven ImageView, five TextView), so a swapped pair would still compile.
     */
    public DetailBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            CardView cardBottom,
            CardView cardTop,
            Guideline dividerGuideline,
            Guideline firstDividerGuideline,
            Guideline secondDividerGuideline,
            ImageView imageFifth,
            ImageView imageFirst,
            ImageView imageFourth,
            ImageView imageSeventh,
            ImageView imageSixth,
            ImageView imageSecond,
            ImageView imageThird,
            ConstraintLayout detailPageLayout,
            LinearLayout layoutFirst,
            LinearLayout layoutSecond,
            LinearLayout layoutThird,
            NestedScrollView scrollContainer,
            RatingBar ratingBar,
            RecyclerView recyclerView,
            TabLayout tabLayout,
            TextView textFifth,
            TextView textFirst,
            TextView textFourth,
            TextView textSecond,
            TextView textThird,
            View divider,
            WrappedHeightTabbedCardViewPager tabbedPager
    ) {
        // Passes localFieldCount through to ViewDataBinding, which uses it to size its table of
        // observed fields.
        super(bindingComponent, root, localFieldCount);
        this.cardTop = cardBottom;
        this.cardBottom = cardTop;
        this.imageFirst = imageFifth;
        this.imageSecond = imageFirst;
        this.imageThird = imageFourth;
        this.imageFourth = imageSeventh;
        this.imageFifth = imageSixth;
        this.imageSixth = imageSecond;
        this.imageSeventh = imageThird;
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.scrollContainer = scrollContainer;
        this.ratingBar = ratingBar;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.textFirst = textFifth;
        this.textSecond = textFirst;
        this.textThird = textFourth;
        this.textFourth = textSecond;
        this.textFifth = textThird;
        this.divider = divider;
        this.tabbedPager = tabbedPager;
    }

}
