/*
 * Shows one place's details on an osmdroid map, with its address and one row per phone number.
 * onCreateView inflates the binding. onViewCreated sets up the map with a default zoom and center,
 * sets click listeners that each get this fragment and an index from 0 to 4, and calls showPlace
 * with whatever place was assigned beforehand. showPlace stores the place, adds phone rows,
 * re-centres the map and places a marker. The nested classes open a profile from the fragment's
 * host activity.
 */
package app.place

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import app.binding.FragmentPlaceContactBinding
import app.image.openInstagramProfile
import app.image.OpenTelegramAction
import app.image.checkIfFragmentAttached
import app.image.runIfActivityAttached
import app.dialog.SwitchingClickListener
import app.map.fragment.MapFragment
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceModel
import me.unique.map.unique.data.model.PlaceSocialMedia
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class PlaceDetailFragment : Fragment() {


    /**
     * Assigned by the caller before the view exists or by showPlace; onViewCreated displays
     * whatever is here.
     */
    var place: PlaceModel? = null
    var locationSource: MapFragment? = null
    var marker: Marker? = null
    /**
     * Never cleared in this class; every binding!! assumes onCreateView has already run.
     */
    var binding: FragmentPlaceContactBinding? = null
    var isPlaceLoaded: Boolean? = false



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentPlaceContactBinding.inflate(inflater, container, false);

        return binding!!.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding!!.run {
            map.run {
                // Minimum zoom 10, pinch controls, hidden zoom buttons, MAPNIK tiles and no world
                // wrap; latitude scrolling is clamped to the tile system's own limits.
                setMinZoomLevel(10.0)
                setMultiTouchControls(true)
                getZoomController().setVisibility(org.osmdroid.views.CustomZoomButtonsController.Visibility.NEVER)
                setTileSource(TileSourceFactory.MAPNIK)
                isHorizontalMapRepetitionEnabled = false
                isVerticalMapRepetitionEnabled = false
                setScrollableAreaLimitLatitude(
                    MapView.getTileSystem().maxLatitude,
                    MapView.getTileSystem().minLatitude,
                    0
                )
            }
            // Default view when no place is set; showPlace overrides it with zoom 16 and the
            // place's position.
            map.controller.setZoom(18.0)

            map.controller.setCenter(GeoPoint(35.68920, 51.389000))

            imgFullScreen.setOnClickListener(PlaceActionClickListener(this@PlaceDetailFragment, 0))

            // Runs after the map setup, so showPlace's zoom and center replace the defaults.
            this@PlaceDetailFragment.showPlace(this@PlaceDetailFragment.place)

            imgWeb.setOnClickListener(PlaceActionClickListener(this@PlaceDetailFragment, 1))
            imgAparat.setOnClickListener(PlaceActionClickListener(this@PlaceDetailFragment, 2))
            imgInsta.setOnClickListener(PlaceActionClickListener(this@PlaceDetailFragment, 3))
            imgTelegram.setOnClickListener(PlaceActionClickListener(this@PlaceDetailFragment, 4))
        }
    }


    @SuppressLint("SetTextI18n")
    fun showPlace(place: PlaceModel?) {
        binding!!.run {
            // A null argument changes nothing and keeps the previously stored place.
            if (place != null) {

                this@PlaceDetailFragment.place = place

                tvLocation.text = place.address
                // Entries whose number is null are skipped; each remaining number gets its own
                // inflated row in llPhones.
                place.phones?.forEach { phone ->
                    val phoneNumber = phone.phone
                    if (phoneNumber != null) {
                        checkIfFragmentAttached {
                            val itemPhone = LayoutInflater.from(requireContext()).inflate(
                                R.layout.layout_place_phone_number,
                                llPhones,
                                false,
                            )
                            val imgCall = itemPhone.findViewById<ImageView>(R.id.img_call)
                            itemPhone.findViewById<TextView>(R.id.tv_phone_number).text =
                                phoneNumber
                            imgCall.setOnClickListener(SwitchingClickListener(phoneNumber, this))
                            llPhones.addView(itemPhone)
                        }
                    }
                }

                map.controller.setZoom(16.0)

                // Missing coordinates fall back to 0.0, so a place with no latitude or longitude
                // centres at 0,0.
                map.controller.setCenter(
                    GeoPoint(
                        place.latitude ?: 0.0,
                        place.longitude ?: 0.0
                    )
                )

                marker = Marker(map)
                marker!!.setPosition(GeoPoint(place.latitude ?: 0.0, place.longitude ?: 0.0))
                // The name and address are joined with an HTML line break.
                marker!!.snippet = "${place.name}<br> ${place.address}"

                marker!!.setAnchor(0.30F, 0.43F)

                // requireContext throws on a detached fragment, so the icon and overlay are added
                // inside this block, while the marker object is created either way.
                checkIfFragmentAttached {
                    val drawable = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_ic_marker_way_responsive
                    )
                    marker!!.setIcon(drawable)
                    map.overlays.add(marker)
                }
            }

        }
    }


    /**
     * The activity argument is ignored; the fragment's host activity is used instead, so
     * requireActivity throws if the fragment is detached when this runs.
     */
    internal class OpenSocialLinkAction(
        private val fragment: PlaceDetailFragment,
        private val media: PlaceSocialMedia,
    ):(Activity)->Unit {

        override fun invoke(activity: Activity) {
            openInstagramProfile(fragment.requireActivity(), media.profile_uri)
        }
    }


    /**
     * Passes an OpenTelegramAction built from the profile URI to runIfActivityAttached on the host
     * activity; the activity argument is ignored here too.
     */
    internal class OpenSocialLinkChooserAction(
        private val fragment: PlaceDetailFragment,
        private val media: PlaceSocialMedia,
    ):(Activity)->Unit {
        override fun invoke(activity: Activity) {
            val hostActivity = fragment.requireActivity()
            hostActivity.runIfActivityAttached(
                OpenTelegramAction(media.profile_uri, hostActivity),
            )
        }
    }




    companion object {

        const val ZERO = 0

    }
}
