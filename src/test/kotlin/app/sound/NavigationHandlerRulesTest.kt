package app.sound

import android.app.Application
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import me.unique.map.unique.data.model.WayRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Guidance rules of NavigationHandler: snapping onto the route, off-route reroute at most every 13 s, arrival. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationHandlerRulesTest {

    private class Recorder : NavigationCallback {
        var reroutes = 0
        var arrived = 0
        val positions = ArrayList<LatLng>()
        override fun onSpeak(text: String) {}
        override fun onInstructionChanged(index: Int, instruction: String) {}
        override fun onCameraUpdate(location: LatLng, bearing: Float, zoomLevel: Int) {}
        override fun onInitialCamera(d0: LatLng, initialBearing: Float) {}
        override fun onInfoUpdate(distanceText: String, distanceRemaining: String, timeRemaining: String, arrivalTime: String) {}
        override fun onArrived() { arrived++ }
        override fun onLocationUpdate(snappedPosition: LatLng, bearing: Float, speed: Float) { positions.add(snappedPosition) }
        override fun onReNavigationStart() { reroutes++ }
        override fun getSpeed(): Float = 10f
    }

    private fun encode(points: List<DoubleArray>): String {
        val out = StringBuilder()
        var last = longArrayOf(0, 0)
        for (p in points) {
            val e = longArrayOf(Math.round(p[0] * 1e5), Math.round(p[1] * 1e5))
            for (i in 0..1) {
                var v = (e[i] - last[i]).let { if (it < 0) (it shl 1).inv() else it shl 1 }
                while (v >= 0x20) { out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar()); v = v shr 5 }
                out.append((v + 63).toInt().toChar())
            }
            last = e
        }
        return out.toString()
    }

    private fun step(from: DoubleArray, to: DoubleArray, modifier: String, length: Int) =
        """{"distance":$length,"driving_side":"right","duration":${length / 10},"geometry":"${encode(listOf(from, to))}",
        "intersections":[],"maneuver":{"bearing_after":0,"bearing_before":0,"location":[${from[1]},${from[0]}],"type":"turn",
        "modifier":"$modifier","persian_instruction":"$modifier"},"mode":"driving","name":"Valiasr","ref":"","weight":1}"""

    /** Valiasr northwards: 35.700 -> 35.705 -> 35.710 at longitude 51.40, then the arrival. */
    private fun route(): WayRoutes {
        val a = doubleArrayOf(35.700, 51.40); val b = doubleArrayOf(35.705, 51.40); val c = doubleArrayOf(35.710, 51.40)
        val json = """{"geometry":"${encode(listOf(a, b, c))}","distance":1110,"duration":111,"weight_name":"duration","weight":1,
            "legs":[{"steps":[${step(a, b, "depart", 555)},${step(b, c, "straight", 555)},${step(c, c, "arrive", 0)}],
            "distance":1110,"duration":111,"summary":"Valiasr","weight":1}]}"""
        return Gson().fromJson(json, WayRoutes::class.java)
    }

    private fun fix(lat: Double, lng: Double) = Location("gps").apply { latitude = lat; longitude = lng; bearing = 0f; speed = 10f }

    private fun guided(recorder: Recorder) = NavigationHandler(RuntimeEnvironment.getApplication(), recorder).apply {
        firstInitiate(WayNavigationModel.fromWayRoutes(route()), true)
    }

    @Test
    fun positionNearTheRouteIsSnappedOntoIt() {
        val recorder = Recorder()
        val handler = guided(recorder)

        handler.updateLocation(fix(35.702, 51.4002))

        val snapped = recorder.positions.last()
        assertEquals(35.702, snapped.latitude, 1e-5)
        assertEquals(51.400, snapped.longitude, 1e-6)
        assertEquals(0, recorder.reroutes)
    }

    @Test
    fun offRouteAsksForANewRouteAtMostEvery13Seconds() {
        val recorder = Recorder()
        val handler = guided(recorder)

        handler.updateLocation(fix(35.702, 51.403))
        handler.updateLocation(fix(35.7025, 51.403))
        assertEquals(1, recorder.reroutes)

        Thread.sleep(13_100) // the throttle runs on the wall clock
        handler.updateLocation(fix(35.703, 51.403))
        assertEquals(2, recorder.reroutes)
    }

    @Test
    fun aFixSouthOfTheEquatorIsTheCurrentPosition() {
        val handler = guided(Recorder())

        handler.updateLocation(fix(-33.92, 18.42))

        assertEquals(-33.92, handler.getCurrentLatLng().latitude, 1e-9)
    }

    @Test
    fun reachingTheEndOfTheRouteIsArrival() {
        val recorder = Recorder()
        val handler = guided(recorder)

        handler.updateLocation(fix(35.706, 51.40))
        assertEquals(0, recorder.arrived)
        handler.updateLocation(fix(35.7099, 51.40))
        assertTrue(recorder.arrived > 0)
    }
}
