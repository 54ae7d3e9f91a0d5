/*
 * Shows saved route categories in a recycler view with a progress bar, fed by
 * SaveRouteOsmViewModel live data. setupViews attaches the adapter, shows the progress bar and
 * registers observers tied to the view lifecycle. These observers refresh the list, react to
 * delete results, add single route items, handle the full item list and handle errors. The
 * adapter's callbacks open an item, confirm deletion through a dialog, or show a route. Each
 * callback except deletion is wrapped in an attachment check. A back-press callback selects a tab
 * on the parent screen and then passes the back press on.
 */
package me.unique.map.unique.screen.main.save_route

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.api.MapService
import app.base.BaseFragment
import app.binding.ProgressRecyclerBaseBinding
import app.dialog.StatusDialog
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.route.save.AddRouteItemAction
import app.route.save.DeleteRouteAction
import app.route.save.DeleteRouteCallback
import app.route.save.HideProgressAction
import app.route.save.ItemClickAttachAction
import app.route.save.RouteCategoryAdapter
import app.route.save.RouteListUpdater
import app.route.save.RouteUpdateErrorHandler
import app.route.save.SaveRouteOsmViewModel
import app.route.save.ShowRouteLambda
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity

class ListRouteOsmFragment: BaseFragment<ProgressRecyclerBaseBinding, SaveRouteOsmViewModel>() {

    companion object {

        const val DEFAULT_TAB = 0

    }

    /**
     * LazyThreadSafetyMode.NONE skips locking around the first getViewModel call.
     */
    val viewModel: SaveRouteOsmViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SaveRouteOsmViewModel>()
    }
    private val repository by lazy(LazyThreadSafetyMode.NONE) { get<MapService>() }
    var routeCategories = ArrayList<RouteCategoriesEntity>()
    /**
     * The adapter takes three callbacks in order: item click, delete request and show route. A
     * delete request opens a StatusDialog that carries a DeleteRouteAction built from the
     * callback's second argument.
     */
    val routeAdapter = RouteCategoryAdapter({ item ->

        checkIfFragmentAttached(ItemClickAttachAction(this, item))

    }, { _, p1 ->

        StatusDialog(true, 3, "آیا از حذف این مسیر مطمئن هستید؟", DeleteRouteAction(this, p1))
            .show(childFragmentManager, "listPlace")

    }, { item ->

        checkIfFragmentAttached(ShowRouteLambda(this, item))

    })

    // On back press the third tab of the parent screen is selected before leaving.
    private var onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The callback disables itself first, so the dispatcher call below skips it and
            // reaches the next handler instead of coming back here.
            isEnabled = false
            // Index 2 is the third tab. The safe calls do nothing when the tab layout or that tab
            // is missing.
            SaveRouteOsmMainFragment.getTabLayout()?.getTabAt(2)?.select()
            checkIfFragmentAttachedInActivity {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun setupViews() {

        binding.recyclerView.adapter = routeAdapter
        binding.progressBar.visibility = View.VISIBLE

        viewModel.categoriesLiveData.observe(viewLifecycleOwner, RouteListUpdater(binding, this))

        viewModel.deleteResult.observe(viewLifecycleOwner, DeleteRouteCallback(this, binding))

        // The method references adapt these action objects to the observer interface.
        viewModel.routeItemLiveData.observe(viewLifecycleOwner, AddRouteItemAction(this, binding)::invoke)

        viewModel.routeItemsLiveData.observe(viewLifecycleOwner, HideProgressAction(binding)::invoke)

        viewModel.errorLiveData.observe(viewLifecycleOwner, RouteUpdateErrorHandler(binding))

        checkIfFragmentAttachedInActivity {
            // setupViews enables the callback again each time, because the back handler turns it
            // off. Registering it with viewLifecycleOwner removes it when the view is destroyed.
            onBackPressedCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_saved_route_list
    }

}
