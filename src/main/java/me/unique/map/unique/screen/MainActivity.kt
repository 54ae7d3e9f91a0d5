/*
 * Hosts the app's navigation container and bottom navigation bar, and sends the launch intent to a
 * screen. onCreate builds the top-level destination set and binds the bottom bar to the
 * NavController. It then tests the intent, in order, against map deep links, geo URIs, place deep
 * links and a chat-member extra, and observes auth state only when none of these matches. Last, it
 * connects Mqtt and starts the socket listener. ChatMessageNotifier posts a reply-capable
 * notification for direct messages from other members, and FunctionObserver turns such a function
 * into a LiveData observer.
 */
package me.unique.map.unique.screen

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import app.base.Activatable
import app.base.BaseActivity
import app.binding.ActivityBindingBase
import app.image.AppUtils
import app.image.DataStoreKeys
import app.main.AuthViewModel
import app.main.BackStackListener
import app.main.DestinationChangedListener
import app.main.MainStateObserver
import app.mqtt.Mqtt
import app.navigation.AroundMePlaceDirections
import app.navigation.ChatScreenSecondaryDirections
import app.navigation.SharedState
import app.preference.PreferenceHelper
import app.profile.ProfileViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.socket.SocketManager
import me.unique.map.unique.screen.main.home.AccuracySetter
import me.unique.map.unique.screen.main.home.HomeFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.home.ActionHomeFragmentToNavigationVtmFragment as ActionHomeToNavigationVtm
import navmodel.HomeVM as HomeVm
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.osmdroid.util.GeoPoint

class MainActivity : BaseActivity<ActivityBindingBase, AuthViewModel>() {

    @JvmField val tag: String = this::class.java.simpleName

    /**
     * Injected through Koin's inject rather than viewModel(), and handed to BaseActivity through
     * getViewModel.
     */
    private val mainViewModel: AuthViewModel by inject()
    private val mapViewModel: HomeVm by viewModel()
    private val profileViewModel: ProfileViewModel by viewModel()
    private val preferenceHelper by inject<PreferenceHelper>()
    private val newMessageReceiver = NewMessageBroadCastReceiver()
    private val socketManager by inject<SocketManager>()

    /**
     * Assigned inside the block passed to AppUtils.runIfActivityAttached in onCreate; the later
     * lines of onCreate read it directly, so they rely on that block having run.
     */
    lateinit var navHostFragment: NavHostFragment
    lateinit var notificationManager: NotificationManager
    lateinit var bottomNav: BottomNavigationView

    fun getBottomNavigation(): BottomNavigationView = bottomNav
    override fun getViewModel(): AuthViewModel = mainViewModel
    /**
     * Stays null until onCreate's attached block sets it; every use goes through ?., so navigation
     * is skipped without error while it is null.
     */
    var navController: NavController? = null

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Becomes the bottom bar's initial selected item, so it must also be a menu item id.
     */
    var startDestinationId: Int = R.id.homeFragment


