package me.unique.map.unique.screen.main.who_where

import me.unique.map.unique.storeOffMain
import app.image.DataStoreKeys
import androidx.datastore.preferences.core.edit
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.api.MapService
import app.api.ServerSetting
import app.elvilix.group2.ReportDialogFragment
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.component.ButtonListenerLoading
import me.unique.map.unique.screen.main.home.HomeFragment
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import me.unique.map.unique.screen.main.who_where.map.ServiceSendPosition
import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.time.Duration

/**
 * The group detail from the group map (home -> who-where -> "Family" -> the group's title bar): the
 * members, the admin's rename and photo upload, a report on the group and leaving it.
 */
@RunWith(RobolectricTestRunner::class)
class GroupDetailTest {

    companion object {
        private lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startHost() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
            stub = StubBackend().start(0)
            System.setProperty(ServerSetting.PROPERTY, stub.url())
        }

        @AfterClass
        @JvmStatic
        fun stopHost() {
            stub.stop()
            System.clearProperty(ServerSetting.PROPERTY)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        SharedState.token = ""
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun theAdminSeesTheMembersRenamesReportsAndLeavesTheGroup() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Sara's session is in the app's store, as a sign-in leaves it; home hands it to SharedState.
        val maps: MapService = GlobalContext.get().get()
        val login = maps.loginWithMobile("09120000007", "sara-pass-7", "1").blockingGet().loginData
        storeOffMain {
            DataStoreKeys.getDataStore2(app).edit { it[DataStoreKeys.token] = login.token; it[DataStoreKeys.memberId] = login.member_id }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        waitFor("home") { host.navController.currentDestination?.id == R.id.homeFragment }
        waitFor("session") { SharedState.token == login.token && SharedState.memberId == login.member_id }
        val service = Robolectric.buildService(ServiceSendPosition::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ServiceSendPosition::class.java), service.onBind(Intent(app, ServiceSendPosition::class.java)))

        (host.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.imgWhoIsWhere.performClick()
        waitFor("hub") { host.childFragmentManager.primaryNavigationFragment is ElviLixMainFragment }
        val main = host.childFragmentManager.primaryNavigationFragment as ElviLixMainFragment
        val inner = main.childFragmentManager.findFragmentById(R.id.container_elviLix_nav) as NavHostFragment
        waitFor("list") { inner.childFragmentManager.primaryNavigationFragment is ElviLixListFragment }
        val list = inner.childFragmentManager.primaryNavigationFragment as ElviLixListFragment
        SharedState.token = login.token
        kotlinx.coroutines.runBlocking { list.viewModel.getGroupList() }
        waitFor("my groups") { list.listAdapter.differ.currentList.map { it.id } == listOf(33, 31) }
        waitFor("Family row") {
            list.binding.recyclerView.scrollToPosition(1)
            list.binding.recyclerView.adapter === list.listAdapter && list.binding.recyclerView.findViewHolderForAdapterPosition(1) != null
        }
        list.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("group map") { inner.childFragmentManager.primaryNavigationFragment is ElviLixGroupMapFragment }
        val map = inner.childFragmentManager.primaryNavigationFragment as ElviLixGroupMapFragment
        waitFor("members loaded") { map.mapViewModel.groupDetailMembers.get() != null }

        // The group's title bar opens the detail with its members.
        waitFor("title bar laid out") { map.binding.contentLayout.width > 0 }
        assertTrue(map.binding.contentLayout.height > 0 && map.binding.imageView6.width > 0)
        map.binding.contentLayout.performClick()
        waitFor("group detail") { inner.childFragmentManager.primaryNavigationFragment is ElviLixGroupDetailFragment }
        val detail = inner.childFragmentManager.primaryNavigationFragment as ElviLixGroupDetailFragment
        val rows = detail.binding.rvMembers
        waitFor("member rows") { rows.adapter!!.itemCount == 2 && rows.findViewHolderForAdapterPosition(1) != null }
        val names = (0..1).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txt_name).text.toString() }
        assertEquals(listOf("Sara", "Reza"), names)
        // the photo, the name's icons and the leave and report buttons have a size a user can tap
        waitFor("detail laid out") { detail.binding.btnLeaveGroup.width > 0 }
        for (v in listOf(detail.binding.imgPhoto, detail.binding.imgDetailGroupSubmitName, detail.binding.btnLeaveGroup, detail.binding.btnReport))
            assertTrue("${v.width}x${v.height}", v.width > 0 && v.height > 0)

        // Sara is the admin: she renames the group.
        detail.binding.etDetailGroupName.setText("Family trip")
        detail.binding.imgDetailGroupSubmitName.performClick()
        waitFor("renamed") { detail.groupName == "Family trip" }
        assertEquals("Family trip", maps.getGroup(31).blockingGet().name)

        // She reports the group with a description.
        detail.binding.btnReport.performClick()
        waitFor("report dialog") { detail.childFragmentManager.findFragmentByTag("report")?.view != null }
        val report = detail.childFragmentManager.findFragmentByTag("report") as ReportDialogFragment
        report.requireView().findViewById<EditText>(R.id.et_comment).setText("wrong photo")
        val submit = report.requireView().findViewById<ButtonListenerLoading>(R.id.btn_submit)
        (0 until submit.childCount).map { submit.getChildAt(it) }.first { it.hasOnClickListeners() }.performClick()
        waitFor("report stored") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "گزارش شما با موفقیت ثبت شد" }
        report.dismiss()

        // She changes the group's photo: the picked image is uploaded.
        detail.binding.imgDetailGroupEditImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val png = java.io.File.createTempFile("family", ".png").apply { writeBytes(byteArrayOf(7, 7)) }
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(png)))
        waitFor("photo uploaded") { detail.imageUrl.isNotEmpty() }
        assertTrue(maps.getGroup(31).blockingGet().photo!!.contains("/files/group-31-"))

        // She leaves after confirming; the screen goes back to the map.
        detail.binding.btnLeaveGroup.performClick()
        waitFor("confirm dialog") { detail.childFragmentManager.findFragmentByTag("elviLixGroupDetail")?.view != null }
        val confirm = detail.childFragmentManager.findFragmentByTag("elviLixGroupDetail") as DialogFragment
        confirm.requireView().findViewById<TextView>(R.id.firstButton).performClick()
        waitFor("back on the map") { inner.childFragmentManager.primaryNavigationFragment is ElviLixGroupMapFragment }
        assertEquals(listOf(8), maps.getGroupMembers(31).blockingGet().groupData!!.members.map { it.id })
    }
}
