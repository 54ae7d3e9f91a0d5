package me.unique.map.unique.screen.main.who_where.map

import android.util.Log
import app.image.AppUtils
import me.unique.map.unique.data.model.ElviLixJoinGroupModel
import org.json.JSONObject

/**
 * Once the location socket is connected: joins the group shown on the map, so its members' fixes
 * reach this screen and this member's fixes reach them.
 */
internal class EmitDataAction(
    private val fragment: ElviLixGroupMapFragment,
    private val args: Array<Any?>
) : () -> Unit {
    override fun invoke() {
        SocketConnectedAction.invoke()
        val join = JSONObject(AppUtils.toJsonString(ElviLixJoinGroupModel(groupId = fragment.getGroupData().id)))
        Log.i("elviLixMapFragment", "MESSAGE_EVENT join: $join")
        fragment.socketEmitter?.emit("message", join)
    }
}
