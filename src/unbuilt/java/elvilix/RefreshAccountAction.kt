package elvilix

import app.image.toJson
import me.unique.map.unique.data.model.ElviLixRefreshGroupModel
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment
import org.json.JSONObject

/**
 * Sends a refresh-group message over the socket, and sends nothing when the socket is null.
 */
class RefreshAccountAction(private val fragment: ElviLixListFragment) : () -> Unit {
    override fun invoke() {
        val refreshGroupJson = ElviLixRefreshGroupModel().toJson()
        // The model is serialized to a JSON string and parsed back, because send takes a
        // JSONObject.
        val jsonObject = JSONObject(refreshGroupJson)
        fragment.socket?.send("message", jsonObject)
    }
}
