/*
 * Gson-mapped, Serializable join payload; type defaults to "join" but may be overridden or null,
 * while groupId is required.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ElviLixJoinGroupModel(
    @SerializedName("type")
    val type: String? = "join",

    @SerializedName("groupId")
    val groupId: Int
) : Serializable
