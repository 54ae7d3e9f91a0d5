/*
 * Shows an osmdroid map in a full-screen dialog and places a pin according to fields a caller sets
 * before the view is built. onCreateView wires the layout's direction button and map by hand.
 * onViewCreated then sets up tiles and gestures and branches on routeMode. Mode 0 centres on
 * startPoint with a fixed pin and enables the direction button. Mode 1 either pins startPoint or
 * follows the device location, and lets single taps move the pin. The marker field is shared by
 * these steps and the tap handler.
 */
package app.map.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import app.click.ClickDispatcher
import me.unique.map.unique.databinding.FragmentSimpleOsmBinding
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewbinding.ViewBindings
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import com.google.android.material.card.MaterialCardView
import me.unique.map.unique.R
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView

class MapFragment : DialogFragment() {
    // variable declaration
    lateinit var binding: FragmentSimpleOsmBinding
    /**
     * Point to centre on and pin. It is read only in onViewCreated, so it must be set before the
     * view is created to have any effect.
     */
    var startPoint: GeoPoint? = null
    /**
     * The single pin on the map. It is created in onViewCreated or by the first tap in mode 1,
     * then reused, so taps move it instead of adding new pins.
     */
    var marker: Marker? = null
    var routeRequested: Boolean? = false
    /**
     * Selects the branch in onViewCreated, either MODE_DEFAULT (0) or 1. Any other value leaves
     * the map with only the base setup and no pin.
     */
    var routeMode: Int = MODE_DEFAULT
    companion object {
        // constants
        const val MODE_DEFAULT = 0
    }



    // fragment lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?):
            Dialog {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        return super.onCreateDialog(savedInstanceState)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // A full-screen theme without a title bar, so the dialog covers the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_simple_osm, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.btn_do_direction
        // Each required child is looked up in order, and missingId is advanced before each lookup.
        // For example, if the button is found but the map is not, missingId is R.id.map and the
        // exception names the map's resource.
        val directionButton = ViewBindings.findChildViewById(view, R.id.btn_do_direction) as MaterialCardView?
        if (directionButton != null) {
            missingId = R.id.map
            val mapView = ViewBindings.findChildViewById(view, R.id.map) as MapView?
            if (mapView != null) {
                // The binding is built from the views already found, and the inflated root must be
                // a RelativeLayout for this cast to succeed.
                val viewBinding = FragmentSimpleOsmBinding(view as RelativeLayout, directionButton, mapView)
                binding = viewBinding

                return binding.root as RelativeLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        // Stretches the dialog window to full width and height each time the fragment starts.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /**
         * Set OpenStreetMap source.
         */
        val osmMap = binding.map as MapView
        // Initial centre, which setCenter(startPoint) later replaces. In mode 1 with no start
        // point it stays the centre until location following moves the map.
        val startGeoPoint = GeoPoint(35.68920, 51.389)
        (osmMap.controller as MapController).setCenter(startGeoPoint)
        osmMap.setMultiTouchControls(true)
        // Zoom buttons are hidden, so zooming is by pinch only, using the multi-touch controls
        // enabled just above.
        osmMap.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        osmMap.setTileSource(TileSourceFactory.MAPNIK)
        // With repetition off in both directions, the world is drawn once instead of tiled side by
        // side.
        osmMap.isHorizontalMapRepetitionEnabled = false;
        osmMap.isVerticalMapRepetitionEnabled = false;
        /**
         * Declare start pin on the map center if routeMode is neutral.
         */
        when (routeMode) {
            MODE_DEFAULT -> {
                // Only this mode shows the direction button, and taps on it go to a
                // ClickDispatcher built with this fragment.
                binding.btnDoDirection.visibility = View.VISIBLE
                binding.btnDoDirection.setOnClickListener(ClickDispatcher(this))

                (osmMap.controller as MapController).setZoom(16.0)
                //Set center on the result geo point.
                (osmMap.controller as MapController).setCenter(startPoint)
                // Marker
                marker = Marker(osmMap)
                marker!!.position = startPoint
                // The point at 30% of the icon's width and 43% of its height sits on the geo
                // position; the same anchor is used for every pin here.
                marker!!.setAnchor(0.3f, 0.43f)
                var d = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_ic_marker_way_responsive)
                marker!!.icon = d
                osmMap.overlays.add(marker!!)
            }
            1 -> {
                // With a start point the pin is placed on it, otherwise a location overlay is added.
                if (startPoint != null) {
                    (osmMap.controller as MapController).setZoom(16.0)
                    (osmMap.controller as MapController).setCenter(startPoint)
                    marker = Marker(osmMap)
                    marker!!.position = startPoint
                    marker!!.setAnchor(0.3f, 0.43f)
                    val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_ic_marker_way_responsive)
                    marker!!.icon = drawable
                    osmMap.overlays.add(marker)
                }
                // Without a start point, no pin is placed, and the map follows the device location
                // with the accuracy circle hidden.
                if (startPoint == null) {
                    (osmMap.controller as MapController).setZoom(16.0)
                    val locationOverlay = MyLocationNewOverlay(osmMap)
                    locationOverlay.enableMyLocation()
                    // enableMyLocation starts location updates, and enableFollowLocation keeps the
                    // map centred on each new fix.
                    locationOverlay.enableFollowLocation()
                    locationOverlay.isDrawAccuracyEnabled = false
                    osmMap.overlayManager.add(locationOverlay)
                }
                // Map events: the first handler creates the pin if needed and moves it to the event's point.
                val eventsOverlay = MapEventsOverlay(object : MapEventsReceiver {
                    override fun singleTapConfirmedHelper(point: GeoPoint?): Boolean {
                        // Only the first tap with no pin yet creates one; every tap then falls
                        // through to the move below.
                        if (marker == null) {
                            marker = Marker(osmMap)
                            marker!!.position = point
                            marker!!.setAnchor(0.3f, 0.43f)
                            val context = context!!
                            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_ic_marker_way_responsive)
                            marker!!.icon = drawable
                            osmMap.overlays.add(marker)
                        }
                        marker!!.position = point
                        // Redraws so the moved pin shows at once.
                        osmMap.invalidate()
                        // Returning true marks the tap as handled.
                        return true
                    }

                    override fun longPressHelper(point: GeoPoint?): Boolean {
                        // Long presses are consumed with no action.
                        return true
                    }
                })
                osmMap.overlayManager.add(eventsOverlay)
            }
        }
        // Final redraw after all camera and overlay changes.
        osmMap.invalidate()
    }

}
