/*
 * Shows the user's groups in a RecyclerView backed by GroupsAdapter, with a skeleton placeholder
 * covering the list until data arrives. setupViews wires everything. UiStateObserver and
 * GroupsListObserver receive the fragment itself and react to the shared ViewModel's events and
 * group list. The adapter's three callbacks lead to an open action, a confirmation dialog carrying
 * a delete action, and an update bottom sheet. The nested callable classes capture the fragment to
 * open sign-in navigation or bottom sheets, and the companion exposes the binding and a refresh
 * helper for outside callers.
 */
package me.unique.map.unique.screen.main.who_where

import android.content.Context
import android.os.Build
import app.base.BaseFragment
import app.click.NavHelper
import app.binding.RecyclerFabBaseBinding
import app.dialog.StatusDialog
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.data.socket.LocationSocketIOManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import app.image.AppUtils
import elvilix.DeleteGroupAction
import elvilix.FabClickListener
import elvilix.GroupsAdapter
import elvilix.GroupsListObserver
import elvilix.ElviLixBottomSheetFragment
import elvilix.NewGroupBottomSheetFragment
import elvilix.OpenGroupAction
import elvilix.ScrollChangeListener
import elvilix.UiStateObserver
import elvilix.UnitAction
import elvilix.UpdateGroupBottomSheet
import elvilix.ElviLixListVM

class ElviLixListFragment : BaseFragment<RecyclerFabBaseBinding, ElviLixListVM>() {
    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments of that
     * activity see the same events and group data.
     */
    val viewModel: ElviLixListVM by sharedViewModel()
    private val socketManager: LocationSocketIOManager by inject()

    // adapters
    internal val listAdapter = GroupsAdapter(
        onGroupClick = ::onListItemClicked,
        onActionClick = ::onListItemUpdate,
        onDeleteClick = ::onListItemDelete
    )

    /**
     * Read by refreshOrFetch: while empty, a refresh hides the skeleton; otherwise it hides the
     * main activity overlay instead.
     */
    internal var searchText = ""

    /**
     * Null until setupViews builds it; refreshOrFetch uses a safe call, so a refresh before that
     * does nothing to the skeleton.
     */
    internal var shimmerController: RecyclerViewSkeletonScreen? = null

    override fun setupViews() {
        // The base class's loader is assigned the injected manager's socket before any view is
        // wired.
        loader = socketManager.getSocket()
        with(binding) {
            recyclerView.adapter = listAdapter

            // The skeleton shows the shimmer layout over the recycler at once; listAdapter is
            // passed so the real rows can return when hide() is called.
            shimmerController = RecyclerViewSkeletonScreen.Builder(recyclerView)
                .adapter(listAdapter)
                .load(R.layout.shimmer_who_where_list)
                .show()

            // Both observers are tied to viewLifecycleOwner, so they stop when the view is
            // destroyed and a rebuilt view registers fresh ones.
            viewModel.events.observe(viewLifecycleOwner, UiStateObserver(this@ElviLixListFragment))
            viewModel.groupsLiveData.observe(
                viewLifecycleOwner,
                GroupsListObserver(this@ElviLixListFragment)
            )
            // The integer tells FabClickListener which button fired: 0 for the secondary FAB, 1
            // for the primary.
            fabSecondary.setOnClickListener(FabClickListener(this@ElviLixListFragment, 0))
            fabPrimary.setOnClickListener(FabClickListener(this@ElviLixListFragment, 1))

            // View.setOnScrollChangeListener needs API 23 (M), so older devices get no scroll
            // listener at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                recyclerView.setOnScrollChangeListener(ScrollChangeListener(this))
            }

            AppUtils.animateView(fabSecondary)
            AppUtils.animateView(fabPrimary)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_who_where_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /////////////////////// adapter ///////////////////////
    /* groups list */
    private fun onListItemClicked(data: GroupsData) {
        // The clicked group goes to OpenGroupAction, which AppUtils.runAtFrontOfQueue runs.
        AppUtils.runAtFrontOfQueue(OpenGroupAction(this, data))
    }

    /**
     * position is the adapter row; the dialog is given a DeleteGroupAction bound to that row.
     */
    private fun onListItemDelete(position: Int) {
        StatusDialog(
            true,
            3,
            "\u0622\u06cc\u0627 \u0627\u0632 \u062d\u0630\u0641 \u0627\u06cc\u0646 \u06af\u0631\u0648\u0647 \u0645\u0637\u0645\u0626\u0646 \u0647\u0633\u062a\u06cc\u062f\u061f",
            DeleteGroupAction(this, position)
        ).show(childFragmentManager, "")
    }

    private fun onListItemUpdate(position: Int) {
        // Opened with UnitAction as its callback, under the tag "updateGroup" in the child
        // fragment manager.
        UpdateGroupBottomSheet(position, UnitAction).show(childFragmentManager, "updateGroup")
    }

    // Sends the user to the sign-in graph when a nav controller is available
    class AddGroupSignInAction(private val fragment: ElviLixListFragment) : () -> Unit {
        override fun invoke() {
            val navController = fragment.findNavController(fragment)
            if (navController != null) {
                NavHelper.navigate(R.id.action_global_signInGraph_InElviLix, navController)
            }
        }
    }

    /**
     * The Context argument is unused; the new-group sheet gets a LaunchAddMembershipAction for
     * this fragment.
     */
    class AddGroupAction(private val fragment: ElviLixListFragment) : (Context) -> Unit {
        override fun invoke(context: Context) {
            NewGroupBottomSheetFragment(LaunchAddMembershipAction(fragment))
                .show(fragment.childFragmentManager, "newGroup")
        }
    }

    // Sends the user to the sign-in graph when a nav controller is available
    class MembershipSignInAction(private val fragment: ElviLixListFragment) : () -> Unit {
        override fun invoke() {
            val navController = fragment.findNavController(fragment)
            if (navController != null) {
                NavHelper.navigate(R.id.action_global_signInGraph_InElviLix, navController)
            }
        }
    }

    /**
     * The Context argument is unused; the sheet gets a LaunchMembershipCodeAction for this
     * fragment.
     */
    class MembershipCodeAction(private val fragment: ElviLixListFragment) : (Context) -> Unit {
        override fun invoke(context: Context) {
            ElviLixBottomSheetFragment(LaunchMembershipCodeAction(fragment))
                .show(fragment.childFragmentManager, "memberShipCode")
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Lets classes outside the fragment read its binding.
         */
        fun getBinding(fragment: ElviLixListFragment): RecyclerFabBaseBinding {
            return fragment.binding
        }

        /**
         * For example, with searchText "" the skeleton is hidden; with searchText "ab" only the
         * main activity overlay is hidden and the skeleton stays.
         */
        fun refreshOrFetch(fragment: ElviLixListFragment) {
            if (fragment.searchText.isEmpty()) {
                fragment.shimmerController?.hide()
            } else {
                fragment.hideMainActivityOverlay()
            }
        }
    }
}
