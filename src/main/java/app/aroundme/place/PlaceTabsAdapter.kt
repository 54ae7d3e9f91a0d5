/*
 * Supplies the four tabs of the place screen and keeps a reference to each page, so the place
 * observer can update the pages later. getItem creates a page once, seeds it from the current
 * place and showActions, and caches it. instantiateItem adopts pages that the fragment manager
 * restored instead. Titles are fixed per position, and positions past 3 fall back to an empty
 * Fragment.
 */
package app.aroundme.place

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.place.PlaceDetailFragment
import app.place2.CouponFragment
import app.place2.PlaceInfoFragment
import app.review.AroundMeConstants
import me.unique.map.unique.data.model.PlaceModel

class PlaceTabsAdapter(
    fragmentManager: FragmentManager,
    var place: PlaceModel?,
    var showActions: Boolean
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * These start null and are filled by getItem or instantiateItem; code that pushes updates must
     * treat null as a page not yet created.
     */
    var directionsFragment: PlaceInfoFragment? = null
    var voucherFragment: CouponFragment? = null
    var messageFragment: PlaceDetailFragment? = null
    var galleryFragment: AroundMeConstants? = null

    /**
     * A cached page is returned again on later calls, so its initial place and flags come only
     * from the adapter's state at the first call.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                if (directionsFragment == null) {
                    directionsFragment = PlaceInfoFragment().apply {
                        place = this@PlaceTabsAdapter.place
                        initialized = showActions
                    }
                }
                directionsFragment!!
            }

            1 -> {
                if (messageFragment == null) {
                    messageFragment = PlaceDetailFragment().apply {
                        place = this@PlaceTabsAdapter.place
                        isPlaceLoaded = showActions
                    }
                }
                messageFragment!!
            }

            2 -> {
                if (galleryFragment == null) {
                    galleryFragment = AroundMeConstants().apply {
                        // A missing place gives placeId 0.
                        placeId = place?.id ?: 0
                    }
                }
                galleryFragment!!
            }

            3 -> {
                if (voucherFragment == null) {
                    voucherFragment = CouponFragment().apply {
                        couponText = place?.voucher
                        couponValue = place?.discount
                    }
                }
                voucherFragment!!
            }

            else -> {
                Fragment()
            }
        }
    }

    /**
     * A page the fragment manager restored skipped getItem: it is kept here, so place updates reach
     * it, and the info page is shown the place known now.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position)
        val known = place
        // Each slot is filled only while it is empty, so a page already cached from getItem is not
        // replaced.
        when {
            page is PlaceInfoFragment && directionsFragment == null -> directionsFragment = page.apply {
                if (known != null) { if (view != null) updatePlace(known) else place = known }
            }
            page is PlaceDetailFragment && messageFragment == null -> messageFragment = page
            page is AroundMeConstants && galleryFragment == null -> galleryFragment = page
            page is CouponFragment && voucherFragment == null -> voucherFragment = page
        }
        return page
    }

    override fun getCount(): Int {
        // Four matches the branches of getItem and getPageTitle.
        return 4
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> "اطلاعات"

            1 -> "راه های ارتباطی"

            2 -> "ثبت نظر و امتیاز"

            3 -> "کوپن"

            else -> ""
        }
    }
}
