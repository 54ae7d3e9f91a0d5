package me.unique.map.unique.app

import android.app.Application
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.app.helper.ChangeDate
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.NeshanDirectionV2
import me.unique.map.unique.app.model.Route
import me.unique.map.unique.app.model.TimeLine
import me.unique.jts.geom.Coordinate
import me.unique.jts.geom.LineSegment
import me.unique.map.unique.app.model.Line
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Rules the older screens rest on: saved routes, clock texts, route snapping, step bounds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldHelperRulesTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        G.init(app)
    }

    @Test
    fun aSavedRouteReadsBackWithItsStepsAndTimeLine() {
        val route = Route(LatLng(35.70, 51.40))
        route.steps.add(LatLng(35.71, 51.41))
        route.end = LatLng(35.72, 51.42)
        route.steps.add(route.end)
        route.timeLine.add(TimeLine(route.end, "12:30"))
        route.SaveRouteAsJson(app, "to work")

        val read = Route()
        read.readFromStorage(app, "to work")

        assertEquals(route.start, read.start)
        assertEquals(route.end, read.end)
        assertEquals(route.steps, read.steps)
        assertEquals("12:30", read.timeLine[0].time)
        assertEquals(route.end, read.timeLine[0].positionLatLng)
    }

    @Test
    fun aMissingRouteLeavesTheRouteEmpty() {
        val read = Route()
        read.readFromStorage(app, "never saved")
        assertTrue(read.steps.isEmpty())
    }

    @Test
    fun arrivalTimeIsNowPlusTheRemainingSeconds() {
        val expected = Calendar.getInstance().apply { add(Calendar.SECOND, 3600) }
        assertEquals(SimpleDateFormat("HH:mm", Locale.US).format(expected.time), ChangeDate.addMin(3600))
    }

    @Test
    fun aPositionSnapsToTheClosestPointOfTheRouteSegment() {
        val segment = LineSegment(Line(LatLng(35.0, 51.0), LatLng(35.0, 52.0)))
        val snapped = segment.closestPoint(Coordinate(LatLng(35.5, 51.5))).toLatlng()
        assertEquals(LatLng(35.0, 51.5), snapped)
    }

    @Test
    fun everyStepGetsTheSegmentsOfItsOwnPolyline() {
        // Two steps: (38.5,-120.2)->(40.7,-120.95) and (40.7,-120.95)->(43.252,-126.453).
        val json = """{"routes":[{"legs":[{"steps":[
            {"polyline":"_p~iF~ps|U_ulLnnqC"},
            {"polyline":"_flwFn`faV_mqNvxq`@"}]}]}]}"""
        val (points, bounds) = NeshanDirectionV2.getDirection(json).let { it.first to it.second }
        assertEquals(3, points.size)
        assertEquals(LatLng(43.252, -126.453), points[2])
        assertEquals(listOf(0 to 0, 1 to 1), bounds.map { it.start to it.end })
    }
}
