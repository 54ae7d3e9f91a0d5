/*
 * Support chat message for Gson to serialize; the companion's defaultType supplies a ready value
 * for type.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatSendSupportModel(
    @SerializedName("type")
    val type: String,

    @SerializedName("msgText")
    val msgText: String
) : Serializable {
    companion object {
        val defaultType: String = "send-support-message"
    }
}
