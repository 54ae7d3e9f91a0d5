package me.unique.map.unique.data.model

import sa.b_2

data class OfflineMapResponse(
    @b_2("id")
    val id: Int,
    @b_2("title")
    val title: String,
    @b_2("box")
    val box: String,
    @b_2("file")
    val file: String,
    @b_2("file_size")
    val file_size: Long = 0
) {
    val fileName: String get() = file.substringAfterLast("/")
    /**
     * Decimal megabytes, so 2,500,000 bytes gives 2.5.
     */
    val fileSizeMb: Float get() = file_size / 1000000.0F
    /**
     * Long division truncates, so 2,500,000 bytes shows as 2, unlike fileSizeMb.
     */
    val fileSizeMbText: String get() = "${file_size / 1000000} مگابایت"
}
