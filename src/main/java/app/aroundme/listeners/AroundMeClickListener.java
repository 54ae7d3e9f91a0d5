/*
 * Turns a click on one of the around-me home buttons into an action on the fragment it was built
 * with. The action number fixed at construction picks the branch: 0 opens the all-categories
 * screen with the view model's current categories, 1 runs ActivityAttachedCallback against the
 * host activity, and any other number starts speech input. Each branch reads the fragment only
 * when the click arrives, so the listener holds no other state.
 */
package app.aroundme.listeners;

import android.view.View;

import java.util.Collection;

import me.unique.map.unique.data.model.CategoryModel;
import me.unique.map.unique.screen.main.aroundme.home.ActivityAttachedCallback;
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment;
import me.unique.map.unique.screen.main.aroundme.home.ContextAttachedCallback;

import kotlin.jvm.internal.Intrinsics;
import app.image.IntentHelper;
import app.image.UiExtensionsKt;
import androidx.navigation.NavController;

/**
 * Click handler for the around-me home screen; {@code action} selects which button was pressed.
 */
public final class AroundMeClickListener implements View.OnClickListener {
    public final int action;
    public final AroundMeHomeFragment fragment;

    public AroundMeClickListener(AroundMeHomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        // Arrow cases do not fall through, so exactly one branch runs per click; numbers other
        // than 0 and 1 (for example 2) all take the speech branch.
        switch (action) {
            case 0 -> {
                AroundMeHomeFragment this_ = fragment;
                int i = AroundMeHomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                NavController findNavController = this_.findNavController(this_);
                // With no NavController the click does nothing.
                if (findNavController != null) {
                    Object list = this_.getViewModel().getAllCategories().getValue();
                    // Throws if the categories LiveData has no value yet, so this button only
                    // works after the categories are loaded.
                    Intrinsics.checkNotNull(list);
                    // A zero-length array lets toArray allocate one of the right size; an empty
                    // list gives an empty array.
                    CategoryModel[] categoryModelArr = (CategoryModel[]) ((Collection) list).toArray(new CategoryModel[0]);
                    findNavController.navigate(new ActionToAllCategoriesFragment(categoryModelArr, null, "دسته بندی ها", 0));
                }
            }
            case 1 -> {
                AroundMeHomeFragment this_ = fragment;
                int i = AroundMeHomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                UiExtensionsKt.withFragmentActivity(this_, new ActivityAttachedCallback(this_));
            }
            default -> {
                AroundMeHomeFragment this_ = fragment;
                int i = AroundMeHomeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                try {
                    this_.getSpeechRecorder().launch(IntentHelper.createSpeechIntent(), null);
                } catch (Exception e) {
                    UiExtensionsKt.checkIfFragmentAttached(this_, new ContextAttachedCallback(this_));
                }
            }
        }
    }
}