    lateinit var appBarConfiguration: AppBarConfiguration

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false on the top-level destinations listed in appBarConfiguration,
        // and then the superclass handles Up.
        return findNavController(R.id.container_main_nav).navigateUp(appBarConfiguration) ||
                super.onSupportNavigateUp()
    }

    fun setLoading(loading: Boolean) {
        binding.progressBar20.isVisible = loading
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the base context routes view inflation through ViewPump; a null newBase throws
        // at the !!.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }


    override fun onBackPressed() {
        // The first child of the nav host is taken as the visible screen; an empty fragment list
        // throws IndexOutOfBoundsException.
        val currentFragment =
            navHostFragment.childFragmentManager.fragments[0]

        // An Activatable fragment takes the whole back press: super is not called, and the result
        // of isActive() is not used.
        if (currentFragment is Activatable) {
            currentFragment.isActive()
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the inflated layout, and the
        // layout direction is forced to LTR whatever the locale.
        setTheme(R.style.AppTheme)
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        AppUtils.runIfActivityAttached(this) {

            // Destinations in this set show no Up arrow; when the controller cannot navigate up,
            // the fallback calls the activity's onNavigateUp.
            appBarConfiguration = AppBarConfiguration(
                topLevelDestinationIds = setOf(
                    R.id.nav_host_main,
                    R.id.chat_navigation,
                    R.id.save_route_navigation,
                    R.id.around_me_nav_graph,
                    R.id.who_where_navigation
                ),
                fallbackOnNavigateUpListener = { onNavigateUp() }
            )

            navHostFragment =
                supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
            navController = navHostFragment.navController

            val listener =
                BackStackListener(navHostFragment.childFragmentManager, this)
            navHostFragment.childFragmentManager.addOnBackStackChangedListener(listener)
        }
        navController?.run {
            this.graph.startDestination
        }
        val navView = binding.bottomNavigation
        val hostNavController = navHostFragment.navController

        navView.setupWithNavController(hostNavController)

        // With a reselection listener installed, tapping the current tab goes here and does
        // nothing, instead of navigating again.
        navView.setOnNavigationItemReselectedListener {
            // Ignore the reselection
        }

        // Set before the listener below replaces the one installed by setupWithNavController, so
        // this first selection goes through that earlier listener.
        binding.bottomNavigation.selectedItemId = startDestinationId
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            navController?.let { NavigationUI.onNavDestinationSelected(item, it) } ?: false
        }
        navController?.addOnDestinationChangedListener(DestinationChangedListener(binding, this@MainActivity))
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val appLinkData = intent.data

        // One try covers every branch. A malformed link, such as a coordinate with no comma,
        // throws, is swallowed here, and in that case the auth observer at the else branch is
        // never registered.
        try {
            when {
                // This branch must come before the one at the later deep-link-host test: both
                // match the same host, and only paths containing "map" should be read as
                // coordinates.
                appLinkData?.host != null && appLinkData.host == "deeplinks.example" && appLinkData.encodedPath != null
                        && appLinkData.encodedPath!!.contains("map") -> {
                    // For a last segment "35.7,51.4", lat is 35.7 and lon is 51.4. With no comma,
                    // indexOf gives -1 and substring(0, -1) throws. Text that does not parse as a
                    // number gives null, and nothing is navigated.
                    val location1 = appLinkData.pathSegments[appLinkData.pathSegments.size - 1]
                    val latStr = location1.substring(0, location1.indexOf(","))
                    val lat = latStr.toDoubleOrNull()
                    val lonStr = location1.substring((location1.indexOf(",") + 1))
                    val lon = lonStr.toDoubleOrNull()
                    if (lat != null && lon != null) {
                        navController?.run {
                            // Home is navigated to first, as a single top, so the following
                            // home-to-NavigationVtm action starts from home.
                            navigate(ActionOnlyNavDirections(R.id.action_global_homeFragment),
                                navOptions {
                                    launchSingleTop = true
                                })
                            navigate(
                                ActionHomeToNavigationVtm(
                                    GeoPoint(
                                        lat,
                                        lon
                                    )
                                )
                            )
                        }
                    }
                }
                appLinkData?.host != null && appLinkData.host == "maps.google.com" && appLinkData.encodedPath != null -> {

                }
                appLinkData?.scheme != null && appLinkData.scheme == "google.navigation" && appLinkData.encodedPath != null -> {

                }
                // Only the query is read. For "q=35.7,51.4", split("=") gives ["q", "35.7,51.4"],
                // and index 1 is parsed as in the map branch. A query without "=" throws at
                // location[1].
                appLinkData?.scheme != null && appLinkData.scheme == "geo" && appLinkData.encodedQuery != null -> {
                    val query = appLinkData.encodedQuery!!
                    val location = query.split("=")
                    location[0]
                    val location1 = location[1]
                    val latStr = location1.substring(0, location1.indexOf(","))
                    val lat = latStr.toDoubleOrNull()
                    val lonStr = location1.substring((location1.indexOf(",") + 1))
                    val lon = lonStr.toDoubleOrNull()
                    if (lat != null && lon != null) {
                        navController?.run {
                            navigate(ActionOnlyNavDirections(R.id.action_global_homeFragment),
                                navOptions {
                                    launchSingleTop = true
                                })
                            navigate(
                                ActionHomeToNavigationVtm(
                                    GeoPoint(
                                        lat,
                                        lon
                                    )
                                )
                            )
                        }
                    }
                }
                appLinkData?.host != null && appLinkData.host == "deeplinks.example" && appLinkData.encodedPath != null -> {
                    // Keeps only path segments made entirely of digits. keywords[0] throws when
                    // there are none, and toInt throws for an id beyond Int range.
                    val keywords = appLinkData.pathSegments.filter {
                        TextUtils.isDigitsOnly(it)
                    }
                    Bundle().also { bundle ->
                        bundle.putInt("id", keywords[0].toInt())
                        navController?.run {
                            // Three steps build the back stack: home, then the around-me main
                            // screen, then the place itself, marked as a deep link with an empty
                            // name.
                            navigate(ActionOnlyNavDirections(R.id.action_global_homeFragment),
                                navOptions {
                                    launchSingleTop = true
                                })
                            navigate(ActionOnlyNavDirections(R.id.action_homeFragment_to_aroundMeMainFragment),
                                navOptions {
                                    launchSingleTop = true
                                })
                            navigate(
                                AroundMePlaceDirections(
                                    id = keywords[0].toInt(),
                                    name = "",
                                    isDeepLink = true
                                )
                            )
                        }
                    }
                }
                // launch returns at once, so the try around this when covers only starting the
                // coroutine, not exceptions thrown inside it. Each first() suspends until its
                // store emits.
                intent.hasExtra("chatMessage") -> lifecycleScope.launch {
                    // Home never ran on this path (a notification tapped at a cold start): the chat
                    // reads the stored sign-in as it opens, so it is restored first, as home does.
                    HomeFragment.ErrorMessageObserver(mapViewModel.getStringFlow(this@MainActivity, DataStoreKeys.token).first())
                    AccuracySetter(mapViewModel.getIntFlow(this@MainActivity, DataStoreKeys.memberId).first())
                    navController?.run {
                        val actionHomeToChat = ChatScreenSecondaryDirections(
                            chatMember = intent.getParcelableExtra<ChatMember>("chatMessage")
                        )
                        navigate(actionHomeToChat)
                    }
                }
                else -> {
                    // Observed with this activity as lifecycle owner, only when no deep link or
                    // chat extra matched.
                    mainViewModel.authState.observe(this, mainObserver)
                }
            }
        } catch (e: Exception) {
            // Malformed deep links are ignored
        }

        // Assigned only after the intent handling, so getBottomNavigation throws if called before
        // this line.
        bottomNav = binding.bottomNavigation

        try {
            // A failure is logged and not rethrown; if Mqtt.connect throws, the socket listener is
            // not started.
            Mqtt.connect(this)
            socketManager.startListeningToServer()

        } catch (e: Exception) {
            Log.e("mainactivity", e.localizedMessage ?: "")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later intents go only to the NavController's own deep-link matching; the manual parsing
        // in onCreate does not run again.
        navController?.handleDeepLink(intent)
    }

    /**
     * Property initializers run at construction, so this observer exists before onCreate uses it,
     * even though it is declared further down.
     */
    private val mainObserver = MainStateObserver(this)

    /** Hands each observed chat message to [function]. */
    class FunctionObserver(private val function: (ChatMessage) -> Unit) : Observer<ChatMessage> {
        override fun onChanged(value: ChatMessage) {
            function(value)
        }
    }

    /**
     * Implements Function1 so an instance can be wrapped in FunctionObserver. It notifies only for
     * messages from another member whose groupId is null.
     */
    class ChatMessageNotifier(private val activity: MainActivity) :
        Function1<ChatMessage, Unit> {
        override fun invoke(message: ChatMessage) {
            val shouldCreateMessage =
                message.senderId != SharedState.memberId && message.groupId == null
            if (shouldCreateMessage) {
                // Runs for every qualifying message. Creating a channel that already exists with
                // this id is allowed, and Android then updates only its name and description.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val name = "Way chat"
                    val description = "دریافت اعلانات چت"
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val mChannel = NotificationChannel("WAY_CHAT", name, importance)
                    mChannel.description = description
                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    val notificationManager = activity.notificationManager
                    notificationManager.createNotificationChannel(mChannel)
                }
                val replyLabel = "پاسخ"
                // The receiver must read the typed reply under "key_text_reply".
                val remoteInput = RemoteInput.Builder("key_text_reply").setLabel(replyLabel).build()
                val replyIntent = Intent(activity, NewMessageBroadCastReceiver::class.java)
                replyIntent.putExtra("chatMessage", message.sender)
                // The request code is the sender id, so each sender gets its own PendingIntent,
                // whose extras hold that sender.
                val replyPendingIntent = PendingIntent.getBroadcast(
                    activity,
                    message.senderId,
                    replyIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The reply action carries the RemoteInput, so the text typed in the notification
                // arrives with the broadcast; generated replies let the system offer suggested
                // answers.
                val replyAction = NotificationCompat.Action.Builder(
                    R.drawable.ic_report_place, replyLabel,
                    replyPendingIntent
                ).addRemoteInput(remoteInput).setAllowGeneratedReplies(true).build()
                // The content intent is the same reply broadcast, so tapping the notification body
                // sends it to NewMessageBroadCastReceiver rather than opening a screen. The title
                // falls back to a fixed string when the sender or its name is null.
                val mBuilder = NotificationCompat.Builder(activity, "WAY_CHAT")
                    .setSmallIcon(R.drawable.ic_main_message).setContentTitle(
                        message.sender?.name ?: "پیام دریافتی"
                    )
                    .setContentText(message.message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .addAction(replyAction)
                    .setAutoCancel(true)
                    .setContentIntent(replyPendingIntent)

                //todo add specific id for each conversation
                activity.notificationManager.notify(message.senderId, mBuilder.build())
            }
        }
    }
}
