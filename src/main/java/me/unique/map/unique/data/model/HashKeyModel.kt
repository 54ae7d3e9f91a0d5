/*
 * Gson-mapped status and key strings, both held in mutable vars.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class HashKeyModel(
    @SerializedName("status")
    var status: String,
    @SerializedName("key")
    var key: String
)
