/*
 * Group-code reply with status and message, where codeModel is null when data is absent.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class GroupCodeResponse(

    @SerializedName("status")
    val status: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val codeModel: GroupCodeModel?
)
