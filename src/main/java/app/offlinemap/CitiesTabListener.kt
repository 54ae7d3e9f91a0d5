/*
 * Tab listener that, on each selection, filters the chosen category's maps to those with a nonzero
 * size and a non-blank file, then submits them to the cities adapter's differ.
 */
package app.offlinemap

import com.google.android.material.tabs.TabLayout
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class CitiesTabListener(
    val cities: ArrayList<CitiesCategoryEntity>,
    val fragment: OfflineMapCitiesFragment
) : TabLayout.OnTabSelectedListener {

    // Shows the downloadable maps of the selected category.
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The tab position indexes cities directly, so tab order must match the list order.
        val list = cities[tab.position].offlineMaps
        val filterList =
            list.filter { it.file_size.toInt() != 0 && !it.file.isBlank() }
        fragment.citiesAdapter.differ.submitList(filterList.toTypedArray().toList())
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
