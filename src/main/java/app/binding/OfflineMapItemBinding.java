/*
 * Binds an offline map item card and shows one string in tvAddress: the offline map's title, or
 * the city's title when the map title is empty. setVariable stores either variable, sets a dirty
 * bit and schedules a rebind. executeBindings then takes and clears the bits under the lock, works
 * out the text and writes it. Bits 0x1, 0x2 and 0x4 mark the map, the city and a full
 * invalidation, and 0x8 and 0x10 are added during a pass to record which title branch was taken.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.unique.map.unique.R;
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity;
import me.unique.map.unique.data.model.OfflineMapResponse;

public class OfflineMapItemBinding extends OfflineMapItemBase {
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    // Only two ids are listed and slot 1 has no entry, so slot 1 is not filled by view id.
    VIEW_ID_MAP.put(R.id.tv_address, 2);
    VIEW_ID_MAP.put(R.id.img_download_remove, 3);
  }

  public long _dirtyFlags = -1L;

  public OfflineMapItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_ID_MAP));
  }

  private OfflineMapItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 becomes tvAddress, the view executeBindings writes, while slot 2 (tv_address) is
    // passed as the description view.
    super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
    ((CardView) bindings[0]).setTag(null);
    // Clears the bound view's tag after mapping, as is done for the root.
    this.tvAddress.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x4 stands for a full invalidation; it lies inside the 0x7 mask, so the next pass
      // recomputes the text even when neither variable has been set.
      _dirtyFlags = 4L;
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
    switch (variableId) {
      case 5: {
        // The cast runs before the flag is set, so a wrong type throws ClassCastException and
        // leaves the dirty bits unchanged.
        this.offlineMap = (OfflineMapResponse) variable;
        synchronized (this) {
          _dirtyFlags |= 0x1L;
        }
        // Notifies observers of property 5 before the rebind is scheduled.
        notifyPropertyChanged(5);
        requestRebind();
        return true;
      } case 6: {
        this.city = (CitiesCategoryEntity.CitiesEntity) variable;
        synchronized (this) {
          _dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
        return true;
      }
    }
    // Any other id is declined with false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and reset happen under one lock, so a setVariable that runs after this point sets
      // its bit again and schedules a new pass instead of being lost.
      dirtyFlags = _dirtyFlags;
      _dirtyFlags = 0;
    }
    java.lang.String offlineMapTitle = null;
    boolean offlineMapTitleEmpty = false;
    java.lang.String cityTitle = null;
    CitiesCategoryEntity.CitiesEntity city = this.city;
    OfflineMapResponse offlineMap = this.offlineMap;

    // Mask 0x7 covers the map, the city and a full invalidation; a pass with none of them set
    // leaves the text alone.
    if ((dirtyFlags & 0x7L) != 0) {
      if (offlineMap != null) {
        // read offlineMap.title
        offlineMapTitle = offlineMap.getTitle();
      }


      if (offlineMapTitle != null) {
        // read offlineMap.title.empty
        offlineMapTitleEmpty = offlineMapTitle.isEmpty();
      }
      // Example: setVariable(5, map) with title "abc" leaves 0x1, the title is not empty, so
      // dirtyFlags becomes 0x9 and the city title is not read.
      if ((dirtyFlags & 0x7L) != 0) {
        if (offlineMapTitleEmpty) {
          // 0x10 marks the empty-title branch, the only one in which the city title is needed.
          dirtyFlags |= 0x10L;
        }
        else {
          dirtyFlags |= 0x8L;
        }
      }
    }
    // Example: invalidateAll leaves 0x4, and a map titled "" gives an empty title, so flags become
    // 0x14 and the city title is read and shown; a null city then yields null text.
    if (((dirtyFlags & 0x10L) != 0)) {



      if (city != null) {
        // read city.title
        cityTitle = city.getTitle();
      }
    }
    java.lang.String tvAddressJavaLangStringOfflineMaptitle = null;

    // A null offlineMap leaves offlineMapTitleEmpty false, so the (null) map title is used.
    if ((dirtyFlags & 0x7L) != 0) {

        // read offlineMap.title.empty ? city.title : offlineMap.title
        tvAddressJavaLangStringOfflineMaptitle = offlineMapTitleEmpty ? cityTitle : offlineMapTitle;
    }
    // Writes the chosen title, possibly null, whenever any of the three input bits was set; a city
    // change alone (0x2) still recomputes from the stored map, and a map whose title is null also
    // writes null.
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.tvAddress, tvAddressJavaLangStringOfflineMaptitle);
    }
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
