/*
 * Outgoing chat message for Gson to serialize, addressed by contact id and carrying its chat type
 * and text.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatSendModel(
    @SerializedName("type")
    val type: String,

    @SerializedName("chatType")
    val chatType: String,

    @SerializedName("contactId")
    val contactId: Int,

    @SerializedName("msgText")
    val msgText: String
) : Serializable
