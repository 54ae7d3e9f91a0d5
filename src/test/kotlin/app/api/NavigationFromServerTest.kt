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

/** NeshanApi as navigation uses it: way-v2 per profile ("lng,lat"), app-routing ("lat,lng"), place search and reverse search. */
class NavigationFromServerTest {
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

    @Test
    fun searchFindsPlacesNearestFirstAndReverseSearchNamesThePlaceOrTheRoad() {
        val found = neshan.searchAddress("key", "url", "book", 35.7095, 51.41).blockingGet()

        assertEquals(listOf("Book Garden", "Book City"), found.result.map { it.title })
        assertEquals(35.7095, found.result.first().location.y, 0.0)
        val atTheater = neshan.reverseGeocode("key", "url", "way", "fa", "json", 35.7052, 51.4004).blockingGet()
        assertEquals("City Theater", atTheater.address["amenity"])
        val onRoad = neshan.reverseGeocode("key", "url", "way", "fa", "json", 35.7049, 51.404).blockingGet()
        assertEquals("Enghelab, Ferdowsi, Tehran, Iran", onRoad.display_name)
    }
}
