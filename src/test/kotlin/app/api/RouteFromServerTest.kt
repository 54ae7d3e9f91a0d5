package app.api

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.servers.StubBackend

/** Directions as NavigationVM asks NeshanApi for them: way-v2 per profile ("lng,lat") and app-routing ("lat,lng"). */
class RouteFromServerTest {
    private val stub = StubBackend().start(0)
    private lateinit var neshan: NeshanApi

    @Before
    fun pointAppAtStub() {
        System.setProperty(ServerSetting.PROPERTY, stub.url())
        neshan = Retrofit.Builder().baseUrl(ServerSetting.url("https://core.routes.example/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(NeshanApi::class.java)
    }

    @After
    fun tearDown() {
        System.clearProperty(ServerSetting.PROPERTY)
        stub.stop()
    }

    @Test
    fun wayRouteTakesTheShortestRoadsWithTheirTurnsAndTheProfilesSpeed() {
        val car = neshan.getWayNavRoute("key", "url", "driving", "51.4,35.7", "51.41,35.705").blockingGet()
        val walk = neshan.getWayNavRoute("key", "url", "foot", "51.4,35.7", "51.41,35.705").blockingGet()

        val leg = car.routes.first().legs.first()
        assertEquals("Valiasr - Enghelab", leg.summary)
        assertEquals(listOf("depart", "right", "arrive"), leg.steps.map { it.maneuver.modifier })
        assertEquals("به راست بپیچید به Enghelab", leg.steps[1].maneuver.persian_instruction)
        assertEquals(listOf(51.4, 35.705), leg.steps[1].maneuver.location)
        assertEquals(1460.0, leg.distance, 5.0)
        assertEquals(leg.duration * 10, walk.routes.first().legs.first().duration, 1.0)
        val noRoad = runCatching { neshan.getWayNavRoute("key", "url", "driving", "51.4,35.7", "51.45,35.731").blockingGet() }
        assertEquals(400, (noRoad.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun neshanRouteReadsLatLngAndGivesTheLegSummaryAndStepStarts() {
        val route = neshan.getRoute("key", "url", "35.7,51.4", "35.705,51.41", false).blockingGet().routes.first()

        val leg = route.legs.first()
        assertEquals("Valiasr - Enghelab", leg.summery)
        assertEquals(listOf("depart", "right", "arrive"), leg.steps.map { it.maneuver })
        assertEquals(listOf(51.4f, 35.705f), leg.steps[1].startLocation)
        assertEquals(105f, leg.duration.value, 2f)
    }
}
