package app.dialog;

import telnoren.PlaceWidgetAdapter;
import me.unique.map.unique.data.model.PlaceModelWidgetItem;
import android.view.View;

import app.aroundme.listeners.CategoryAdapter;
import app.aroundme.listeners.MainOccasionAdapter;
import app.aroundme.listeners.ParentPlacesAdapter;
import app.aroundme.listeners.PlaceWidgetItemAdapter;
import app.binding.AbstractSearchBinding;

import me.unique.map.unique.data.model.CategoryModel;
import me.unique.map.unique.data.model.GetListOfGroupTags;
import me.unique.map.unique.data.model.PlaceWidgetItemModel;
import me.unique.map.unique.data.model.PlaceWidgetModelItem;
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment;

import app.binding.MapOverlayBinding;
import app.image.UiExtensionsKt;
import me.unique.map.unique.screen.main.home.HomeFragment;
import app.binding.ProfileBindingBase;
import me.unique.map.unique.screen.main.profile.ProfileFragment;
import app.binding.UpdateNameBinding;

/**
 * Built copy holding the around-me branches (5 to 9) and the home screen's road guide button (15); the
 * full listener with the other screens' branches stays in src/unbuilt until those screens build.
 * One click listener serving many views. The branch picks the handler, and each constructor fixes
 * the branch together with the owner and payload types that the matching case casts back.
 */
public final class SwitchingClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;
    public final Object payload;

    public SwitchingClickListener(app.comment.PlaceCommentAdapter adapter, me.unique.map.unique.data.model.PlaceComment comment) {
        this.branch = 12;
        this.owner = adapter;
        this.payload = comment;
    }

    public SwitchingClickListener(String phoneNumber, android.content.Context context) {
        this.branch = 13;
        this.owner = phoneNumber;
        this.payload = context;
    }

    public SwitchingClickListener(CategoryAdapter adapter, CategoryModel item) {
        this.branch = 5;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(ParentPlacesAdapter adapter, PlaceWidgetModelItem item) {
        this.branch = 8;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(PlaceWidgetItemAdapter adapter, PlaceWidgetItemModel item) {
        this.branch = 9;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(MainOccasionAdapter adapter, GetListOfGroupTags item) {
        this.branch = 7;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(AroundMeHomeFragment fragment, AbstractSearchBinding binding) {
        this.branch = 6;
        this.owner = fragment;
        this.payload = binding;
    }

    public SwitchingClickListener(HomeFragment fragment, MapOverlayBinding binding) {
        this.branch = 15;
        this.owner = fragment;
        this.payload = binding;
    }

    public SwitchingClickListener(ProfileBindingBase binding, ProfileFragment fragment) {
        this.branch = 20;
        this.owner = binding;
        this.payload = fragment;
    }

    public SwitchingClickListener(UpdateNameBinding binding, UpdateNameDialog dialog) {
        this.branch = 0;
        this.owner = binding;
        this.payload = dialog;
    }

    public SwitchingClickListener(PlaceWidgetAdapter adapter, PlaceModelWidgetItem item) {
        this.branch = 4;
        this.owner = adapter;
        this.payload = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                UpdateNameBinding updateNameBinding = (UpdateNameBinding) this.owner;
                UpdateNameDialog updateNameDialog = (UpdateNameDialog) this.payload;

                String str = String.valueOf(updateNameBinding.getNameInput().getText());
                // Only an empty string is rejected. Text made only of spaces is passed on
                // untrimmed as the new name.
                if (str.length() == 0) {
                    UiExtensionsKt.showWarningSnackbar(updateNameDialog, "لطفا نام جدید را وارد کنید");
                } else {
                    // The callback gets the name before the dialog is dismissed, so a failing
                    // callback leaves the dialog open.
                    updateNameDialog.getOnNameChanged().invoke(str);
                    updateNameDialog.dismiss();
                }
                break;
            case 4:
                PlaceWidgetAdapter placeWidgetAdapter = (PlaceWidgetAdapter) this.owner;
                PlaceModelWidgetItem placeModelWidgetItem = (PlaceModelWidgetItem) this.payload;

                placeWidgetAdapter.getOnItemClick().invoke(placeModelWidgetItem);
                break;
            case 5:
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.owner;
                CategoryModel categoryModel = (CategoryModel) this.payload;

                categoryAdapter.getOnCategoryClick().invoke(categoryModel);
                break;
            case 6:
                AroundMeHomeFragment aroundMeHomeFragment = (AroundMeHomeFragment) this.owner;
                AbstractSearchBinding abstractSearchBinding = (AbstractSearchBinding) this.payload;

                // The search uses the input text exactly as typed, with no trimming.
                aroundMeHomeFragment.performSearch(abstractSearchBinding.etCategory.getText().toString());
                break;
            case 7:
                MainOccasionAdapter mainOccasionAdapter = (MainOccasionAdapter) this.owner;
                GetListOfGroupTags getListOfGroupTags = (GetListOfGroupTags) this.payload;

                mainOccasionAdapter.getOnItemClick().invoke(getListOfGroupTags);
                break;
            case 8:
                ParentPlacesAdapter parentPlacesAdapter = (ParentPlacesAdapter) this.owner;
                PlaceWidgetModelItem placeWidgetModelItem = (PlaceWidgetModelItem) this.payload;

                // The section callback receives only the item's id and title, not the item itself.
                parentPlacesAdapter.getOnSectionClick().invoke(placeWidgetModelItem.getId(), placeWidgetModelItem.getTitle());
                break;
            case 9:
                PlaceWidgetItemAdapter placeWidgetItemAdapter = (PlaceWidgetItemAdapter) this.owner;
                PlaceWidgetItemModel placeWidgetItemModel = (PlaceWidgetItemModel) this.payload;

                placeWidgetItemAdapter.getOnItemClick().invoke(placeWidgetItemModel);
                break;
            case 15:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                MapOverlayBinding mapOverlayBinding = (MapOverlayBinding) this.payload;
                UiExtensionsKt.withFragmentContext(homeFragment, new HomeFragment.RoadGuideSheetOpener(homeFragment, mapOverlayBinding));
                break;
            case 20:
                ProfileBindingBase profileBindingBase = (ProfileBindingBase) this.owner;
                ProfileFragment profileFragment = (ProfileFragment) this.payload;

                // The code typed for the new email is trimmed before the change is confirmed.
                String emailCode = kotlin.text.StringsKt.trim(String.valueOf(profileBindingBase.profileSection.fourthEditText.getText())).toString();

                UiExtensionsKt.withFragmentContext(profileFragment, new ProfileFragment.ConfirmEmailChange(emailCode, profileFragment));
                break;
            case 12:
                app.comment.PlaceCommentAdapter placeCommentAdapter = (app.comment.PlaceCommentAdapter) this.owner;
                me.unique.map.unique.data.model.PlaceComment placeComment = (me.unique.map.unique.data.model.PlaceComment) this.payload;
                placeCommentAdapter.getOnItemClick().invoke(placeComment);
                break;
            case 13:
                String str3 = (String) this.owner;
                android.content.Context context = (android.content.Context) this.payload;
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                context.startActivity(new android.content.Intent("android.intent.action.DIAL", android.net.Uri.parse("tel:" + str3)));
                break;
        }
    }
}
