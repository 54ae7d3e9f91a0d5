/*
 * Gson-mapped upload reply with status, message and an optional nested Data.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class UploadImageResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: Data?
) {
    /**
     * Both data and its photo may be null, so reading the photo needs two null checks.
     */
    data class Data(
        @SerializedName("photo") val photo: String?
    )
}
