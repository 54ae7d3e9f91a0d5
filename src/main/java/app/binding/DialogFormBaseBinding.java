/*
 * Abstract base for a small dialog form that keeps the done button, the card container and the
 * name, category and address edit texts as public fields. The constructor also receives the three
 * TextInputLayout wrappers but does not store them, so this binding reaches those wrappers only
 * through the view tree.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class DialogFormBaseBinding extends ViewDataBinding
{
    public  final ButtonListenerLoading     doneButton;
    public  final CardView                  cardContainer;
    public  final TextInputEditText         nameInput;
    public  final TextInputEditText         categoryInput;
    public  final TextInputEditText         addressInput;


    public DialogFormBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ButtonListenerLoading btnGet,
            CardView cardSearchBar,
            TextInputEditText etPlaceName,
            TextInputEditText etPlaceCategory,
            TextInputEditText etPlaceAddress,
            TextInputLayout textInputLayoutName,
            TextInputLayout textInputLayoutCategory,
            TextInputLayout textInputLayoutAddress
    ) {
        super(bindingComponent, root, localFieldCount);
        // btnGet and cardSearchBar are stored under the names doneButton and cardContainer, which
        // are the names callers use.
        this.doneButton = btnGet;
        this.cardContainer = cardSearchBar;
        this.nameInput = etPlaceName;
        this.categoryInput = etPlaceCategory;
        this.addressInput = etPlaceAddress;
    }

}
