package app.offlinemap

import android.view.View
import app.binding.MainTabsBase
import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class CitiesLoadedLambda(
    private val binding: MainTabsBase,
    private val fragment: OfflineMapCitiesFragment
) : Lambda<Unit>(1), (ArrayList<CitiesCategoryEntity>) -> Unit {
    override fun invoke(cities: ArrayList<CitiesCategoryEntity>) {
        binding.prOfflineMapLoading.visibility = View.GONE
        fragment.hideMainActivityOverlay()
        val tabLayout = fragment.binding.tabLayout
        cities.map { entity ->
            val tab = tabLayout.i()
            tab.b(entity.title)
            tabLayout.a(tab, tabLayout.a.isEmpty())
        }
        binding.lyOfflineCitiesTab.visibility = View.VISIBLE
        // The adapter gets the first category's maps before any tab is selected. An empty cities
        // list throws here, so at least one category is required.
        val list = cities[0].offlineMaps
        val filterList =
            list.filter { it.file_size.toInt() != 0 && !it.file.isBlank() }
        fragment.citiesAdapter.differ.submitList(he.i_2.o0(filterList.toTypedArray()))

        // More than four tabs switch to scrollable mode instead of squeezing the tabs into the
        // fixed width.
        if (tabLayout.getTabCount() > 4)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)

        val listener = CitiesTabListener(cities, fragment)
        if (!tabLayout.V.contains(listener)) {
            tabLayout.V.add(listener)
        }
    }
}
