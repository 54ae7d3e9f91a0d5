/*
 * Drives the splash screen. It copies the stored year, day, hash key and verification key from the
 * view model's flows into fields and into SharedState, then checks the network connection. With a
 * connection it asks for a new hash key only when the saved year and day count as expired. Without
 * one it goes to the home screen after two seconds. Each auth state the view model emits picks the
 * route, and the first emission also starts turning offline map categories into database entities
 * that are then inserted.
 */
package me.unique.map.unique.screen.splash

import android.util.Log
import androidx.lifecycle.asLiveData

import app.base.BaseFragment
import app.binding.ProgressTextBinding as FragmentSplashBinding
import app.util.HashKeyGenerator
import app.image.AppUtils
import app.image.DataStoreKeys
import app.navigation.SharedState
import app.splash.hashkey.HashKeyStatusHandler
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashFragment : BaseFragment<FragmentSplashBinding, SplashViewModel>() {

    val viewModel: SplashViewModel by viewModel()

    /**
     * Both fields start at 0 and change only when the DataStore observers below emit, so any code
     * that reads them earlier sees 0.
     */
    var savedYear = 0
    var savedDay = 0

    override fun setupViews() {

        viewModel
            .getIntFlow(requireContext(), DataStoreKeys.savedYear)
            .asLiveData()
            .observe(viewLifecycleOwner) {
                savedYear = it
            }

        viewModel
            .getIntFlow(requireContext(), DataStoreKeys.savedDay)
            .asLiveData()
            .observe(viewLifecycleOwner) {
                savedDay = it
            }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.getStringFlow(requireContext(), DataStoreKeys.hashKey)
            .asLiveData()
            .observe(viewLifecycleOwner) {
                 // The stored hash key is published through SharedState.hashKey, and the
                 // verification key through setGroupTags.
                 SharedState.hashKey = it
            }

        viewModel.getStringFlow(requireContext(), DataStoreKeys.verificationKey)
            .asLiveData()
            .observe(viewLifecycleOwner) {
                 // The verification key is stored as SharedState.groupTags.
                 SharedState.groupTags = it
            }


        // The success block reads savedYear and savedDay at the moment it runs, not when it is
        // registered.
        checkNetworkConnection(
            success = {
                val currentDayYear = HashKeyGenerator.isExpiredHashKey(savedYear, savedDay)
                Log.i("splashFragment", "init: savedYear $savedYear")
                Log.i("splashFragment", "init: savedDay $savedDay")
                Log.i("splashFragment", "init: isExpiredHashKey $currentDayYear")
                if (currentDayYear) {
                    // This runs only when isExpiredHashKey reports true for the saved year and
                    // day. Otherwise nothing is requested here.
                    viewModel.getHashKey()
                }
            },
            error = {
                AppUtils.runDelayed(2000) {
                    // The safe call skips navigation when no controller is returned.
                    findNavController()?.navigate(R.id.action_global_homeFragment)
                }
            },
        )

        binding.versionText.text = " نسخه 4.6.17"

        viewModel.authState.observe(viewLifecycleOwner) { authState ->
            when (authState) {
                is SplashViewModel.AuthState.Authenticate -> {
                    if (!authState.isAuthenticated) {
                        AppUtils.runDelayed(2000) {

                        }
                    } else {
                        AppUtils.runDelayed(2000) {

                        }
                    }
                }
                is SplashViewModel.AuthState.UnauthenticatedState -> {
                    // The main activity overlay is hidden before the delayed jump to home.
                    hideMainActivityOverlay()
                    AppUtils.runDelayed(2000) {
                        findNavController()?.navigate(R.id.action_global_homeFragment)
                    }
                }

                else -> {
                    AppUtils.runDelayed(2000) {
                        findNavController()?.navigate(R.id.action_global_homeFragment)
                    }
                }
            }

            // Every authState emission runs this block, so the hasObservers check keeps repeat
            // emissions from adding more observers.
            if (!viewModel.offlineMapCategories.hasObservers()) viewModel.offlineMapCategories.observe(viewLifecycleOwner) { categoryList ->
                hideMainActivityOverlay()

                // A null list is skipped. Each category becomes one insert call.
                categoryList?.map { category ->

                    val entityList = arrayListOf<CitiesCategoryEntity.CitiesEntity>()

                    // Each offline map is copied field by field into a child entity of that
                    // category.
                    category.offlineMaps.forEach { offlineMap ->
                        entityList.add(
                            CitiesCategoryEntity.CitiesEntity(
                                idCity = offlineMap.id,
                                title = offlineMap.title,
                                box = offlineMap.box,
                                file = offlineMap.file,
                                file_size = offlineMap.fileSize,
                                offline_map_category_id = offlineMap.offlineMapCategoryId,
                            )
                        )
                    }
                    // id is always 0 here. The server's category id goes into idCategory.
                    val entity = CitiesCategoryEntity(
                        id = 0,
                        idCategory = category.id,
                        title = category.title,
                        status = category.status,
                        offlineMaps = entityList
                    )

                    viewModel.insert(entity)

                }
            }
        }

        // HashKeyStatusHandler receives this fragment along with each hash key result.
        viewModel.hashKey.observe(
            viewLifecycleOwner,
            HashKeyStatusHandler(this)
        )

    }

    override fun getLayoutId(): Int = R.layout.fragment_splash

}
