package me.unique.map.unique.screen.main.who_where.map

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.binding.SettingsBindingBase
import app.elvilix.group.ClearDestinationMarker
import app.elvilix.group.ElviLixGroupMapFragmentArgs
import app.elvilix.group.LastMemberMarkerLambda
import app.elvilix.group.MapActionClickListener
import app.elvilix.group.MapControlClickListener
import app.elvilix.group.MapEventCallback
import app.elvilix.group.MapResultCallback
import app.elvilix.group.MemberMarkerTapListener
import app.elvilix.group.MembersLoadedCallback
import app.elvilix.group.SelfMemberCallback
import app.elvilix.group.SetDestinationMarker
import app.elvilix.group.ShowSuccessToast
import app.image.loadGroupImage
import app.image.withFragmentContext
import app.navigation.SharedState
import elvilix.ElviLixMainVM
import io.socket.client.Socket
import kotlinx.coroutines.launch
import map.location.GeoPointConverter
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ElviLixResponseModel
import me.unique.map.unique.data.model.GroupMember
import me.unique.map.unique.data.model.GroupsData
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.data.socket.LocationSocketIOManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

/**
 * The group map: the members' last positions (LocationApi) moved live by the location socket, the
 * member dialog, the group destination, the invite code dialog and the geo-share switch. Joined from
 * the helpers split out of it (app/elvilix/group and this package).
 */
class ElviLixGroupMapFragment : BaseFragment<SettingsBindingBase, ElviLixMainVM>(), MapEventsReceiver {

    val mapViewModel: ElviLixMainVM by viewModel()
    private val socketManager: LocationSocketIOManager by inject()

    @JvmField
    var memberItems = ArrayList<MemberItem>()
    @JvmField
    val responseItems = ArrayList<ElviLixResponseModel>()
    val markersByIndex = HashMap<Int, Marker>()
    var userMarker: Marker? = null
    var pointMarker: Marker? = null
    @JvmField
    var destinationMarker: Marker? = null
    var socketEmitter: Socket? = null
    var isAdminMode = false
    @JvmField
    var isLocationRequested = false
    @JvmField
    var isOverlayHidden = false
    var extraText = ""
    var lastAddress = ""
    var permissionMember: GroupMember? = null
    val permissionManager = LocationPermissionManager(this)

