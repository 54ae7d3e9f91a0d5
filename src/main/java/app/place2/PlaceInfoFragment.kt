/*
 * Shows one place on a map screen: an osmdroid map with a single marker, the place's HTML
 * description and address, link buttons for the website and social pages, and a tabbed pager of
 * amenities, products and working hours. A place can be assigned to place before the view exists,
 * and onViewCreated then shows it. It can also be pushed later through updatePlace, which needs
 * the view because binding throws while _binding is null. updatePlace copies the place into
 * PlaceInfoPagerAdapter and into each page fragment the adapter already holds, so pages created
 * later start from the same place.
 */
package app.place2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.binding.FragmentPlaceInfoBinding
import app.image.AppUtils
import app.image.checkIfFragmentAttached
import app.image.showSuccessSnackbar
import app.image.showToast
import app.map.fragment.MapFragment
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceModel
import me.unique.map.unique.shared.ui_util.WrappedHeightTabbedCardViewPager
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapController
import org.osmdroid.views.overlay.Marker

class PlaceInfoFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var _binding: FragmentPlaceInfoBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; any access
     * outside that window throws.
     */
    private val binding: FragmentPlaceInfoBinding get() = _binding!!

    /**
     * The place to show; it may be set before the view exists and is read again at the end of
     * onViewCreated, and updatePlace overwrites it.
     */
    var place: PlaceModel? = null
    /**
     * Null until onViewCreated creates it, so a page update before that point finds no adapter.
     */
    private var pagerAdapter: PlaceInfoPagerAdapter? = null

    /**
     * The marker currently on the map, kept so the next updatePlace can remove it before adding a
     * new one.
     */
    private var placeMarker: Marker? = null
    var initialized: Boolean? = false

    var sharedUi: MapFragment? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        val view = layoutInflater.inflate(R.layout.fragment_place_info, viewGroup, false)
        _binding = FragmentPlaceInfoBinding.bind(view)

        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy go while the fragment itself
        // lives on, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initialize map view
        binding.map.minZoomLevel = 5.0
        binding.map.setMultiTouchControls(true)
        binding.map.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        binding.map.setTileSource(TileSourceFactory.MAPNIK)
        binding.map.isHorizontalMapRepetitionEnabled = false
        binding.map.isVerticalMapRepetitionEnabled = false
        // With map repetition off, this keeps scrolling within one copy of the world, between the
        // tile system's maximum and minimum latitude, with no extra pixel margin.
        binding.map.setScrollableAreaLimitLatitude(
            MapView.getTileSystem().maxLatitude,
            MapView.getTileSystem().minLatitude,
            0
        )
        (binding.map.controller as MapController).setZoom(16.0)
        (binding.map.controller as MapController).setCenter(GeoPoint(35.6892, 51.3890))

        // The adapter gets the place known now; when place is still null, pages start without data
        // and a later updatePlace fills them.
        pagerAdapter = PlaceInfoPagerAdapter(childFragmentManager, place)
        binding.viewpagerBottom.apply {
            // With three pages, a limit of 4 keeps every page instantiated, so updatePlace can
            // reach each page fragment through the adapter's fields.
            offscreenPageLimit = 4
            adapter = pagerAdapter
            // Makes the pager measure again for each newly selected page.
            addOnPageChangeListener(PagerPageListener(this))
        }
        // Tabs exist only after this call, so the loop that gives them custom views must come
        // after it.
        binding.tabBottom.setupWithViewPager(binding.viewpagerBottom)
        // give every tab the custom tab layout
        val tabCount = binding.tabBottom.tabCount
        for (i in 0..tabCount) {
            val tabView = layoutInflater.inflate(R.layout.item_tab_place, null) as TextView
            binding.tabBottom.getTabAt(i)?.customView = tabView
        }
        // Opens the claim dialog with the place id under SubmitOwnerFragment.INITIAL_PLACE_ID_KEY;
        // a missing place or id, or a null result from getDialogIfAttached, means nothing happens.
        // The claim's result arrives through the listener registered below, which is tied to
        // viewLifecycleOwner and so is removed with the view.
        binding.cardSubmitRequest.setOnClickListener {
            val placeId = place?.id ?: return@setOnClickListener
            val args =
                bundleOf(SubmitOwnerFragment.INITIAL_PLACE_ID_KEY to placeId)
            AppUtils.getDialogIfAttached(this)?.navigate(
                R.id.action_aroundMePlaceFragment_to_placePropertyDialog,
                args,
                null
            )
        }
        // The claim form stands beside the place screen, in its navigation host.
        requireParentFragment().parentFragmentManager.setFragmentResultListener(
            SubmitOwnerFragment.CLAIM_RESULT_KEY, viewLifecycleOwner
        ) { _, _ -> ShowRegisterSuccessAction(this)() }

        // The imgTelegram, imgAparat and imgInsta buttons each open the profile_uri of the first
        // socialMedias entry with type 2, 3 and 1 respectively; when no entry matches, the click
        // does nothing.
        binding.imgTelegram.setOnClickListener {
            val page = place?.socialMedias?.firstOrNull { it.type == 2 }
            if (page != null) {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(page.profile_uri)
                startActivity(i)
            }
        }
        binding.imgWeb.setOnClickListener {
            val url = place?.website?.trim()
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(if (Uri.parse(url).scheme == null) "http://$url" else url)
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                requireContext().showToast("امکان باز کردن آدرس سایت وجود ندارد.")
            }
        }
        binding.imgAparat.setOnClickListener {
            val page = place?.socialMedias?.firstOrNull { it.type == 3 }
            if (page != null) {
                val url = page.profile_uri
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }
        binding.imgInsta.setOnClickListener {
            val page = place?.socialMedias?.firstOrNull { it.type == 1 }
            if (page != null) {
                val url = page.profile_uri
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            }
        }

        // Shows a place that was set before the view existed; this runs last because updatePlace
        // writes to the adapter and views created above.
        if (place != null) {
            updatePlace(place!!)
        }
    }

    /**
     * Needs the view, because binding throws when it is null. The place is stored, given to the
     * adapter for pages created later, and pushed into each page fragment the adapter already
     * holds; a null page field is skipped, and that page reads the adapter's place when it is
     * created.
     */
    fun updatePlace(place: PlaceModel) {
        view?.requestLayout()
        this.place = place
        pagerAdapter?.apply {
            this.place = place
            val workingHoursFragment1 = workingHoursFragment
            val amenitiesFragment1 = amenitiesFragment
            val productsFragment1 = productsFragment

            if (workingHoursFragment1 != null) {
                workingHoursFragment1.showWorkingHours(place.workingHours)
            }

            if (amenitiesFragment1 != null) {
                amenitiesFragment1.setAmenities(place.amenities)
            }

            if (productsFragment1 != null) {
                productsFragment1.updateProducts(place.products)
            }

        }
        binding.apply {
            // A null description leaves the previous intro text in place; from API 24 the compact
            // HTML mode is used, and older versions fall back to the one-argument fromHtml.
            if (place.description != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvIntro.text =
                        Html.fromHtml(place.description, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    tvIntro.text = Html.fromHtml(place.description)
                }
            }

            tvLocation.text = place.address

            // center the map on the place
            (map.controller as MapController).setZoom(16.0)
            (map.controller as MapController).setCenter(
                GeoPoint(
                    place.latitude ?: 0.0,
                    place.longitude ?: 0.0
                )
            )

            // Removing the old marker first means repeated calls leave only one marker on the map;
            // a null latitude or longitude falls back to 0.0.
            placeMarker?.let { map.overlays.remove(it) }
            placeMarker = Marker(map)
            placeMarker!!.position =
                GeoPoint(place.latitude ?: 0.0, place.longitude ?: 0.0)
            // The title joins name and address with an HTML line break.
            placeMarker!!.title = place.name + "<br> " + place.address
            // The anchor is given as fractions of the icon's size, 0.3 of its width across and
            // 0.43 of its height down from the top-left corner.
            placeMarker!!.setAnchor(0.3F, 0.43F)

            // the marker icon needs a context, so it is added only while attached
            checkIfFragmentAttached {
                val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_ic_marker_way_responsive)
                placeMarker!!.icon = drawable
                // The marker is added and the map redrawn only inside this block, so while the
                // fragment is not attached the new marker is held in placeMarker but is not shown.
                map.overlays.add(placeMarker)
                map.invalidate()
            }

            // visibility of website and social media
            val socialMedias = place.socialMedias
            // Each button is switched to VISIBLE when its entry is present, and nothing here hides
            // one again. The website check sits inside the socialMedias null check, so a null or
            // blank website leaves that button as it was.
            val webSite = place.website
            if (socialMedias != null) {
                val aparat = socialMedias.firstOrNull { it.type == 3 }
                if (aparat != null) {
                    binding.imgAparat.visibility = View.VISIBLE
                }
                val telegram = socialMedias.firstOrNull { it.type == 2 }
                if (telegram != null) {
                    binding.imgTelegram.visibility = View.VISIBLE
                }
                val insta = socialMedias.firstOrNull { it.type == 1 }
                if (insta != null) {
                    binding.imgInsta.visibility = View.VISIBLE
                }
                if (!webSite.isNullOrBlank()) {
                    binding.imgWeb.visibility = View.VISIBLE
                }
            }
            // After 400 ms, the current page becomes the pager's measuredChildIndex and a layout
            // pass is requested, so the pager measures again once the page content set above has
            // had time to change.
            viewpagerBottom.postDelayed({
                viewpagerBottom.measuredChildIndex = viewpagerBottom.currentItem
                viewpagerBottom.requestLayout()
            }, 400)
        }
    }

    /**
     * Hands each selected page index to the pager's measuredChildIndex and requests a layout pass;
     * the scroll callbacks are left empty.
     */
    class PagerPageListener(private val pager: WrappedHeightTabbedCardViewPager) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // nothing
        }

        override fun onPageSelected(position: Int) {
            pager.measuredChildIndex = position
            pager.requestLayout()
        }

        override fun onPageScrollStateChanged(state: Int) {
            // nothing
        }
    }

    class NavigateToSignInAction(val fragment: PlaceInfoFragment) : () -> Unit {
        override fun invoke() {
            AppUtils.getDialogIfAttached(fragment)?.navigate(R.id.action_aroundMePlaceFragment_to_signInGraph)
        }
    }

    /**
     * Run by the claim result listener registered in onViewCreated; it shows a success snackbar on
     * the given fragment.
     */
    class ShowRegisterSuccessAction(val fragment: PlaceInfoFragment) : () -> Unit {
        override fun invoke() {
            fragment.showSuccessSnackbar("ادعای مالکیت با موفقیت ثبت شد")
        }
    }

    class ShowIdNotFoundAction(val fragment: PlaceInfoFragment) : (Context) -> Unit {
        override fun invoke(context: Context) {
            fragment.requireContext().showToast("آیدی آپارات موجود نمیباشد.")
        }
    }
}
