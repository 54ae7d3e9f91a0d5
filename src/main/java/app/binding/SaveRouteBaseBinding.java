package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Abstract base for a tabbed screen binding that exposes a back image, the tab container, the
 * TabLayout and a title text as public final fields, set once in the constructor.
 */
public abstract class SaveRouteBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout layoutTabs;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments are renamed on storage: imgSaveRouteBack becomes ivBack, lySaveRouteTab becomes
     * layoutTabs and tvSaveRouteTitle becomes tvTitle, while tabLayout keeps its name; subclasses
     * must keep this parameter order.
     */
    public SaveRouteBaseBinding(@Nullable Object bindingComponent, @Nullable View root, int localFieldCount
        , @Nullable FragmentContainerView containerSaveRouteNav
        , @Nullable ImageView imgSaveRouteBack
        , @Nullable ImageView imgSaveRouteMenu
        , @Nullable LinearLayout lySaveRouteTab
        , @Nullable TabLayout tabLayout
        , @Nullable TabItem tiOffLine
        , @Nullable TabItem tiOnLine
        , @Nullable TabItem tiRoutList
        , @Nullable TextView tvSaveRouteTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = imgSaveRouteBack;
        this.layoutTabs = lySaveRouteTab;
        this.tabLayout = tabLayout;
        this.tvTitle = tvSaveRouteTitle;
    }

}
