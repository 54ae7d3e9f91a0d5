/*
 * When invoked, it ignores its Boolean argument and serializes a default ElviLixRefreshGroupModel
 * to JSON. It then emits that JSON on the fragment's socket as a "message" event; if socketEmitter
 * is null, nothing is sent.
 */
package app.elvilix.group

import android.util.Log
import app.image.AppUtils
import me.unique.map.unique.data.model.ElviLixRefreshGroupModel
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import org.json.JSONException
import org.json.JSONObject

class RefreshGroupCallback(private val fragment: ElviLixGroupMapFragment) : Function1<Boolean?, Unit> {
    override fun invoke(receive: Boolean?) {
        try {
            val jsonData = AppUtils.toJsonString(ElviLixRefreshGroupModel())
            Log.i("elviLixMapFragment", "MESSAGE_EVENT Refresh jsonString: $jsonData")
            // Parsing can throw JSONException; it is caught below and only logged, so no emit
            // happens.
            val jsonObject = JSONObject(jsonData)
            Log.i("elviLixMapFragment", "MESSAGE_EVENT Refresh jsonData: $jsonObject")
            fragment.socketEmitter?.emit("message", jsonObject)
        } catch (error: JSONException) {
            Log.d("me", "error send ElviLixRefreshGroupModel ${error.message}")
        }
    }
}
