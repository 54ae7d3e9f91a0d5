package app.place2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import me.unique.map.unique.data.model.PlaceModel

/**
 * Three fixed pages. Each page fragment is created once and kept in a field so
 * PlaceInfoFragment.updatePlace can update it later.
 */
class PlaceInfoPagerAdapter(fm: FragmentManager, var place: PlaceModel?) : FragmentPagerAdapter(fm, 1) {
    var workingHoursFragment: PlaceWorkingHourFragment? = null
    var amenitiesFragment: AmenitiesFragment? = null
    var productsFragment: PlaceProductFragment? = null

    override fun getCount(): Int = 3
    override fun getPageTitle(position: Int): CharSequence =
        when (position) {
            // Titles follow the same order as the pages in getItem.
            0 -> "امکانات"
            1 -> "خدمات/محصولات"
            2 -> "ساعت کاری"
            else -> ""
        }

    /**
     * The place data is read only when a page is first created. Later changes reach existing pages
     * through the fields, not through this method.
     */
    override fun getItem(position: Int): Fragment {
        val workingHours = place?.workingHours
        val amenities = place?.amenities
        val products = place?.products
        return when (position) {
            0 -> {
                if (amenitiesFragment == null) {
                    amenitiesFragment = AmenitiesFragment().apply {
                        this.amenities = amenities
                    }
                }
                amenitiesFragment!!
            }

            1 -> {
                if (productsFragment == null) {
                    productsFragment = PlaceProductFragment().apply {
                        this.products = products
                    }
                }
                productsFragment!!
            }

            2 -> {
                if (workingHoursFragment == null) {
                    workingHoursFragment = PlaceWorkingHourFragment().apply { workingHour = workingHours }
                }
                workingHoursFragment!!
            }

            else -> PlaceWorkingHourFragment().apply {
                workingHour = workingHours
            }
        }
    }

}
