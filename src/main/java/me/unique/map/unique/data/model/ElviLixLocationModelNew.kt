/*
 * Pairs a message type with a UserGroupLocationModel and builds the org.json object to send,
 * nesting the location's own send form.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

data class ElviLixLocationModelNew(
    @SerializedName("type")
    val type: String,
    @SerializedName("location")
    val location: UserGroupLocationModel
) : Serializable {
    companion object {
        val defaultAction = "location"
    }

    // Always sends the default action as the type, not the stored one
    @Throws(JSONException::class)
    fun toJsonObjectSend(): JSONObject {
        return JSONObject().apply {
            put("type", defaultAction)
            // Delegates to the nested model; any JSONException it throws propagates, as @Throws
            // declares.
            put("location", location.toJsonObjectSend())
        }
    }
}
