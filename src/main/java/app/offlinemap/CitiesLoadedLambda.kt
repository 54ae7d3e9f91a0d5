/*
 * Rebuilds the cities screen once stored categories arrive. It hides the progress view and the
 * overlay, then creates one tab per category. It shows the first category's downloadable maps in
 * the adapter and installs a listener that swaps the list when a tab is selected. A repeat call
 * replaces the tabs and listeners instead of adding to them.
 */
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
        binding.circularProgress.visibility = View.GONE
        fragment.hideMainActivityOverlay()
        val tabLayout = fragment.binding.tabLayout
        // The categories can come again to the same view (back from the viewer): one tab each.
        tabLayout.removeAllTabs()
        cities.map { entity ->
            val tab = tabLayout.newTab()
            tab.setText(entity.title)
            // Only the first added tab is selected, because tabCount is zero only for that tab.
            tabLayout.addTab(tab, tabLayout.tabCount == 0)
        }
        binding.loadingLayout.visibility = View.VISIBLE
        // Needs at least one category, since the first category's maps are shown before any tab
        // event fires.
        val list = cities[0].offlineMaps
        val filterList =
            list.filter { it.file_size.toInt() != 0 && !it.file.isBlank() }
        fragment.citiesAdapter.differ.submitList(filterList.toTypedArray().toList())

        if (tabLayout.getTabCount() > 4)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)

        val listener = CitiesTabListener(cities, fragment)
        // Clearing first leaves exactly one listener, however many times categories are delivered.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(listener)
    }
}
