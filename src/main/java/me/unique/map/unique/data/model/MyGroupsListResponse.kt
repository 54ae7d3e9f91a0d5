package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of v1/group/my-groups; groupData is null when the data block is missing.
 */
data class MyGroupsListResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val groupData: ArrayList<GroupsData>?
)
