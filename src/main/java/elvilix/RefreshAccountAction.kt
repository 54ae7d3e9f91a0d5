/*
 * Serializes a default ElviLixRefreshGroupModel to JSON, parses it into a JSONObject and emits it
 * as a "message" event through the fragment's loader.
 */
package elvilix

import app.image.AppUtils
import me.unique.map.unique.data.model.ElviLixRefreshGroupModel
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment
import org.json.JSONObject

class RefreshAccountAction(private val fragment: ElviLixListFragment) : () -> Unit {
    override fun invoke() {
        val refreshGroupJson = AppUtils.toJsonString(ElviLixRefreshGroupModel())
        val jsonObject = JSONObject(refreshGroupJson)
        // With a null loader the safe call skips the emit, so no refresh is sent.
        fragment.loader?.emit("message", jsonObject)
    }
}
