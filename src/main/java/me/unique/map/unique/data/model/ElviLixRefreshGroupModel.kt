/*
 * A Gson-serializable payload whose single field, type, defaults to "refresh-groups".
 */
package me.unique.map.unique.data.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class ElviLixRefreshGroupModel(
    @SerializedName("type")
    val type: String = "refresh-groups"
) : Serializable
