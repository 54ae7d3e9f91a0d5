/*
 * Gson model of an offline map entry with derived name and size helpers.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class OfflineMapResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("box")
    val box: String,
    @SerializedName("file")
    val file: String,
    @SerializedName("file_size")
    val file_size: Long = 0
) {
    /**
     * Text after the last slash, or the whole string if none.
     */
    val fileName: String get() = file.substringAfterLast("/")
    val fileSizeMb: Float get() = file_size / 1000000.0F
    /**
     * Long division truncates: 2500000 gives 2.
     */
    val fileSizeMbText: String get() = "${file_size / 1000000} مگابایت"
}
