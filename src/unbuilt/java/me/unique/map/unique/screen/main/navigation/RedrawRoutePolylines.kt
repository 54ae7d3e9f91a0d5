package me.unique.map.unique.screen.main.navigation

import com.google.android.gms.maps.model.LatLng
import geo.GeoPointConverter
import style.PathStyle
import utils.checkIfFragmentAttached

internal class RedrawRoutePolylines(
    private val fragment: NavigationVtmFragment,
    private val points: ArrayList<LatLng>,
) : () -> Unit {
    /**
     * Removes the old polylines, recreates them, fills only the origin line from `points`, and
     * reinserts them beneath the labels.
     */
    override fun invoke(): Unit {
        with(fragment) {
            val state = binding
            // When `mapLayer` is null, nothing is removed here and the reinsertion block below is
            // skipped too.
            originPolyline?.let { state.mapView.mapLayer?.layers?.remove(it) }
            paintedPolyline?.let { state.mapView.mapLayer?.layers?.remove(it) }
            // The built style is not used afterwards.
            PathStyle.Builder<Nothing>().apply { level = 2 }.build()

            checkIfFragmentAttached(
                CreateRoutePolylines(
                    fragment = fragment,
                    state = state,
                ),
            )
            // `originPolyline` must be set by now, or `!!` throws. `paintedPolyline` gets no
            // points here.
            points.forEach { routePoint -> originPolyline!!.addPoint(GeoPointConverter.toPoint(routePoint)) }

            state.mapView.mapLayer?.layers?.apply {
                // Without `labelLayer` in the list, `indexOf` gives -1 and index 4 is used instead.
                // For example, [base, labels, marker] becomes [base, origin, painted, labels,
                // marker].
                val index = indexOf(fragment.labelLayer).takeIf { it >= 0 } ?: 4
                add(index, originPolyline)
                add(index + 1, paintedPolyline)
                // Removing and re-adding moves the destination marker to the end of the list.
                remove(fragment.destinationMarkerLayer)
                add(fragment.destinationMarkerLayer)
                update()
            }
        }
    }
}
