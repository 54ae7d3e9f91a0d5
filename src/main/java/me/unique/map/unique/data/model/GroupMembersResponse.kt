/*
 * Gson wraps an API reply: status code, message, and optional member details under "data".
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class GroupMembersResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val groupData: GroupDetailMembers?
)
