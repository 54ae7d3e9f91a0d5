package me.unique.map.unique.app

import android.app.Application
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.TimeUnit
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivityAiMetro
import me.unique.map.unique.app.helper.G
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The older metro simulation, started as the host starts it, read through the map stand-in (its own class: its trains never stop). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldAiMetroTest {
    @Test
    fun theLineIsDrawnWithItsStopsAndTrainsRunToItsEnd() {
        G.init(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(ActivityAiMetro::class.java).setup().get()
        var map: GoogleMap? = null
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        ShadowLooper.idleMainLooper()

        val line = map!!.polylines.single()
        val first = line.points.first()
        assertEquals(12, line.points.size)
        assertEquals(LatLng(35.627336, 51.335491), first)
        assertEquals(Color.CYAN, line.color)
        assertEquals(line.points, map!!.markers.take(12).map { it.position })

        // Trains set off from the first stop every 500 ms and move on a stop each second.
        val last = line.points.last()
        val end = System.currentTimeMillis() + 20000
        while (map!!.markers.drop(12).none { it.position == last } && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(map!!.markers.drop(12).map { it.position }.toString(), map!!.markers.drop(12).any { it.position == last })
    }
}
