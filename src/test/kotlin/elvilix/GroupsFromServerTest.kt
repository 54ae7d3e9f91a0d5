package elvilix

import android.os.Looper
import app.api.MapService
import app.api.ServerSetting
import app.navigation.SharedState
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.context.startKoin
import org.koin.android.ext.koin.androidContext
import app.di.AppModules
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import stubs.servers.StubBackend

/** The who-where groups jobs through the app's view models and MapService, as Koin (MainApp) builds them, against the stub. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupsFromServerTest {
    private val stub = StubBackend().start(0)
    private lateinit var maps: MapService

    @Before
    fun signIn() {
        System.setProperty(ServerSetting.PROPERTY, stub.url())
        // The Koin graph MainApp starts (MainApp itself does not start under Robolectric yet).
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AppModules.modules) }
        maps = GlobalContext.get().get()
        val login = maps.loginWithMobile("09120000007", "sara-pass-7", "1").blockingGet().loginData
        // What the sign-in keeps: the session token and the member id.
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
            // The list view model asks 300 ms after it is made (a delay on the main looper).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no value arrived")
    }

    @Test
    fun myGroupsAreListedAndAGroupIsCreatedJoinedRenamedLeftAndDeleted() {
        val list: ElviLixListVM = GlobalContext.get().get()
        assertEquals(listOf(33, 31), await { list.groupsLiveData.value }.map { it.id })

        // Create, as NewGroupBottomSheetFragment sends it (admin id, name, picked image).
        val image = MultipartBody.Part.createFormData("imageFile", "g.png", byteArrayOf(1, 2, 3).toRequestBody("image/png".toMediaType()))
        val created = maps.createGroup("7".toRequestBody(null), "Cousins".toRequestBody(null), image).blockingGet()
        val newId = created.groupData!!.groupId
        // Join group 32 by its invite code, as ElviLixBottomSheetFragment sends it.
        maps.joinGroupByInviteCode(SharedState.token, "482913").blockingGet()
        list.groupsLiveData.value = null
        runBlocking { list.getGroupList() }
        assertEquals(listOf(newId, 33, 32, 31), await { list.groupsLiveData.value }.map { it.id })

        // Rename by the admin through ElviLixMainVM.
        val group: ElviLixMainVM = GlobalContext.get().get()
        group.updateGroupName(newId, "Cousins and aunts")
        assertEquals("Cousins and aunts", await { group.groupName.value })

        // Leave 32, then delete the new group through ElviLixListVM.
        maps.leaveGroup(32, SharedState.token).blockingGet()
        list.deleteGroup(newId)
        assertEquals(ElviLixListVM.Event.Success, await { list.events.value })
        list.groupsLiveData.value = null
        runBlocking { list.getGroupList() }
        assertEquals(listOf(33, 31), await { list.groupsLiveData.value }.map { it.id })
    }

    @Test
    fun aWrongInviteCodeIsRefusedAndOnlyTheAdminRenames() {
        val wrong = runCatching { maps.joinGroupByInviteCode(SharedState.token, "000000").blockingGet() }.exceptionOrNull()
        assertEquals(404, (wrong as HttpException).code())

        // Group 33 belongs to Reza: Sara's rename is refused and the view model reports no new name.
        val group: ElviLixMainVM = GlobalContext.get().get()
        group.updateGroupName(33, "Mine now")
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        assertEquals(null, group.groupName.value)
        assertTrue(maps.getGroup(33).blockingGet().name == "Weekend trip")
    }
}
