/*
 * Wraps the group id found in a create-group response's data object.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class CreateGroupModel(

    @SerializedName("groupId")
    val groupId: Int
)
