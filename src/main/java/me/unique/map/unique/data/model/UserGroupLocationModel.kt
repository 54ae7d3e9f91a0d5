/*
 * Carries one location fix with its accuracy and a charge level. Gson reads it using the
 * serialized names, and toJsonObjectSend builds an org.json object for sending.
 */
package me.unique.map.unique.data.model

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

import com.google.gson.annotations.SerializedName

data class UserGroupLocationModel(
    @SerializedName("myLat")
    val latitude: Double,
    @SerializedName("myLong")
    val longitude: Double,
    @SerializedName("accuracy")
    val accuracy: Double,
    @SerializedName("charge")
    val charge: Int
) : Serializable {
    // Every value is sent as a string.
    @Throws(JSONException::class)
    fun toJsonObjectSend(): JSONObject {
        // The keys match the @SerializedName values, so the sent object and the Gson-read form use
        // the same field names.
        val jsonObject = JSONObject()
        jsonObject.put("myLat", latitude.toString())
        jsonObject.put("myLong", longitude.toString())
        jsonObject.put("accuracy", accuracy.toString())
        jsonObject.put("charge", charge.toString())
        return jsonObject
    }
}
