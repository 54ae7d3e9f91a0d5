/*
 * Builds and shows a focusable popup that lists sub-categories over the map. show sizes the popup
 * to a fixed width dimension and the caller's height and places it near the top. It then fills the
 * popup's RecyclerView with a CategoryAdapter whose item picks go through CategorySelectFunction,
 * which closes the popup and reloads map images. A touch on the popup's root view also closes it.
 */
package app.map.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.allcategories.CategoryAdapter;
import me.unique.map.unique.R;
import me.unique.map.unique.data.model.CategoryModel;

public class SubCategoryPopup {

    /**
     * Set on each show call to the list in the newest popup; it stays null until show first runs.
     */
    public RecyclerView subCategoryList;


    @SuppressLint("ClickableViewAccessibility")
    public void show(final View mapView, View anchorView, ArrayList<CategoryModel> subCategories, int height, final CategorySelectCallback onClick) {

        // This is 25 dp in pixels, rounded up: at density 2.75 it is 68.75, so 69 px.
        int offsetPx = (int) Math.ceil(25 * mapView.getContext().getResources().getDisplayMetrics().density);

        LayoutInflater inflater = (LayoutInflater) mapView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.layout_sub_category_popup, null);
        popupView.setBackgroundColor(ContextCompat.getColor(mapView.getContext(), R.color.white));

        int popupWidth = mapView.getContext().getResources().getDimensionPixelSize(R.dimen._96sdp);
        // The final true makes the window focusable, so it takes input focus while it is open.
        final PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, height, true);

        TypedValue typedValue = new TypedValue();
        // If the theme defines an action bar size, the popup goes to the top right, shifted down
        // by the anchor's height plus the offset; otherwise it sits at the top left, shifted by
        // the anchor height alone.
        if (mapView.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, typedValue, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, mapView.getContext().getResources().getDisplayMetrics());

            popupWindow.showAtLocation(
                    mapView,
                    Gravity.TOP | Gravity.RIGHT,
                    0,
                    anchorView.getHeight() + offsetPx
            );
        } else {
            popupWindow.showAtLocation(
                    mapView,
                    Gravity.NO_GRAVITY,
                    0,
                    anchorView.getHeight()
            );
        }


        subCategoryList = popupView.findViewById(R.id.rv_sub);
        CategoryAdapter adapter = new CategoryAdapter(new CategorySelectFunction(popupWindow, onClick));

        adapter.getDiffer().submitList(subCategories);

        subCategoryList.setAdapter(adapter);

        popupView.setOnTouchListener(new DismissPopupOnTouchListener(popupWindow));
    }
}
