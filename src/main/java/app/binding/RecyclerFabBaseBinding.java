/*
 * Abstract base holding a RecyclerView and two extended FABs. flagFilter is kept as fabPrimary,
 * fabAddPlaceToGroup as fabSecondary and rvGroupMapPlace as recyclerView; tvPlaceEmpty is passed
 * in but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class RecyclerFabBaseBinding extends ViewDataBinding {
public  RecyclerFabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, ExtendedFloatingActionButton flagFilter, ExtendedFloatingActionButton fabAddPlaceToGroup
, RecyclerView rvGroupMapPlace, TextView tvPlaceEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabPrimary = flagFilter;
    this.fabSecondary = fabAddPlaceToGroup;
    this.recyclerView = rvGroupMapPlace;
}

public final ExtendedFloatingActionButton fabPrimary;
public final ExtendedFloatingActionButton fabSecondary;
public final RecyclerView recyclerView;
}
