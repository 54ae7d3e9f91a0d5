/*
 * Base binding for an offline map list item, keeping the address TextView and the two variables,
 * the offline map and the city, that the subclass reads when binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.data.database.entity.CitiesCategoryEntity;
import me.unique.map.unique.data.model.OfflineMapResponse;

public abstract class OfflineMapItemBase extends ViewDataBinding {
  public final TextView tvAddress;

  /**
   * Written by the subclass's setVariable for id 6 and read in executeBindings; it may be null.
   */
  public CitiesCategoryEntity.CitiesEntity city;

  /**
   * Set through setVariable id 5; whether its title is empty decides if the city title is shown
   * instead.
   */
  public OfflineMapResponse offlineMap;

  public OfflineMapItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgDownloadRemove, TextView tvDescription, TextView tvAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
  }
}
