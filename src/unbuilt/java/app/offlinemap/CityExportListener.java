/*
 * Forwards a click on a city row to one of the adapter's two callbacks, passing whether the city's
 * file is missing. The constructor's argument order picks the callback: (adapter, file, city) sets
 * mode 0 for onCityClick, and (adapter, city, file) sets mode 1 for onCityAction.
 */
package app.offlinemap;

import android.view.View;

import java.io.File;

import me.unique.map.unique.data.database.entity.CitiesCategoryEntity;

public final class CityExportListener implements View.OnClickListener {

    public final int mode;

    public final CitiesAdapter adapter;
    public final File file;
    public final CitiesCategoryEntity.CitiesEntity city;

    public CityExportListener(CitiesAdapter adapter, File file, CitiesCategoryEntity.CitiesEntity city) {
        mode = 0;
        this.adapter = adapter;
        this.file = file;
        this.city = city;
    }

    public CityExportListener(CitiesAdapter adapter, CitiesCategoryEntity.CitiesEntity city, File file) {
        mode = 1;
        this.adapter = adapter;
        this.city = city;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default:
                // The file is checked at click time, so the flag reflects what is on disk at that
                // moment, not when the listener was built.
                adapter.onCityClick.invoke(!file.exists(), city);
                return;
            case 1:
                adapter.onCityAction.invoke(city, !file.exists());
        }
    }

}
