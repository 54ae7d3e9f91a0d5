/*
 * One playback step: it moves the seek bar to a route point, sends that point to the dialog's
 * playback listener and redraws the map.
 */
package me.unique.map.unique.screen.main.save_route

import android.util.Log
import app.binding.MapLoadingBaseBinding
import map.location.GeoPointConverter
import me.unique.map.unique.data.model.GeoPointWithTime

class PlayRouteAction(private val binding: MapLoadingBaseBinding , private val index: Int, private val owner: ShowRouteMapDialog, private val time: GeoPointWithTime) : () -> Unit {
    override fun invoke() {
        // Progress is one past the index, so index 0 shows 1.
        binding.seekBar.progress = index + 1
        // With no listener set, the position update is skipped.
        owner.playbackListener?.setPosition(
            GeoPointConverter.toGeoPoint(time.point)
        )
        Log.i("ShowRouteMapBottomSheet", "PlayRouteThread: ${binding.seekBar.progress}")
        binding.mapView.invalidate()
    }
}
