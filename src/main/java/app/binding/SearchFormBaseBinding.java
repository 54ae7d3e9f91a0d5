/*
 * Abstract binding base for a form layout with a map. The constructor keeps typed references to
 * the loading search button, the text inputs for name, address, phone, note and price, the
 * dropdowns for category, type and sort, two icons and a MapView. Code holding a subclass reaches
 * these through public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

import org.osmdroid.views.MapView;

public abstract class SearchFormBaseBinding extends ViewDataBinding {
    public final ButtonListenerLoading searchButton;

    public final TextInputEditText nameInput;

    public final AutoCompleteTextView categoryDropdown;

    public final AutoCompleteTextView typeDropdown;

    public final TextInputEditText addressInput;

    public final TextInputEditText phoneInput;

    public final TextInputEditText noteInput;

    public final TextInputEditText priceInput;

    public final AutoCompleteTextView sortDropdown;

    public final ImageView locationIcon;

    public final ImageView searchIcon;

    public final MapView mapView;

    /**
     * Parameter names map to fields as follows: edtPlaceName to nameInput, edtPlaceAdress to
     * addressInput, edtTell to phoneInput, edtPlaceNote to noteInput, edtPlacePrice to priceInput,
     * edtPlaceSort to sortDropdown, imgLocation to locationIcon, imgSearch to searchIcon, and map
     * to mapView.
     */
    public SearchFormBaseBinding(Object platform, View root, int variableCount, ButtonListenerLoading btnSearch, TextInputEditText edtPlaceName, AutoCompleteTextView edtPlaceCategory, AutoCompleteTextView edtPlaceType, TextInputEditText edtPlaceAdress, TextInputEditText edtTell, TextInputEditText edtPlaceNote, TextInputEditText edtPlacePrice, AutoCompleteTextView edtPlaceSort, ImageView imgLocation, ImageView imgSearch, CardView mapCard, MapView map, ConstraintLayout constraintLayout, TextInputLayout searchField, TextInputLayout focusStrategy, TextInputLayout smsBtnYos, TextInputLayout s, TextInputLayout outlinedTextField, TextInputLayout deleteBtn, TextInputLayout allView, TextInputLayout etRegister, TextView txtTheScale) {
        super(platform, root, variableCount);
        this.searchButton = btnSearch;
        this.nameInput = edtPlaceName;
        this.categoryDropdown = edtPlaceCategory;
        this.typeDropdown = edtPlaceType;
        this.addressInput = edtPlaceAdress;
        this.phoneInput = edtTell;
        this.noteInput = edtPlaceNote;
        this.priceInput = edtPlacePrice;
        this.sortDropdown = edtPlaceSort;
        this.locationIcon = imgLocation;
        this.searchIcon = imgSearch;
        this.mapView = map;
    }
}
