/*
 * Shows one group's details and members, and lets the group's admin edit its name and photo.
 * onCreate copies the navigation arguments into fields; setupViews then builds the member list,
 * pushes the group into the shared ElviLixMainVM, binds the click listeners and observes that view
 * model's events and members. The public fields are shared state that the back callback and the
 * small action classes in this package read and write directly. setupViews reads the lateinit
 * groupsData and groupDetail, which only onCreate assigns, so it relies on onCreate having run
 * with arguments present.
 */
package me.unique.map.unique.screen.main.who_where.map.group_detail

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.binding.AbstractGroupDetailBinding
import app.dialog.SwitchingClickListener
import app.elvilix.group2.GroupDetailViewModel
import app.elvilix.group2.GroupDetailStateObserver
import app.elvilix.group2.GroupMembersAdapter
import app.elvilix.group2.ActivityCloseAction
import app.elvilix.group2.MembersListUpdater
import app.elvilix.group2.NoOpClickListener
import app.elvilix.group2.ElviLixClickListener
import app.elvilix.group2.ElviLixGroupDetailFragmentArgs
import app.elvilix.group2.ElviLixResultCallback
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GroupDetailMembers
import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.data.model.ElviLixResponseModel
import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.data.socket.LocationSocketIOManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.SharedState
import app.image.checkIfFragmentAttachedInActivity
import app.image.loadGroupImage
import app.image.withFragmentActivity
import elvilix.ElviLixMainVM

class ElviLixGroupDetailFragment : BaseFragment<AbstractGroupDetailBinding, GroupDetailViewModel>() {

    private val args: ElviLixGroupDetailFragmentArgs by navArgs()
    private val groupDetailViewModel: GroupDetailViewModel by viewModel()
    /**
     * Shared group view model; the back callback and the action classes in this package call it
     * directly.
     */
    val groupViewModel: ElviLixMainVM by viewModel()
    val locationSocketIOManager: LocationSocketIOManager by inject()
    /**
     * Registered when the fragment is constructed, because AndroidX only accepts result
     * registrations before the fragment is created. Picked images come back through
     * ElviLixResultCallback.
     */
    val imagePickLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ElviLixResultCallback(this) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>
    )

    /**
     * These are the two position sources used when a member is tapped: memberItems, then the live
     * elviLixResponses.
     */
    var memberItems: List<MemberItem>? = null
    var elviLixResponses: List<ElviLixResponseModel>? = null
    /**
     * Set when a member is tapped and passed on to the map by GroupDetailBackCallback; stays null
     * if no member was tapped.
     */
    var selectedMember: GroupMember? = null
    var memberName: String = ""
    var memberImage: String = ""
    lateinit var membersAdapter: GroupMembersAdapter
    /**
     * Its member list size becomes the group's memberCount when the back callback leaves for the
     * map.
     */
    lateinit var groupDetail: GroupDetailMembers
    lateinit var groupsData: GroupsData
    /**
     * Read by UploadGroupImageAction, which skips the upload while this is null.
     */
    var photoUri: Uri? = null
    var groupName: String = ""
    var imageUrl: String = ""

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId(): Int = R.layout.fragment_who_where_group_detail

    override fun setupViews() {
        logScreenView("elviLixGroupDetail")
        // The adapter gets the admin id and a tap handler; the handler changes the tapped
        // GroupMember in place, so that same object carries the copied position onward.
        membersAdapter = GroupMembersAdapter(groupsData.adminId) { member ->
            hideMainKeyboard()
            // Copy the member's latest position from the live responses, or else from the member list
            if ((elviLixResponses?.size ?: 0) > 0) {
                // When the responses are non-empty the member list is never consulted, even if
                // this member has no matching response; the member then keeps whatever position it
                // already had.
                val response = elviLixResponses?.find { it.userId == member.id }
                if (response != null) {
                    member.lastLat = response.lat
                    member.lastLong = response.long
                    member.accuracy = response.accuracy
                    member.charge = response.charge
                }
            } else {
                val item = memberItems?.find { it.memberId == member.id }
                if (item != null) {
                    member.lastLat = item.lat
                    member.lastLong = item.long
                    member.accuracy = item.accuracy
                    member.charge = item.charge
                }
            }
            // Kept so the back callback can pass the tapped member to the map.
            selectedMember = member
            withFragmentActivity(ActivityCloseAction(this))
        }

        // groupMembers is set here before it is observed below, so the observer receives this list
        // as its first value once the view is started.
        groupViewModel.groupDetailMembers.set(groupDetail)
        groupViewModel.groupsData.set(groupsData)
        groupViewModel.groupMembers.value = groupDetail.members
        checkIfFragmentAttachedInActivity {
            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                GroupDetailBackCallback(this@ElviLixGroupDetailFragment)
            )
        }
        binding.apply {
            // The integer picks which action the shared ElviLixClickListener runs for this view.
            btnReport.setOnClickListener(ElviLixClickListener(this@ElviLixGroupDetailFragment, 0))
            // Index 0 goes to the report button and 1 to the leave button.
            btnLeaveGroup.setOnClickListener(ElviLixClickListener(this@ElviLixGroupDetailFragment, 1))
            rvMembers.adapter = membersAdapter
            etDetailGroupName.setText(groupsData.name, TextView.BufferType.EDITABLE)
            loadGroupImage(groupsData.photo ?: "", binding.imgPhoto)
            ctDetailGroupToolbar.setOnClickListener(NoOpClickListener.INSTANCE)
            // Only the group's admin may edit its name and photo
            if (groupsData.adminId == SharedState.memberId) {
                etDetailGroupName.isEnabled = true
                imgDetailGroupSubmitName.visibility = View.VISIBLE
                imgDetailGroupEditImage.visibility = View.VISIBLE
                imgPhoto.setOnClickListener(ElviLixClickListener(this@ElviLixGroupDetailFragment, 2))
                imgDetailGroupEditImage.setOnClickListener(ElviLixClickListener(this@ElviLixGroupDetailFragment, 3))
                imgDetailGroupSubmitName.setOnClickListener(SwitchingClickListener(this, this@ElviLixGroupDetailFragment))
            }
            etDetailGroupName.requestFocus()
            val stateObserver = GroupDetailStateObserver(this@ElviLixGroupDetailFragment)
            // Both observers use viewLifecycleOwner, so they stop when the view is destroyed.
            groupViewModel.uiEvents.observe(viewLifecycleOwner) { event -> stateObserver(event) }
            val membersListUpdater = MembersListUpdater(this@ElviLixGroupDetailFragment)
            groupViewModel.groupMembers.observe(viewLifecycleOwner) { members ->
                membersListUpdater(
                    members
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments nothing is assigned, and the first read of groupsData or groupDetail
        // in setupViews throws UninitializedPropertyAccessException.
        if (arguments != null) {
            // The !! throws NullPointerException if either required argument is missing.
            groupsData = args.groupsData!!
            groupDetail = args.groupDetailMembers!!
            // Optional position sources: a missing argument leaves the field null, which the tap
            // handler treats like an empty list.
            memberItems = args.memberItems?.toList()
            elviLixResponses = args.elviLixResponseModel?.toList()
        }
    }
}
