/*
 * Handles a loaded member list once the fragment is attached. It hides the main overlay and stores
 * the list on the fragment. Only while markersByIndex is empty does it build one marker per member
 * whose coordinates are valid. Each marker gets a click handler that passes the member to the
 * fragment, and the fragment is asked to load the member's icon into it.
 */
package app.elvilix.group

import app.binding.SettingsBindingBase
import map.location.GeoPointConverter
import app.image.withFragmentContext
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

class MembersLoadedCallback(private val fragment: ElviLixGroupMapFragment) : Function1<ArrayList<MemberItem>, Unit> {
    override fun invoke(members: ArrayList<MemberItem>) {
        fragment.runOnceAttached(fragment) {
            fragment.hideMainActivityOverlay()
            val destination = fragment
            // The list is stored before the early return, so later loads still replace
            // memberItems.
            destination.memberItems = members
            // Markers are only created on the first load
            if (destination.markersByIndex.isNotEmpty()) {
                return@runOnceAttached
            }
            for (member in members) {
                val lat = member.lat
                val lng = member.long
                // A member with invalid coordinates gets no marker and is skipped silently.
                if (!GeoPointConverter.isValidCoordinate(lat, lng)) continue
                val marker = Marker((destination.binding as SettingsBindingBase).mapView)
                marker.position = GeoPoint(lat, lng)
                // With anchor (0.48, 0.85), the geographic point sits just left of the icon's
                // centre and near its bottom edge.
                marker.setAnchor(0.48f, 0.85f)
                marker.setOnMarkerClickListener { _, _ ->
                    destination.onMemberMarkerClick(member)
                }
                destination.withFragmentContext {
                    destination.getMemberIcon(member, marker)
                }
            }
        }
    }
}
