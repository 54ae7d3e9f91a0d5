/*
 * Reacts to each navigation state the view model emits by updating the navigation screen and its
 * fragment. Route results (Neshan, car, bicycle, foot) either set up a new destination, with a map
 * click and a route list for Neshan and car, or only redraw the route when reNavigation is set.
 * The Neshan result also appends every step's start point to the fragment's point history. Search
 * and reverse-search results hide the overlay and progress bar, then open a results dialog or fill
 * the address text. The remaining states only toggle the progress bar or store the routing
 * provider.
 */
package app.navigation2

import android.util.Log
import android.view.View
import app.binding.AbstractMapNavigationBinding
import map.location.GeoPointConverter
import app.search.SearchNavigationDialog
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import org.osmdroid.util.GeoPoint
import app.image.checkIfFragmentAttached
import app.image.showBottomSnackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NavigationStateObserver(
        val binding: AbstractMapNavigationBinding,
        val fragment: NavigationVtmFragment) : (NavigationVM.NavigationState) -> Unit {

    /**
     * Each call handles exactly one state. The final else hides the progress bar for any state not
     * listed, so an unexpected state does not leave the spinner showing.
     */
    override fun invoke(st: NavigationVM.NavigationState) {
        when (st) {

            is NavigationVM.NavigationState.NeshanNavigation -> {

                // Walks routes, then legs, then steps, recording each step's start into
                // fragment.geoPointsHistory. The Boolean returned by each add is kept, giving one
                // list per leg and one per route.
                val mutableList = mutableListOf<MutableList<MutableList<Boolean>>>()
                for (x in st.neshanResponse.routes) {
                    val newLeg = mutableListOf<MutableList<Boolean>>()
                    for (y in x.legs) {
                        // The lambda parameter st shadows the state, so inside it st is a step,
                        // not the NavigationState.
                        val list = y.steps.map { st ->
                            val start = GeoPoint(
                                st.startLocation[1].toFloat().toDouble(),
                                st.startLocation[0].toFloat().toDouble()
                            )
                            // The code reads index 1 as latitude and index 0 as longitude, because
                            // GeoPoint takes latitude first: [51.4, 35.7] becomes GeoPoint(35.7,
                            // 51.4). Going through Float drops digits beyond float precision. The
                            // time is the millisecond clock multiplied by 1000.
                            fragment.geoPointsHistory.add(
                                GeoPointWithTime(
                                    GeoPointConverter.convert(start),
                                    System.currentTimeMillis() * 1000
                                )
                            )
                        }.toMutableList()
                        newLeg.add(list)
                    }
                    mutableList.add(newLeg)
                }

                // The route count sets the padding.
                if (st.neshanResponse.routes.size == 1) {
                    // Exactly one route gives clipped children and 4sdp side padding. Zero or
                    // several routes fall to the else branch: 14sdp sides, and clipping off so
                    // items may draw into the padding. Top and bottom stay 1sdp either way.
                    binding.speedList.apply {
                        clipToPadding = true
                        setPaddingRelative(
                            resources.getDimension(R.dimen._4sdp).toInt(),
                            resources.getDimension(R.dimen._1sdp).toInt(),
                            resources.getDimension(R.dimen._4sdp).toInt(),
                            resources.getDimension(R.dimen._1sdp).toInt()
                        )

                    }
                } else {
                    binding.speedList.apply {
                        clipToPadding = false
                        setPaddingRelative(
                            resources.getDimension(R.dimen._14sdp).toInt(),
                            resources.getDimension(R.dimen._1sdp).toInt(),
                            resources.getDimension(R.dimen._14sdp).toInt(),
                            resources.getDimension(R.dimen._1sdp).toInt()
                        )

                    }
                }



                // On a first result, the address is cleared, the destination is handled as a map
                // click and the list shows the routes. On re-navigation only the route is redrawn.
                // (The address view txt_dest_address_fa is the detail box's txtSave field.)
                if (!st.reNavigation) {
                    // The ReverseSearch branch below is what fills this address text again.
                    binding.navDetailBox.txtSave.text = ""
                    fragment.onMapClick(st.destination)
                    // errorCallback gets the route items and is then attached as speedList's
                    // adapter, so the list shows exactly these routes.
                    fragment.errorCallback.setItems(st.neshanResponse.routes)
                    fragment.binding.speedList.adapter = fragment.errorCallback
                } else {
                    // With reNavigation the adapter, address and destination stay as they were.
                    // The padding above is still reapplied for this result.
                    fragment.showRoute()
                }
            }

            is NavigationVM.NavigationState.NavigationResCar -> {
                // Follows the Neshan flow but uses routeCallback as the adapter and stores the
                // routes in fragment.routeList. Here padding is set only on a fresh result, with
                // 12sdp instead of 14sdp for several routes, and no point history is recorded.
                if (!st.reNavigation) {
                    binding.navDetailBox.txtSave.text = ""
                    fragment.onMapClick(st.destination)
                    fragment.routeCallback.setItems(st.wayRoutes)
                    fragment.binding.speedList.adapter = fragment.routeCallback
                    fragment.routeList = st.wayRoutes
                    // routeList was just assigned st.wayRoutes, so this tests the new count. One
                    // route gives 4sdp with clipping; zero, two or more give 12sdp without
                    // clipping.
                    if (fragment.routeList.size == 1) {
                        binding.speedList.apply {
                            clipToPadding = true
                            setPaddingRelative(
                                resources.getDimension(R.dimen._4sdp).toInt(),
                                resources.getDimension(R.dimen._1sdp).toInt(),
                                resources.getDimension(R.dimen._4sdp).toInt(),
                                resources.getDimension(R.dimen._1sdp).toInt()
                            )

                        }
                    } else {
                        binding.speedList.apply {
                            clipToPadding = false
                            setPaddingRelative(
                                resources.getDimension(R.dimen._12sdp).toInt(),
                                resources.getDimension(R.dimen._1sdp).toInt(),
                                resources.getDimension(R.dimen._12sdp).toInt(),
                                resources.getDimension(R.dimen._1sdp).toInt()
                            )

                        }
                    }
                } else {
                    fragment.showRoute()
                }
            }

            is NavigationVM.NavigationState.NavigationResBicycle -> {
                // Bicycle and foot results only clear the address and handle the destination; they
                // set no adapter, route list or padding.
                if (!st.reNavigation) {
                    binding.navDetailBox.txtSave.text = ""
                    fragment.onMapClick(st.destination)

                } else {
                    fragment.showRoute()
                }
            }

            is NavigationVM.NavigationState.NavigationResFoot -> {
                // Handled exactly like the bicycle result.
                if (!st.reNavigation) {
                    binding.navDetailBox.txtSave.text = ""
                    fragment.onMapClick(st.destination)

                } else {
                    fragment.showRoute()
                }
            }

            is NavigationVM.NavigationState.SearchReceived -> {
                // The overlay and spinner are hidden before either outcome, so both empty and
                // non-empty results end the loading state.
                fragment.hideMainActivityOverlay()
                binding.progressBar.visibility = View.GONE
                if (st.search.result.isEmpty()) {
                    // An empty result shows a fixed Persian "nothing found" snackbar and passes
                    // FragmentAttachedCheck to checkIfFragmentAttached. Nothing is saved and no
                    // dialog opens.
                    fragment.showBottomSnackbar("موردی یافت نشد")
                    fragment.checkIfFragmentAttached(FragmentAttachedCheck)

                } else {
                    fragment.binding.apply {
                        // The query saved and shown is the trimmed search box text as it is when
                        // the result arrives. That can differ from the query sent if the user
                        // typed since.
                        fragment.lastSearchText = searchInput.text.toString().trim()
                        // Save search suggestion before showing results
                        val suggestions = SearchSuggestions(fragment.lastSearchText, 0)
                        val viewModel = fragment.viewModel
                        // The insert runs on the io scheduler and reports to SuggestionSavedAction
                        // on the main thread. Its disposable is kept with the view model's other
                        // subscriptions, and the dialog below opens without waiting for it.
                        viewModel.disposables.add(viewModel.searchSuggestionDao.insert(suggestions)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(SuggestionSavedAction(suggestions, viewModel)))

                        // clear() empties the previous list object itself before the field is
                        // replaced, so any other holder of that list now sees it empty.
                        fragment.searchPlaces?.clear()
                        fragment.searchPlaces = st.search.result
                        // The dialog is added to the child fragment manager under the tag "search"
                        // with the trimmed query and the new places.
                        SearchNavigationDialog.newInstance(fragment.lastSearchText, fragment.searchPlaces!!)
                            .show(fragment.childFragmentManager, "search")
                    }
                }
            }

            is NavigationVM.NavigationState.ReverseSearch -> {
                fragment.hideMainActivityOverlay()
                binding.progressBar.visibility = View.GONE
                val displayName = st.reverseSearch.display_name
                // Only the first matching key is logged, in this fixed order from road to
                // residential; an address with both town and city logs only town. Nothing here
                // changes the screen.
                when {
                    st.reverseSearch.address.containsKey("road") ->
                        Log.d("navVtmFragment", "reverseSearch.address: road ${st.reverseSearch.address["road"]}")

                    st.reverseSearch.address.containsKey("village") ->
                        Log.d("navVtmFragment", "reverseSearch.address: village ${st.reverseSearch.address["village"]}")

                    st.reverseSearch.address.containsKey("town") ->
                        Log.d("navVtmFragment", "reverseSearch.address: town ${st.reverseSearch.address["town"]}")

                    st.reverseSearch.address.containsKey("state") ->
                        Log.d("navVtmFragment", "reverseSearch.address: state ${st.reverseSearch.address["state"]}")

                    st.reverseSearch.address.containsKey("district") ->
                        Log.d("navVtmFragment", "reverseSearch.address: district ${st.reverseSearch.address["district"]}")

                    st.reverseSearch.address.containsKey("districtcity") ->
                        Log.d("navVtmFragment", "reverseSearch.address: districtcity ${st.reverseSearch.address["districtcity"]}")

                    st.reverseSearch.address.containsKey("city") ->
                        Log.d("navVtmFragment", "reverseSearch.address: city ${st.reverseSearch.address["city"]}")

                    st.reverseSearch.address.containsKey("county") ->
                        Log.d("navVtmFragment", "reverseSearch.address: county ${st.reverseSearch.address["county"]}")

                    st.reverseSearch.address.containsKey("municipality") ->
                        Log.d("navVtmFragment", "reverseSearch.address: municipality ${st.reverseSearch.address["municipality"]}")

                    st.reverseSearch.address.containsKey("amenity") ->
                        Log.d("navVtmFragment", "reverseSearch.address: amenity ${st.reverseSearch.address["amenity"]}")

                    st.reverseSearch.address.containsKey("neighbourhood") ->
                        Log.d("navVtmFragment", "reverseSearch.address: neighbourhood ${st.reverseSearch.address["neighbourhood"]}")

                    st.reverseSearch.address.containsKey("residential") ->
                        Log.d("navVtmFragment", "reverseSearch.address: residential ${st.reverseSearch.address["residential"]}")
                }
                // An empty display_name falls back to the first leg's summery of the last
                // direction response, or "" when it has no route or leg. If there is no direction
                // response yet, SummaryTextLambda is handed to runOnceAttached instead.
                if (displayName.isEmpty()) {
                    if (fragment.viewModel.lastDirectionResponse != null) {
                        binding.navDetailBox.txtSave.text =
                            fragment.viewModel.lastDirectionResponse!!.routes
                                .firstOrNull()?.legs?.firstOrNull()
                                ?.let {
                                    it.summery
                                } ?: ""
                    } else {
                        fragment.runOnceAttached(fragment, SummaryTextLambda(binding, fragment))
                    }

                } else {
                    binding.navDetailBox.txtSave.text = displayName
                }

            }

            is NavigationVM.NavigationState.UseRouting -> {
                // Only stores which routing provider the fragment uses; the progress bar is left
                // as it is.
                fragment.mapProvider = st.useRoute
            }

            is NavigationVM.NavigationState.Loading -> {
                // Loading is the only state here that shows the progress bar.
                binding.progressBar.visibility = View.VISIBLE
            }

            is NavigationVM.NavigationState.ErrorApiState -> {
                // An API error only hides the progress bar; this branch shows no message.
                binding.progressBar.visibility = View.GONE
                st.code
            }

            is NavigationVM.NavigationState.Idle -> {
                binding.progressBar.visibility = View.GONE
            }

            else -> {
                binding.progressBar.visibility = View.GONE
            }

        }
    }
}
