package app.dialog;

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

    public SwitchingClickListener(app.elvilix.group.AddMemberCodeDialog dialog, app.binding.AddMemberCodeBinding binding) {
        this.branch = 23;
        this.owner = dialog;
        this.payload = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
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
            case 23: {
                app.elvilix.group.AddMemberCodeDialog addMemberCodeDialog = (app.elvilix.group.AddMemberCodeDialog) this.owner;
                app.binding.AddMemberCodeBinding addMemberCodeBinding = (app.binding.AddMemberCodeBinding) this.payload;
                String obj2 = addMemberCodeBinding.codeInput.getText().toString();
                // objectRef starts as an empty string; the stored name the full listener observes
                // into it (StringFlowMapper, private to its file) has not arrived when it is read.
                kotlin.jvm.internal.Ref.ObjectRef<String> objectRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                String shareText = "";
                objectRef.element = "";
                String name = addMemberCodeDialog.getGroupData().getName();
                String adminId = objectRef.element;
                android.content.Intent intent = new android.content.Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06a9\u062f");
                // The store link depends on the build flavor
                if ("myket".equals("bazaar")) {
                    shareText = "\u06a9\u0627\u0631\u0628\u0631 " + adminId
                            + " \u0634\u0645\u0627 \u0631\u0627 \u0628\u0647 \u06af\u0631\u0648\u0647 " + name
                            + " \u062f\u0631 \u0642\u0633\u0645\u062a \u06a9\u06cc \u06a9\u062c\u0627\u0633\u062a \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc \u062f\u0639\u0648\u062a \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a.\n\n\u06a9\u062f \u062f\u0639\u0648\u062a : "
                            + obj2
                            + "\n\n\u0644\u06cc\u0646\u06a9 \u0646\u0635\u0628 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc\n\nhttps://cafebazaar.ir/app/me.unique.map.unique";
                } else if ("myket".equals("myket")) {
                    shareText = "\u06a9\u0627\u0631\u0628\u0631 " + adminId
                            + " \u0634\u0645\u0627 \u0631\u0627 \u0628\u0647 \u06af\u0631\u0648\u0647 " + name
                            + " \u062f\u0631 \u0642\u0633\u0645\u062a \u06a9\u06cc \u06a9\u062c\u0627\u0633\u062a \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc \u062f\u0639\u0648\u062a \u06a9\u0631\u062f\u0647 \u0627\u0633\u062a.\n\n\u06a9\u062f \u062f\u0639\u0648\u062a : "
                            + obj2
                            + "\n\n\u0644\u06cc\u0646\u06a9 \u0646\u0635\u0628 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0648\u06cc\n\nhttps://myket.ir/app/me.unique.map.unique";
                }
                // The extra text is shareText, which stays empty when neither condition above
                // holds.
                intent.putExtra("android.intent.extra.TEXT", shareText);
                // The chooser lets the user pick the app that receives the plain-text share.
                addMemberCodeDialog.startActivity(android.content.Intent.createChooser(intent, "choose one"));
                break;
            }
        }
    }
}
