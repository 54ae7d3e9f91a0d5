/*
 * A Serializable chat payload that pairs a type tag and message text with an integer contactId,
 * using Gson field names.
 */
package me.unique.map.unique.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class adminSendMessageChat(
        @SerializedName("type")
        val type: String,
        @SerializedName("msgText")
         val msgText: String,
        @SerializedName("contactId")
        val  contactId: Int
) : Serializable
