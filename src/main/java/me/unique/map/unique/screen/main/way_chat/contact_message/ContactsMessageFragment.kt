/*
 * Shows the chat contacts list behind a skeleton placeholder. Each contact tap, and the support
 * card, goes either to the chat screen or to a sign-in prompt, decided by the token check in
 * SharedState. Contact data flows from OfflineMapViewModel.contacts into ContactsStateObserver for
 * the lifetime of each view. A back press while this screen is shown switches the bottom
 * navigation to home once, then disables itself until the next setupViews.
 */
package me.unique.map.unique.screen.main.way_chat.contact_message

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.base.BaseFragment
import app.binding.RecyclerBaseBinding
import app.chat.ChatMemberAdapter
import app.chat.ContactsStateObserver
import app.chat.ContactsSignInAction
import app.click.NavHelper
import app.image.checkIfFragmentAttachedInActivity
import app.navigation.ChatScreenDirections
import app.navigation.SharedState
import app.offlinemap.OfflineMapViewModel
import app.permission.PermissionChecker
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.SkeletonScreen
import app.image.withFragmentActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.MainActivity

class ContactsMessageFragment : BaseFragment<RecyclerBaseBinding, OfflineMapViewModel>() {

    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OfflineMapViewModel>()
    }
    /**
     * Assigned in setupViews; null before.
     */
    var shimmerManager: SkeletonScreen? = null

    /**
     * Built with the fragment rather than the view, so the same adapter instance is reused when
     * the view is recreated.
     */
    val memberAdapter = ChatMemberAdapter {
        openMemberChat(it)
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (this@ContactsMessageFragment.isAdded) {
                if (!this@ContactsMessageFragment.isRemoving) {
                    // Return to the home tab
                    (this@ContactsMessageFragment.activity as? MainActivity)
                        ?.getBottomNavigation()
                        ?.selectedItemId = R.id.homeFragment
                    // Once disabled, the following back press falls through to the next callback
                    // or to default handling. setupViews re-enables it.
                    isEnabled = false
                }
            }
        }
    }

    object EmptyAction : () -> Unit {
        override fun invoke() {
        }
    }

    override fun getLayoutId() = R.layout.fragment_contact_message

    override fun setupViews() {
        if (PermissionChecker.isNotGranted(SharedState.token)) {
            this.showMainActivityOverlay()
            this.checkNetworkConnection({
                viewModel.requestLocation(SharedState.memberId)
            }, EmptyAction)
        }

        // show() puts skeleton rows in place of memberAdapter. The real rows return only when
        // hide() is called on shimmerManager.
        val builder = RecyclerViewSkeletonScreen.Builder(binding.recyclerView)
        builder.adapter(memberAdapter)
        builder.load(R.layout.shimmer_private_chat_list)
        shimmerManager = builder.show()

        // For this one member id, the support card is hidden.
        if (SharedState.memberId == 187660) {
            binding.cardView.visibility = View.GONE
        }

        val predefinedContactCount = memberAdapter.differ.currentList.size

        binding.cardView.setOnClickListener {
            // The support card: signed-out users are asked to sign in, others open the support chat.
            if (PermissionChecker.isNotGranted(SharedState.token)) showLoginPrompt(false, ContactsSignInAction(this))
            else openMemberChat(null)
        }

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never reach
        // a stale binding.
        viewModel.contacts.observe(viewLifecycleOwner,
            ContactsStateObserver(this)
        )
        checkIfFragmentAttachedInActivity {
            backPressedCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    /**
     * The support card passes a null item. When signed out, the first lambda opens the sign-in
     * graph, or does nothing if no controller is found. A successful sign-in then triggers a back
     * press through OnBackPressedAction.
     */
    fun openMemberChat(item: ChatMember?) {
        if (PermissionChecker.isNotGranted(SharedState.token)) {
            showLoginPrompt(false, {
                val navController = findNavController(this)
                if (navController != null) {
                    NavHelper.navigate(R.id.action_global_signInGraph_inChat, navController)
                }
            }) { isSignedIn -> if (isSignedIn) withFragmentActivity(OnBackPressedAction(this)) }
        } else {
            findNavController(this)?.navigate(ChatScreenDirections(item))
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
