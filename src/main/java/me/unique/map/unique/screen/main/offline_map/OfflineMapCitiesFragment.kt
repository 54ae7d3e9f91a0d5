/*
 * Shows the list of offline city maps and handles downloading, opening and deleting them.
 * setupViews first hooks the back-press callback. It then checks the session token: without
 * permission it shows a login prompt and returns, so the list and the observers stay unbound.
 * Otherwise it binds the adapter and sends four view-model streams to helper objects, all tied to
 * the view lifecycle. Row clicks come back through the adapter's method references into the
 * private handlers. The back callback asks for confirmation while a download is showing progress.
 */
package me.unique.map.unique.screen.main.offline_map

import android.app.Activity
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.binding.MainTabsBase
import app.click.ClickDispatcher
import app.click.NavHelper
import app.dialog.StatusDialog
import app.image.checkIfFragmentAttachedInActivity
import app.image.withFragmentActivity
import app.navigation.SharedState
import app.offlinemap.CategoriesLoadedHandler
import app.offlinemap.CitiesAdapter
import app.offlinemap.CitiesLoadedLambda
import app.offlinemap.CitiesViewModel
import app.offlinemap.ConfirmDownloadLambda
import app.offlinemap.DeleteMapCallbackLambda
import app.offlinemap.OfflineMapToVtmDirections
import app.offlinemap.ShowCitiesLambda
import app.offlinemap.StateRenderer
import app.image.checkIfFragmentAttached
import app.permission.PermissionChecker
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import org.koin.androidx.viewmodel.ext.android.viewModel

class OfflineMapCitiesFragment : BaseFragment<MainTabsBase, CitiesViewModel>() {
    /**
     * The JVM getter is renamed because the property's default getter, getViewModel(), would clash
     * with the explicit getViewModel() declared below.
     */
    @get:JvmName("citiesViewModel") private val viewModel: CitiesViewModel by viewModel()

    /**
     * Built when the fragment is constructed. The bound references pass each row's clicks to
     * onCityClicked and onDownloadDeleteItemClicked.
     */
    val citiesAdapter =
        CitiesAdapter(::onCityClicked, ::onDownloadDeleteItemClicked)

    private val cityItems = ArrayList<CitiesCategoryEntity.CitiesEntity>()

    fun getViewModel(): CitiesViewModel = viewModel

    override fun getLayoutId(): Int = R.layout.fragment_offline_map_cities

    override fun setupViews() {
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed. It is added only when the fragment is attached to an activity.
        checkIfFragmentAttachedInActivity {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
        }

        // When the login prompt succeeds, CitiesRefreshOnAttach is run through
        // withFragmentActivity instead of repeating the setup below.
        if (PermissionChecker.isNotGranted(SharedState.token)) {
            showLoginPrompt(
                false,
                callbackTo = {
                    findNavController()?.let {
                        NavHelper.navigate(R.id.action_global_signInGraph, it)
                    }
                },
                callback = { success ->
                    if (success) {
                        withFragmentActivity(CitiesRefreshOnAttach(this@OfflineMapCitiesFragment))
                    }
                }
            )
            // This early return leaves the adapter, the header click and every observer
            // unregistered for this view.
            return
        }
        binding.listView.setAdapter(citiesAdapter)

        binding.headerImage.setOnClickListener(ClickDispatcher(this@OfflineMapCitiesFragment))

        viewModel.stateEvent.observe(
            viewLifecycleOwner,
            StateRenderer(binding,this@OfflineMapCitiesFragment)::invoke
        )
        viewModel.categoriesEvent.observe(
            viewLifecycleOwner,
            CategoriesLoadedHandler(this@OfflineMapCitiesFragment)::invoke
        )
        viewModel.citiesData.observe(
            viewLifecycleOwner,
           ShowCitiesLambda(this@OfflineMapCitiesFragment)::invoke)

        viewModel.citiesEvent.observe(
            viewLifecycleOwner,
            CitiesLoadedLambda(binding,this@OfflineMapCitiesFragment)::invoke
        )

    }

    /**
     * A downloaded city opens the map screen with its box and file name; a null city passes empty
     * strings for both. Any other city goes to the download confirmation, but only while the
     * fragment is attached.
     */
    private fun onCityClicked(city: CitiesCategoryEntity.CitiesEntity?, downloaded: Boolean) {
        if (downloaded) {
            findNavController()?.navigate(
                OfflineMapToVtmDirections(
                    city?.box ?: "",
                    city?.fileName ?: ""
                )
            )
        } else
            checkIfFragmentAttached(ConfirmDownloadLambda(this@OfflineMapCitiesFragment, city))
    }

    /**
     * Re-dispatches the back press through the fragment's own activity and ignores the activity
     * argument it is given.
     */
    class OfflineMapBackPressedLambda(
        private val fragment: OfflineMapCitiesFragment
    ) : Function1<Activity, Unit> {
        override fun invoke(activity: Activity): Unit {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            return Unit
        }
    }

    /**
     * Created enabled, so it intercepts back presses from the moment setupViews registers it.
     */
    private var backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A visible progress container is taken to mean that a download is running, so the
            // user is asked before leaving.
            if (binding.progressContainer.visibility == View.VISIBLE) {
                StatusDialog(
                    true, 6,
                    "شما در حال دانلود نقشه میباشید، آیا دانلود نقشه متوقف شود؟"
                )
                {
                    // Disabling first makes the next back press skip this callback.
                    isEnabled = false
                    withFragmentActivity(CitiesRefreshOnAttach(this@OfflineMapCitiesFragment))
                }.show(childFragmentManager, "offlineMapCittiesFragment")

            } else {
                // The callback must be disabled before re-dispatching. Otherwise onBackPressed
                // would call this same callback again instead of doing the default back
                // navigation.
                isEnabled = false
                checkIfFragmentAttachedInActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * The parameter order is the reverse of onCityClicked: the flag comes first here. A city that
     * is not downloaded gets the download confirmation; a downloaded one gets a delete dialog that
     * runs DeleteMapCallbackLambda. If city is null, its title is shown as "null" because
     * toString() is called on a null.
     */
    private fun onDownloadDeleteItemClicked(
        isDownloaded: Boolean,
        city: CitiesCategoryEntity.CitiesEntity?
    ) {
        if (!isDownloaded)
            checkIfFragmentAttached(ConfirmDownloadLambda(this@OfflineMapCitiesFragment, city))
        else {
            StatusDialog(
                true, 3,
                "آیا مایل به حذف نقشه ${city?.title.toString()} هستید؟",
                DeleteMapCallbackLambda(city, this@OfflineMapCitiesFragment)
            ).show(childFragmentManager, "offlineMapCittiesFragment")
        }
    }

}
