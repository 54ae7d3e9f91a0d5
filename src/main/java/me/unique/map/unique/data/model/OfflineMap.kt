package me.unique.map.unique.data.model

import sa.b_2

data class OfflineMap(
    @b_2("id")
    val id: Int,
    @b_2("title")
    val title: String,
    @b_2("box")
    val box: String,
    @b_2("file")
    val file: String,
    @b_2("file_size")
    val fileSize: Long,
    @b_2("offline_map_category_id")
    val offlineMapCategoryId: Int
) {
    /**
     * For example, "a/b.map" gives "b.map"; with no "/" the file string is returned unchanged.
     */
    val fileName get() = file.substringAfterLast("/")
    val fileSizeMb  get() = fileSize / 100000f
    /**
     * Integer division truncates, so 2500000 gives 2.
     */
    val fileSizeMbText  get() = "${fileSize/1000000} مگابایت"
}
