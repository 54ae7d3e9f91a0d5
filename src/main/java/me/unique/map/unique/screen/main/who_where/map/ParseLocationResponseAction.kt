/*
 * Applies one location update to the group map. It reads a member's id, position, accuracy and
 * charge from a JSON object and records the first report per member in responseItems. It then
 * moves that member's existing marker to the new point and shows it again. Values pass through the
 * Ref holders supplied by ProcessMembersAction, so after invocation those holders keep the last
 * parsed update.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.util.Log
import map.location.GeoPointConverter
import app.image.withFragmentContext
import app.elvilix.group.MemberMarkerTapListener
import app.elvilix.group.ShowMemberMarkerLambda
import kotlin.jvm.internal.Ref
import me.unique.map.unique.data.model.MemberItem
import me.unique.map.unique.data.model.ElviLixResponseModel
import org.json.JSONObject
import org.osmdroid.util.GeoPoint

internal class ParseLocationResponseAction(
    private val args: Array<Any?>,
    private val userIdRef: Ref.IntRef,
    private val latRef: Ref.DoubleRef,
    private val longRef: Ref.DoubleRef,
    private val accuracyRef: Ref.DoubleRef,
    private val chargeRef: Ref.IntRef,
    private val fragment: ElviLixGroupMapFragment
) :
    Function0<Unit> {
    override fun invoke() {
        // The first argument must be a JSONObject with numeric userId, lat, long, accuracy and
        // charge. The org.json getters throw JSONException when a key is missing or cannot be read
        // as a number.
        val response = args[0] as JSONObject
        userIdRef.element = response.getInt("userId")
        latRef.element = response.getDouble("lat")
        longRef.element = response.getDouble("long")
        accuracyRef.element = response.getDouble("accuracy")
        chargeRef.element = response.getInt("charge")
        // Only a member's first report is stored. If user 5 is already listed, its stored
        // coordinates stay unchanged even though its marker below still moves to the new point.
        val exists = fragment.responseItems.find { it.userId == userIdRef.element }
        if (exists == null) {
            fragment.responseItems.add(
                ElviLixResponseModel(
                    userIdRef.element,
                    latRef.element,
                    longRef.element,
                    accuracyRef.element,
                    chargeRef.element
                )
            )
        }
        val point = GeoPoint(latRef.element, longRef.element)
        Log.i("elviLixMapFragment", "mapCenter: $point - ${userIdRef.element}")
        val member: MemberItem? = fragment.memberItems.find { it.memberId == userIdRef.element }

        // Members whose stored coordinates fail isValidCoordinate are skipped. For a matching
        // member, markersByIndex must already hold a marker under that memberId.
        fragment.memberItems.forEach { item ->
            if (GeoPointConverter.isValidCoordinate(item.lat, item.long) &&
                item.memberId == userIdRef.element
            ) {
                fragment.userMarker = fragment.markersByIndex[item.memberId]
                fragment.userMarker!!.position = point
                fragment.userMarker!!.setOnMarkerClickListener(MemberMarkerTapListener(member, fragment, 0))
                fragment.withFragmentContext(ShowMemberMarkerLambda(fragment, item))
            }
        }
    }
}
