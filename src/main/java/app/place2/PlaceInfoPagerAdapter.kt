/*
 * Serves the three pages under the place screen's tabs and remembers each page fragment, so the
 * hosting fragment can push new place data into it. getItem fills a page field for each page it
 * creates, and instantiateItem fills it for pages the fragment manager brings back; both start the
 * page from the current place. The constructor's behavior value 1 resumes only the current page.
 */
package app.place2

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import me.unique.map.unique.data.model.PlaceModel

/**
 * Three fixed pages. Each page fragment is created once, or restored by the fragment manager, and
 * kept in a field so PlaceInfoFragment.updatePlace can update it later.
 */
class PlaceInfoPagerAdapter(fm: FragmentManager, var place: PlaceModel?) : FragmentPagerAdapter(fm, 1) {
    /**
     * Each field is set once per page and read by PlaceInfoFragment.updatePlace; it stays null
     * until that page is created or restored.
     */
    var workingHoursFragment: PlaceWorkingHourFragment? = null
    var amenitiesFragment: AmenitiesFragment? = null
    var productsFragment: PlaceProductFragment? = null

    override fun getCount(): Int = 3
    /**
     * The titles follow the getItem order: position 0 is the amenities page, 1 the products page
     * and 2 the working-hours page.
     */
    override fun getPageTitle(position: Int): CharSequence =
        when (position) {
            0 -> "امکانات"
            1 -> "خدمات/محصولات"
            2 -> "ساعت کاری"
            else -> ""
        }

    /**
     * The superclass calls this only when the fragment manager has no fragment for the position.
     * Each page is built once with the place data known at that moment, and later calls return the
     * stored fragment; any other position gets a fresh working-hours page that is not stored.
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

    /**
     * A page the fragment manager restored skipped getItem: it is kept here and shown the place
     * known now (its own onViewCreated shows it when its view is not up yet).
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // This is either a fragment found in the fragment manager or the result of getItem; in the
        // second case its field is already set, so the when below skips it.
        val page = super.instantiateItem(container, position)
        // For example, a restored page whose view exists gets its views updated at once, while one
        // without a view gets only its data field.
        val shown = place?.takeIf { (page as Fragment).view != null }
        when {
            page is AmenitiesFragment && amenitiesFragment == null -> amenitiesFragment = page.apply { if (shown != null) setAmenities(shown.amenities) else amenities = place?.amenities }
            page is PlaceProductFragment && productsFragment == null -> productsFragment = page.apply { if (shown != null) updateProducts(shown.products) else products = place?.products }
            page is PlaceWorkingHourFragment && workingHoursFragment == null -> workingHoursFragment = page.apply { if (shown != null) showWorkingHours(shown.workingHours) else workingHour = place?.workingHours }
        }
        return page
    }

}
