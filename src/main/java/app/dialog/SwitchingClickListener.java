package app.dialog;

import telnoren.PlaceWidgetAdapter;
import app.map.popup.PlaceSearchAdapter;
import me.unique.map.unique.data.model.PlaceSearchModel;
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

    public SwitchingClickListener(PlaceWidgetAdapter adapter, PlaceModelWidgetItem item) {
        this.branch = 4;
        this.owner = adapter;
        this.payload = item;
    }

    public SwitchingClickListener(PlaceSearchAdapter adapter, PlaceSearchModel item) {
        this.branch = 11;
        this.owner = adapter;
        this.payload = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 11:
                PlaceSearchAdapter placeSearchAdapter = (PlaceSearchAdapter) this.owner;
                PlaceSearchModel placeSearchModel2 = (PlaceSearchModel) this.payload;
                // Only the id of the search result is handed on, not the whole model.
                placeSearchAdapter.getOnItemClick().invoke(placeSearchModel2.getId());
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
        }
    }
}
