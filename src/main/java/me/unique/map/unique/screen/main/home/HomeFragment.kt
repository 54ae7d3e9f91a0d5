/*
 * Runs the home map screen. When its view is set up, it warns if traffic goes through a VPN, asks
 * for notification permission on Android 13 and later, and binds DataStore flows and view-model
 * LiveData events to observers tied to the view's lifecycle. The saved year and day arrive through
 * those flows into fields, and the internet-gated block then reads them to decide whether to call
 * getHashKey. The nested Function1 classes check the network before they navigate or open the
 * road-guide sheet, and back presses are consumed once before the activity is finished.
 */
package me.unique.map.unique.screen.main.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer

import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import app.base.Activatable
import app.base.BaseFragment
import app.binding.MapOverlayBinding
import app.dialog.SwitchingClickListener
import app.util.isHashKeyExpired
import app.home.TileSourceHandler as ConfigEventObserver
import app.home.TrailCategoriesObserver as ErrorEventObserver
import app.home.HashKeyObserver as HashKeyEventObserver
import app.home.HomeClickListener
import app.home.HomeStateObserver
import navmodel.HomeVM as HomeVm
import app.home.EmptyStateObserver as MessageEventObserver
import app.home.RoadGuideSlideSheet
import app.home.RoadSignSectionObserver as UserEventObserver
import app.home.UpdateModelHandler as VersionEventObserver
import me.unique.map.unique.R
import app.click.NavHelper
import app.navigation.SharedState
import app.image.DataStoreKeys
import app.image.GrantOnlyPermissionListener
import app.image.SnackbarColorizerAction
import app.image.AppUtils.animateView as addClickEffect
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import app.image.AppUtils.isNetworkAvailable
import app.image.showToast
import app.image.showWarning
import androidx.lifecycle.asLiveData
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment<MapOverlayBinding, HomeVm>(), Activatable {
    /**
     * Passed as the second action to withInternetConnection in setupViews.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Mirrors each stored token into SharedState.
     */
    object ErrorMessageObserver : Function1<String, Unit> {
        override fun invoke(message: String) {
            SharedState.token = message
        }
    }

    /**
     * Mirrors each stored hash key into SharedState.
     */
    object ScreenNameObserver : Function1<String, Unit> {
        override fun invoke(screenName: String) {
            SharedState.hashKey = screenName
        }
    }

    /**
     * Goes offline-first: without a connection it shows a toast with the text from the given
     * context. Otherwise it navigates only if findNavController returns a controller; a null
     * result does nothing. requireContext throws if the fragment is not attached when this runs.
     */
    class AroundMeNavigator(private val fragment: HomeFragment) : Function1<Context, Unit> {
        override fun invoke(context: Context) {
            if (!isNetworkAvailable(fragment.requireContext())) {
                val message = context.getString(R.string.login_need_internet_connection)
                showToast(fragment, message)
            } else {
                fragment.findNavController(fragment)?.let { navController ->
                    NavHelper.navigate(
                        R.id.action_homeFragment_to_aroundMeMainFragment,
                        navController
                    )
                }
            }
        }
    }

    /**
     * Same flow as AroundMeNavigator, with the metro action id as the only difference.
     */
    class MetroNavigator(private val fragment: HomeFragment) : Function1<Context, Unit> {
        override fun invoke(context: Context) {
            if (!isNetworkAvailable(fragment.requireContext())) {
                val message = context.getString(R.string.login_need_internet_connection)
                showToast(fragment, message)
            } else {
                fragment.findNavController(fragment)?.let { navController ->
                    NavHelper.navigate(
                        R.id.action_homeFragment_to_metroFragment,
                        navController
                    )
                }
            }
        }
    }

    /**
     * Same flow as AroundMeNavigator, with the elviLix action id as the only difference.
     */
    class ElviLixNavigator(private val fragment: HomeFragment) : Function1<Context, Unit> {
        override fun invoke(context: Context) {
            if (!isNetworkAvailable(fragment.requireContext())) {
                val message = context.getString(R.string.login_need_internet_connection)
                showToast(fragment, message)
            } else {
                fragment.findNavController(fragment)?.let { navController ->
                    NavHelper.navigate(
                        R.id.action_homeFragment_to_elviLixMainFragment,
                        navController
                    )
                }
            }
        }
    }

    /**
     * Shows the road-guide sheet on the parent fragment manager under the tag
     * "RoadGuideSlideBottomSheet" when a connection exists, and otherwise shows the toast the
     * navigators use.
     */
    class RoadGuideSheetOpener(
        private val fragment: HomeFragment,
        private val binding: MapOverlayBinding,
    ) : Function1<Context, Unit> {
        override fun invoke(context: Context) {
            if (!isNetworkAvailable(fragment.requireContext())) {
                val message = context.getString(R.string.login_need_internet_connection)
                showToast(fragment, message)
            } else {
                // The sheet receives the statusText title as it is at tap time; later edits do not
                // reach an open sheet.
                RoadGuideSlideSheet(binding.statusText.text.toString()).show(
                    fragment.parentFragmentManager,
                    "RoadGuideSlideBottomSheet"
                )
            }
        }
    }

    /**
     * Unlike the navigators above, this skips the network check and goes straight to the sign-in
     * graph when a nav controller is found.
     */
    class SignInNavigator(private val fragment: HomeFragment) : () -> Unit {
        override fun invoke() {
            fragment.findNavController(fragment)?.let { navController ->
                NavHelper.navigate(R.id.action_homeFragment_to_signInGraph, navController)
            }
        }
    }

    class SignInNavigatorAlt(private val fragment: HomeFragment) : () -> Unit {
        override fun invoke() {
            fragment.findNavController(fragment)?.let { navController ->
                NavHelper.navigate(R.id.action_homeFragment_to_signInGraph, navController)
            }
        }
    }

    /**
     * Resolved lazily by Koin on first access and scoped to this fragment's ViewModel store.
     */
    val viewModel: HomeVm by viewModel()
    override fun getLayoutId(): Int = R.layout.fragment_home
    /**
     * Set by the first back press and cleared two seconds later; while it is true, the next back
     * press finishes the activity.
     */
    var isExitPending = false
    /**
     * Stays 0 until the SAVED_YEAR flow delivers a value, so any read before then passes 0 to
     * isHashKeyExpired.
     */
    var savedYear = 0
    var savedDay = 0

    override fun setupViews() {
        // The VPN check, the permission request and the HOME_STATE observer are all inside the
        // block handed to checkIfFragmentAttached; everything after it is registered outside that
        // block.
        checkIfFragmentAttached {
            // Warn the user when traffic goes through a VPN
            val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val sdkInt = Build.VERSION.SDK_INT
            var isVpnActive = false
            // From API 23, the VPN check reads NetworkCapabilities of activeNetwork. Older
            // versions fall back to the NetworkInfo type. A null network or null capabilities
            // leaves isVpnActive false, so no warning is shown.
            if (sdkInt >= Build.VERSION_CODES.M) {
                val activeNetwork = manager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
                    if (networkCapabilities != null) {
                        isVpnActive = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    }
                }
            } else {
                val activeNetworkInfo = manager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_VPN) {
                    isVpnActive = true
                }
            }
            if (isVpnActive) {
                showWarning(
                    this@HomeFragment,
                    "\u0628\u0631\u0627\u06cc \u0639\u0645\u0644\u06a9\u0631\u062f \u0628\u0647\u062a\u0631 \u0628\u0631\u0646\u0627\u0645\u0647 \u0644\u0637\u0641\u0627 VPN \u062e\u0648\u062f \u0631\u0627 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u06a9\u0646\u06cc\u062f"
                )
            }
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, no request
            // is made. The grant callback and the error listener are both empty, so the result
            // does not change this screen.
            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                Dexter.withContext(requireContext())
                    .withPermission("android.permission.POST_NOTIFICATIONS")
                    .withListener(GrantOnlyPermissionListener {})
                    .onSameThread()
                    .withErrorListener { }
                    .check()
            }
            lifecycleScope.launch(Dispatchers.Main) {
            }
            // HOME_STATE values go to HomeStateObserver for as long as the view lifecycle is
            // active.
            viewModel.getStringFlowLiveData(requireContext(), DataStoreKeys.HOME_STATE).asLiveData()
                .observe(viewLifecycleOwner, Observer(HomeStateObserver(this@HomeFragment)))
            Log.i("homeFragment", "init: 13")
        }
        Log.i("homeFragment", "init: 14")
        // Both observers only copy values into fields. Nothing re-runs the expiry check when a
        // later value arrives.
        viewModel.getIntFlowLiveData(requireContext(), DataStoreKeys.SAVED_YEAR).asLiveData()
            .observe(viewLifecycleOwner) { savedYear = it }
        viewModel.getIntFlowLiveData(requireContext(), DataStoreKeys.SAVED_DAY).asLiveData()
            .observe(viewLifecycleOwner) { savedDay = it }
        // Each stored hash key is copied into SharedState through ScreenNameObserver.
        viewModel.getStringFlowLiveData(
            requireContext(),
            DataStoreKeys.hashKey
        ).asLiveData().observe(viewLifecycleOwner, Observer(ScreenNameObserver))
        viewModel.getStringFlowLiveData(
            requireContext(),
            DataStoreKeys.token
        ).asLiveData().observe(viewLifecycleOwner, Observer(TextChangeHandler(this@HomeFragment)))
        // In the first action, syncData runs before the expiry check. getHashKey is requested only
        // when isHashKeyExpired returns true for the current savedYear and savedDay.
        withInternetConnection({
            viewModel.syncData()
            val isExpiredHashKey = isHashKeyExpired(savedYear, savedDay)
            Log.i("homeFragment", "init: savedYear $savedYear")
            Log.i("homeFragment", "init: savedDay $savedDay")
            Log.i("homeFragment", "init: isExpiredHashKey $isExpiredHashKey")
            if (isExpiredHashKey) {
                viewModel.getHashKey()
            }
        }, NoOpAction)
        binding.apply {
            // Each button gets its own HomeClickListener index, from 0 through 7, which is how
            // that listener tells the buttons apart. Changing an index changes which action a
            // button triggers.
            imgNavigate.setOnClickListener(HomeClickListener(this@HomeFragment, 0))
            btnProfile.setOnClickListener(HomeClickListener(this@HomeFragment, 1))
            btnMenu.setOnClickListener(HomeClickListener(this@HomeFragment, 2))
            imgAroundMe.setOnClickListener(HomeClickListener(this@HomeFragment, 3))
            imgMetro.setOnClickListener(HomeClickListener(this@HomeFragment, 4))
            imgWhoIsWhere.setOnClickListener(HomeClickListener(this@HomeFragment, 5))
            imgOfflineMap.setOnClickListener(HomeClickListener(this@HomeFragment, 6))
            imgRoute.setOnClickListener(HomeClickListener(this@HomeFragment, 7))
            // Inside apply, the second argument is the binding rather than the fragment.
            imgWayRoadGuide.setOnClickListener(SwitchingClickListener(this@HomeFragment, this))
            addClickEffect(imgAroundMe)
            addClickEffect(imgCity)
            addClickEffect(imgNavigate)
            addClickEffect(imgWhoIsWhere)
            addClickEffect(imgMetro)
            addClickEffect(imgOfflineMap)
            addClickEffect(imgRoute)
            addClickEffect(imgWayRoadGuide)
        }
        // Each view-model event stream is bound to viewLifecycleOwner, so its observer is dropped
        // when the view is destroyed and registered again the next time setupViews runs.
        viewModel.messageEvent.observe(viewLifecycleOwner, Observer(MessageEventObserver))
        viewModel.userEvent.observe(viewLifecycleOwner, Observer(UserEventObserver(this)))
        viewModel.hashKeyEvent.observe(viewLifecycleOwner, Observer(HashKeyEventObserver(this)))
        viewModel.versionEvent.observe(viewLifecycleOwner, Observer(VersionEventObserver(this)))
        viewModel.errorEvent.observe(viewLifecycleOwner, Observer(ErrorEventObserver(this)))
        viewModel.configEvent.observe(viewLifecycleOwner, Observer(ConfigEventObserver(this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from a screen opened through the navigators,
        // not just the first display.
        checkNetworkConnection()
    }


    override fun onPause() {
        super.onPause()

    }

    /** MainActivity hands its back presses to the nav host's fragment as Activatable.isActive(). */
    override fun isActive(): Boolean = onBackPressed()

    // A second back press within two seconds leaves the app
    override fun onBackPressed(): Boolean {
        // First press: the flag is set, the snackbar is shown, and true is returned so the press
        // is consumed. For example, a press at 0 s shows the snackbar, and a second press at 1.5 s
        // finishes the activity and returns false. A second press at 2.5 s instead finds the flag
        // cleared and shows the snackbar again.
        return if (!isExitPending) {
            isExitPending = true
            val snackBar =
                Snackbar.make(
                    requireView(),
                    "برای خروج دوباره بازگشت را بزنید",
                    Snackbar.LENGTH_SHORT
                )
            snackBar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
            // Limits the message to one line.
            snackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = 1
            snackBar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
            val view = snackBar.view
            // The cast holds only when the snackbar view's layout params are
            // FrameLayout.LayoutParams. The edited params are written back before show() so the
            // bottom gravity takes effect.
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.BOTTOM
            // Forces right-to-left layout on the snackbar whatever the device locale is.
            ViewCompat.setLayoutDirection(snackBar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
            checkIfFragmentAttached(SnackbarColorizerAction(snackBar, this))
            view.layoutParams = params
            snackBar.show()
            // The flag is reset after 2000 ms on a coroutine that is not tied to this fragment's
            // lifecycle, so the reset still happens after the view is gone.
            GlobalScope.launch {
                delay(2000)
                isExitPending = false
            }
            true
        } else {
            // Finishing goes through checkIfFragmentAttachedInActivity, and false is returned in
            // either case.
            checkIfFragmentAttachedInActivity { requireActivity().finish() }
            false
        }
    }
}
