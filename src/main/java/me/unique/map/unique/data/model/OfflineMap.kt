/*
 * Describes one downloadable offline map and derives display values from its file path and byte
 * size.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class OfflineMap(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("box")
    val box: String,
    @SerializedName("file")
    val file: String,
    @SerializedName("file_size")
    val fileSize: Long,
    @SerializedName("offline_map_category_id")
    val offlineMapCategoryId: Int
) {
    /**
     * For example, "a/b/c.map" gives "c.map". A path with no slash is returned whole.
     */
    val fileName get() = file.substringAfterLast("/")
    /**
     * Float division, so 2500000 gives 2.5.
     */
    val fileSizeMb  get() = fileSize / 1000000f
    /**
     * Long division truncates, so 2500000 gives 2 before the unit label.
     */
    val fileSizeMbText  get() = "${fileSize/1000000} مگابایت"
}
