/*
 * Gson-mapped, Serializable leave payload whose only field, type, defaults to "leave-group".
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ElviLixLeaveGroupModel(
    @SerializedName("type")
    val type: String = "leave-group"
) : Serializable
