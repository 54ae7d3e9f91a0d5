package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.osmdroid.views.MapView;

public abstract class MapListBaseBinding extends ViewDataBinding {
public MapListBaseBinding(Object bindingComponent, View root, int localFieldCount,
  MaterialCardView btnMainTab, FloatingActionButton fbChangeList, FloatingActionButton fbFirst
  , PlainBinding ncCopyrightLayout, LinearLayout pbMain, MapView mapView
  , ConstraintLayout rootLayout, RecyclerView rvList, RecyclerView rvListNearPlace
  , RecyclerView rvRecentSearch) {
    super(bindingComponent, root, localFieldCount);
    this.cardView = btnMainTab;
    // fbChangeList is stored as fabOne and fbFirst as fabTwo, and btnMainTab becomes cardView;
    // callers reach these views only by the field names.
    this.fabOne = fbChangeList;
    this.fabTwo = fbFirst;
    this.copyrightLayout = ncCopyrightLayout;
    this.mapView = mapView;
    this.rootLayout = rootLayout;
    this.listOne = rvList;
    this.listTwo = rvListNearPlace;
    this.listThree = rvRecentSearch;
}

public final MaterialCardView cardView;
public final FloatingActionButton fabOne;
public final FloatingActionButton fabTwo;
/**
 * Holds the included layout's binding rather than a view.
 */
public final PlainBinding copyrightLayout;
public final MapView mapView;
public final ConstraintLayout rootLayout;
public final RecyclerView listOne;
public final RecyclerView listTwo;
public final RecyclerView listThree;
}
