package app.offlinemap

import com.google.android.material.tabs.TabLayout
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class CitiesTabListener(
    val cities: ArrayList<CitiesCategoryEntity>,
    val fragment: OfflineMapCitiesFragment
) : TabLayout.d_2 {

    // Shows the downloadable maps of the selected category.
    override fun c(tab: TabLayout.g_2) {
        // tab.d indexes cities directly, so the tab order must match the list order used when the
        // tabs were created.
        val list = cities[tab.d].offlineMaps
        val filterList =
            list.filter { it.file_size.toInt() != 0 && !it.file.isBlank() }
        fragment.citiesAdapter.differ.submitList(he.i_2.o0(filterList.toTypedArray()))
    }

    override fun a(tab: TabLayout.g_2) {}
    override fun b(tab: TabLayout.g_2) {}
}