    // Kind 0: after the member list; kind 1: the locate button; kind 2: the geo-share switch.
    val multiPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MapResultCallback(this, 0) as ActivityResultCallback<Map<String, Boolean>>)
    @JvmField
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MapResultCallback(this, 1) as ActivityResultCallback<Map<String, Boolean>>)
    val singlePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MapResultCallback(this, 2) as ActivityResultCallback<Map<String, Boolean>>)

    private val socketListeners = ArrayList<Pair<String, MapEventCallback>>()

    fun getGroupData(): GroupsData =
        mapViewModel.groupsData.get() ?: ElviLixGroupMapFragmentArgs.fromBundle(requireArguments()).groupsData

    override fun getLayoutId(): Int = R.layout.fragment_who_where_group_map

    override fun setupViews() {
        val group = getGroupData()
        mapViewModel.groupsData.set(group)
        isAdminMode = group.adminId == SharedState.memberId
        with(binding) {
            thirdText.text = group.name
            loadGroupImage(group.photo ?: "", imgProfileAvatar)
            avatarImage.setOnClickListener(MapActionClickListener(this@ElviLixGroupMapFragment, 1))
            imageView6.setOnClickListener(MapActionClickListener(this@ElviLixGroupMapFragment, 0))
            contentLayout.setOnClickListener(MapActionClickListener(this@ElviLixGroupMapFragment, 3))
            fab3.setOnClickListener(MapControlClickListener(this@ElviLixGroupMapFragment, this, 0))
            fab2.setOnClickListener(MapControlClickListener(this@ElviLixGroupMapFragment, this, 1))
            fab1.setOnClickListener(MapControlClickListener(this@ElviLixGroupMapFragment, this, 2))
            // Only the admin sets the destination.
            fab1.visibility = if (isAdminMode) View.VISIBLE else View.GONE
            togProfileSwitch.setOnClickListener {
                singlePermissionLauncher.launch(arrayOf(
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                ))
            }
        }
        lifecycleScope.launch { runGroupMapInit() }

        mapViewModel.memberItems.observe(viewLifecycleOwner, MembersLoadedCallback(this))
        mapViewModel.groupMembers.observe(viewLifecycleOwner, SelfMemberCallback(this))
        mapViewModel.groupMembers.observe(viewLifecycleOwner) { binding.secondText.text = "${it.size}" }
        mapViewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            if (event is ElviLixMainVM.ViewEvent.Target) {
                showGroupDestination(GeoPoint(event.latitude, event.longitude))
                withFragmentContext(ShowSuccessToast(this))
            }
        }
        val target = GeoPoint(group.targetLat ?: 0.0, group.targetLong ?: 0.0)
        if (group.targetLat != null && group.targetLong != null && GeoPointConverter.isValidCoordinate(target.latitude, target.longitude)) showGroupDestination(target)

        showMainActivityOverlay()
        mapViewModel.getGroupMembers(group.id)
        mapViewModel.getMembersLocations(group.id)

        // The location socket: join the group once connected, then members' fixes, refresh
        // signals and error codes arrive on "message".
        val socket = socketManager.getSocket()
        socketEmitter = socket
        listen(Socket.EVENT_CONNECT, MapEventCallback(this, 4))
        listen(Socket.EVENT_CONNECT_ERROR, MapEventCallback(this, 0))
        listen("message", MapEventCallback(this, 3))
        if (socket.connected()) EmitDataAction(this, arrayOf()).invoke() else socketManager.establishConnection()
    }

    private fun listen(event: String, listener: MapEventCallback) {
        socketListeners.add(event to listener)
        socketManager.getEmitterListener(event, listener)
    }

    override fun onDestroyView() {
        socketListeners.forEach { (event, listener) -> socketEmitter?.off(event, listener) }
        socketListeners.clear()
        super.onDestroyView()
    }

    /** The "me" marker at [point] (the last stored position). */
    fun showDestinationMarker(point: GeoPoint) {
        withFragmentContext(SetMyMarkerAction(this, binding.mapView, point))
    }

    /** The group's destination flag at [point]; the centre pin hides while a destination is set. */
    fun showGroupDestination(point: GeoPoint) {
        destinationMarker?.let { binding.mapView.overlays.remove(it) }
        destinationMarker = Marker(binding.mapView).apply { position = point; title = getGroupData().name }
        // The admin taps the flag to take it away and pick a new destination with the centre pin.
        if (isAdminMode) destinationMarker!!.setOnMarkerClickListener { _, mapView ->
            ClearDestinationMarker(this, mapView).invoke()
            true
        }
        withFragmentContext(SetDestinationMarker(this))
        binding.mapView.overlays.add(destinationMarker)
        binding.imageView7.visibility = View.GONE
        binding.mapView.invalidate()
    }

    fun centerOnCurrentLocation() {
        SharedState.lastLocation?.let {
            binding.mapView.controller?.animateTo(GeoPoint(it.latitude, it.longitude), 16.0, 1000L)
        }
    }

    fun onMemberMarkerClick(member: MemberItem): Boolean =
        MemberMarkerTapListener(member, this, 1).onMarkerClick(null, binding.mapView)

    fun getMemberIcon(member: MemberItem, marker: Marker) {
        withFragmentContext(LastMemberMarkerLambda(this, member, marker))
    }

    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean = false

    override fun longPressHelper(p: GeoPoint?): Boolean = false

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun getBinding(fragment: ElviLixGroupMapFragment): SettingsBindingBase = fragment.binding
    }
}
