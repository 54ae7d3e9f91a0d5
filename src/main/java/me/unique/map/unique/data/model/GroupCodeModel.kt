/*
 * Holds the group code string found under the data key.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class GroupCodeModel(

    @SerializedName("code")
    val code: String
)
