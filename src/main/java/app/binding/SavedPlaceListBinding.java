package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.unique.map.unique.R;

/**
 * Data binding of fragment_saved_place_list (the saved-place list dialog): back icon, list, empty view,
 * progress and the add button. Slot 0 is the root layout.
 */
public class SavedPlaceListBinding extends ViewDataBinding {
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.img_save_place_list_back, 1);
    VIEW_ID_MAP.put(R.id.rv_saved_route, 2);
    VIEW_ID_MAP.put(R.id.empty_view, 3);
    VIEW_ID_MAP.put(R.id.progress_bar, 4);
    VIEW_ID_MAP.put(R.id.float_add_location, 5);
  }

  public final ImageView imgSavePlaceListBack;
  public final RecyclerView rvSavedRoute;
  public final TextView emptyView;
  public final ProgressBar progressBar;
  public final FloatingActionButton floatAddLocation;

  public long _dirtyFlags = -1L;

  public SavedPlaceListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
  }

  private SavedPlaceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    imgSavePlaceListBack = (ImageView) bindings[1];
    rvSavedRoute = (RecyclerView) bindings[2];
    emptyView = (TextView) bindings[3];
    progressBar = (ProgressBar) bindings[4];
    floatAddLocation = (FloatingActionButton) bindings[5];
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  public static SavedPlaceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_saved_place_list, root, attachToRoot);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      _dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (_dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // There are no layout variables, so any id is accepted and ignored.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      _dirtyFlags = 0L;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
