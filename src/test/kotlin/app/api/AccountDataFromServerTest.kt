package app.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import me.unique.map.unique.data.model.Unauthorized
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import stubs.servers.StubBackend

/** Sign-in, groups and their members' last fixes, provinces: MapService and LocationApi built as app/di builds them. */
class AccountDataFromServerTest {
    private val stub = StubBackend().start(0)
    private lateinit var maps: MapService
    private lateinit var locations: LocationApi

    @Before
    fun pointAppAtStub() {
        System.setProperty(ServerSetting.PROPERTY, stub.url())
        maps = client("https://api.maps.example", MapService::class.java)
        locations = client("https://socketjs.maps.example/", LocationApi::class.java)
    }

    private fun <T> client(defaultBase: String, type: Class<T>): T = Retrofit.Builder()
        .baseUrl(ServerSetting.url(defaultBase))
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(type)

    @After
    fun tearDown() {
        System.clearProperty(ServerSetting.PROPERTY)
        stub.stop()
    }

    private fun httpError(call: () -> Any): Pair<Int, String?> {
        val error = runCatching { call() }.exceptionOrNull() as HttpException
        // As ApiErrorViewModel.handleApiError reads the error body.
        return error.code() to Gson().fromJson(error.response()?.errorBody()?.string(), Unauthorized::class.java).message
    }

    @Test
    fun signInGivesTheSessionAndProfileAndRefusesAWrongPasswordOrUnverifiedMobile() {
        val login = maps.loginWithMobile("09120000007", "sara-pass-7", "1").blockingGet()

        assertEquals(7, login.loginData.member_id)
        assertEquals("Sara", login.loginData.name)
        assertTrue(login.loginData.token.length >= 32)
        assertEquals(401 to "Incorrect username or password.",
            httpError { maps.loginWithUsername("sara", "wrong", "1").blockingGet() })
        assertEquals(403, httpError { maps.loginWithMobile("09120000009", "new-pass-9", "1").blockingGet() }.first)
    }

    @Test
    fun groupListHoldsTheMembersGroupsNewestFirstWithTheirMemberCounts() {
        val groups = maps.getMyGroups("09120000007", "-id").blockingGet().groupData!!

        assertEquals(listOf(33, 31), groups.map { it.id })
        assertEquals(listOf(3, 2), groups.map { it.memberCount })
    }

    @Test
    fun provincesComeWithTheirCitiesForTheNewPlaceForm() {
        val provinces = maps.getProvinces("cities").blockingGet()

        assertEquals(listOf("Tehran", "Shemiranat"), provinces.first { it.name == "Tehran" }.cities!!.map { it.name })
    }

    @Test
    fun groupMapGetsTheLastFixOfEachMemberOnlyWithTheSessionOfAMember() {
        val token = maps.loginWithUsername("sara", "sara-pass-7", "1").blockingGet().loginData.token

        val fixes = locations.getLocations(token, 31).blockingGet().members

        assertEquals(listOf(7, 8), fixes.map { it.memberId })
        assertEquals(34, fixes.first { it.name == "Reza" }.charge)
        assertEquals(403, httpError { locations.getLocations(token, 32).blockingGet() }.first)
        assertEquals(401, httpError { locations.getLocations("expired", 31).blockingGet() }.first)
    }
}
