package me.unique.map.unique.screen.main.who_where

import me.unique.map.unique.storeOffMain
import app.image.DataStoreKeys
import androidx.datastore.preferences.core.edit
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import elvilix.GroupsAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.api.MapService
import app.api.ServerSetting
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.component.ButtonListenerLoading
import me.unique.map.unique.screen.main.home.HomeFragment
import me.unique.map.unique.screen.main.who_where.map.ServiceSendPosition
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.time.Duration

/**
 * The groups hub from the program's start: home's who-where button opens ElviLixMainFragment with
 * the my-groups tab; a signed-in member creates a group, joins one by its invite code (a wrong code
 * is refused), renames and deletes; a guest is sent to sign in.
 */
@RunWith(RobolectricTestRunner::class)
class GroupsHubTest {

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

    @Before
    fun signedOut() {
        SharedState.token = ""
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

    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    private fun openHub(signIn: Boolean): ElviLixListFragment {
        // A signed-in member's session is in the app's store, as a sign-in leaves it; home hands it to SharedState.
        val login = if (signIn) GlobalContext.get().get<MapService>().loginWithMobile("09120000007", "sara-pass-7", "1").blockingGet().loginData else null
        if (login != null) storeOffMain {
            DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).edit { it[DataStoreKeys.token] = login.token; it[DataStoreKeys.memberId] = login.member_id }
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        waitFor("home") { host.navController.currentDestination?.id == R.id.homeFragment }
        if (login != null) waitFor("session") { SharedState.token == login.token && SharedState.memberId == login.member_id }
        // What Android hands the hub when it binds the position service: the service's own binder.
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ServiceSendPosition::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ServiceSendPosition::class.java), service.onBind(Intent(app, ServiceSendPosition::class.java)))
        val home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
        home.binding.imgWhoIsWhere.performClick()
        waitFor("who-where hub") { host.childFragmentManager.primaryNavigationFragment is ElviLixMainFragment }
        assertEquals(R.id.elviLixMainFragment, host.navController.currentDestination?.id)
        val main = host.childFragmentManager.primaryNavigationFragment as ElviLixMainFragment
        // The my-groups tab is selected and shown in the nested host.
        waitFor("my groups tab") { main.binding.tabLayout.selectedTabPosition == 1 }
        val inner = main.childFragmentManager.findFragmentById(R.id.container_elviLix_nav) as NavHostFragment
        waitFor("list") { inner.childFragmentManager.primaryNavigationFragment is ElviLixListFragment }
        return inner.childFragmentManager.primaryNavigationFragment as ElviLixListFragment
    }

    private fun ids(list: ElviLixListFragment) = list.listAdapter.differ.currentList.map { it.id }

    private fun sheet(list: ElviLixListFragment, tag: String): DialogFragment {
        waitFor("sheet $tag") { list.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return list.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun submit(sheet: Fragment, input: Int, text: String, button: Int) {
        sheet.requireView().findViewById<EditText>(input)!!.setText(text)
        // The action is on the button inside ButtonListenerLoading.
        sheet.requireView().findViewById<ButtonListenerLoading>(button)!!.findViewById<Button>(R.id.button)!!.performClick()
    }

    private fun row(list: ElviLixListFragment, position: Int): GroupsAdapter.GroupViewHolder {
        waitFor("row $position") { list.binding.recyclerView.findViewHolderForAdapterPosition(position) != null }
        return list.binding.recyclerView.findViewHolderForAdapterPosition(position) as GroupsAdapter.GroupViewHolder
    }

    @Test
    fun aMemberCreatesJoinsRenamesAndDeletesGroupsFromTheHub() {
        val list = openHub(signIn = true)
        waitFor("my groups") { ids(list) == listOf(33, 31) }

        // Create: the add button opens the new-group sheet.
        list.binding.fabSecondary.performClick()
        submit(sheet(list, "newGroup"), R.id.et_name, "Cousins", R.id.btn_newGroup_submitRequest)
        waitFor("created group listed") { ids(list).size == 3 }
        val newId = ids(list).first()
        assertEquals("Cousins", list.listAdapter.differ.currentList.first().name)

        // Join: a wrong code is refused, the right one adds group 32.
        list.binding.fabPrimary.performClick()
        val join = sheet(list, "memberShipCode")
        submit(join, R.id.otp_view, "000000", R.id.btn_join)
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "کد یافت نشد." }
        submit(join, R.id.otp_view, "482913", R.id.btn_join)
        waitFor("joined group listed") { ids(list) == listOf(newId, 33, 32, 31) }

        // Rename the new group from its row's edit icon; an empty name gets the sheet's warning.
        row(list, 0).binding.iconImage.performClick()
        val rename = sheet(list, "updateGroup")
        submit(rename, R.id.et_name, "", R.id.btn_updateGroup_submitRequest)
        waitFor("the empty name's warning") { rename.dialog!!.window!!.decorView
            .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "لطفا نام گروه را وارد کنید" }
        submit(rename, R.id.et_name, "Cousins and aunts", R.id.btn_updateGroup_submitRequest)
        waitFor("renamed") { ShadowToast.getTextOfLatestToast() == "نام گروه با موفقیت ثبت شد" }
        val maps: MapService = GlobalContext.get().get()
        assertEquals("Cousins and aunts", maps.getGroup(newId).blockingGet().name)
        // A photo picked in the same sheet is uploaded for the group.
        rename.requireView().findViewById<android.view.View>(R.id.img_add)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = list.requireActivity()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val png = java.io.File.createTempFile("cousins", ".png").apply { writeBytes(byteArrayOf(7, 7)) }
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(png)))
        waitFor("photo uploaded") { ShadowToast.getTextOfLatestToast() == "عکس گروه با موفقیت ثبت شد" }
        assertTrue(maps.getGroup(newId).blockingGet().photo!!.contains("/files/group-$newId-"))

        // Delete it after the confirmation dialog.
        row(list, 0).binding.backgroundImage.performClick()
        val confirm = sheet(list, "")
        confirm.requireView().findViewById<Button>(R.id.firstButton)!!.performClick()
        waitFor("deleted") { ids(list) == listOf(33, 32, 31) }
    }

    @Test
    fun theRenameSheetComesBackWhenTheScreenRotates() {
        val list = openHub(signIn = true)
        waitFor("my groups") { ids(list) == listOf(33, 31) }
        row(list, 1).binding.iconImage.performClick()
        sheet(list, "updateGroup")

        val activity = controller.recreate().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as ElviLixMainFragment
        val inner = main.childFragmentManager.findFragmentById(R.id.container_elviLix_nav) as NavHostFragment
        val rename = sheet(inner.childFragmentManager.primaryNavigationFragment as ElviLixListFragment, "updateGroup")
        submit(rename, R.id.et_name, "Family and friends", R.id.btn_updateGroup_submitRequest)
        waitFor("renamed") { ShadowToast.getTextOfLatestToast() == "نام گروه با موفقیت ثبت شد" }
        assertEquals("Family and friends", GlobalContext.get().get<MapService>().getGroup(31).blockingGet().name)
    }

    @Test
    fun aGuestIsSentToSignInFromTheAddButton() {
        val list = openHub(signIn = false)
        list.binding.fabSecondary.performClick()
        val inner = list.requireParentFragment() as NavHostFragment
        waitFor("sign-in screen") { inner.navController.currentDestination?.id == R.id.loginFragment }
    }
}
