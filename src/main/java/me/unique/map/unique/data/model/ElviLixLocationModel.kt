package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * A member location on the plain WebSocket: the action names the message kind and location
 * carries the fix. ElviLixLocationModelNew is the same message under the key type.
 */
data class ElviLixLocationModel(
    @SerializedName("action")
    val action: String,
    @SerializedName("location")
    val location: UserGroupLocationModel
) : Serializable {

    @Throws(JSONException::class)
    fun toJsonObjectSend(): JSONObject {
        return JSONObject().apply {
            put("action", action)
            put("location", location.toJsonObjectSend())
        }
    }
}
