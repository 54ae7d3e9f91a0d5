/*
 * Gson model of a chat group's name, id and photo, Serializable so it can be passed whole.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatGroup(
    @SerializedName("name") val name: String?,
    @SerializedName("groupId") val groupId: Int?,
    @SerializedName("photo") val photo: String?
): Serializable
