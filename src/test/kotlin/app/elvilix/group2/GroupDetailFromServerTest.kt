package app.elvilix.group2

import android.app.Application
import android.os.Looper
import app.api.MapService
import app.api.ServerSetting
import app.di.AppModules
import app.navigation.SharedState
import elvilix.ElviLixMainVM
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stubs.servers.StubBackend
import java.time.Duration

/** Group detail and map data through ElviLixMainVM (the group view model) against the stub. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupDetailFromServerTest {
    private val stub = StubBackend().start(0)
    private lateinit var maps: MapService

    @Before
    fun signIn() {
        System.setProperty(ServerSetting.PROPERTY, stub.url())
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AppModules.modules) }
        maps = GlobalContext.get().get()
        val login = maps.loginWithMobile("09120000007", "sara-pass-7", "1").blockingGet().loginData
        SharedState.token = login.token
        SharedState.memberId = login.member_id
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(ServerSetting.PROPERTY)
        SharedState.token = ""
        stub.stop()
    }

    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value arrived")
    }

    @Test
    fun adminSeesMembersSetsTheDestinationChangesThePhotoAndSharingAndAMemberLeaves() {
        val group: ElviLixMainVM = GlobalContext.get().get()
        group.getGroup(31)
        assertEquals("Family", await { group.groupsData.get() }.name)
        group.getGroupMembers(31)
        val members = await { group.groupMembers.value }
        assertEquals(listOf("Sara", "Reza"), members.map { it.name })
        assertEquals(34, members[1].charge)
        group.getMembersLocations(31)
        assertEquals(25.5, await { group.memberItems.value }.first { it.memberId == 8 }.accuracy, 1e-9)

        group.updateGroupTarget(31, 35.71, 51.39)
        assertEquals(ElviLixMainVM.ViewEvent.Target(35.71, 51.39), await { group.uiEvents.value as? ElviLixMainVM.ViewEvent.Target })
        val image = MultipartBody.Part.createFormData("imageFile", "g.png", byteArrayOf(7).toRequestBody("image/png".toMediaType()))
        group.uploadGroupImage("31".toRequestBody(null), image)
        assertTrue(await { group.groupPhoto.value }.contains("/files/group-31-"))

        group.groupMembers.value = null
        group.setGeoSharePermission(8, 31, false)
        assertEquals(0, await { group.groupMembers.value }.first { it.id == 8 }.sharePermission)

        // Reza leaves; the group keeps only its admin.
        SharedState.token = maps.loginWithMobile("09120000008", "reza-pass-8", "1").blockingGet().loginData.token
        group.leaveGroup(SharedState.token)
        await { group.uiEvents.value as? ElviLixMainVM.ViewEvent.Idle }
        assertEquals(1, maps.getGroup(31).blockingGet().memberCount)
        assertEquals(35.71, maps.getGroup(31).blockingGet().targetLat!!, 1e-9)
    }

    @Test
    fun aReportNeedsADescriptionAndOnlyTheAdminGetsAnInviteCode() {
        maps.reportContent("group", 31, "{\"description\":\"spam photo\"}").blockingGet()
        val empty = runCatching { maps.reportContent("group", 31, "{\"description\":\" \"}").blockingGet() }.exceptionOrNull()
        assertEquals(422, (empty as HttpException).code())

        val code = maps.getNewInviteCode(31, 7).blockingGet().codeModel!!.code
        assertEquals(6, code.length)
        val notAdmin = runCatching { maps.getNewInviteCode(33, 7).blockingGet() }.exceptionOrNull()
        assertEquals(403, (notAdmin as HttpException).code())
    }
}
