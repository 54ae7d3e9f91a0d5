/*
 * Describes a city category and its offline map entries; each entry derives a display file name
 * and a size label from its raw fields.
 */
package me.unique.map.unique.data.database.entity

data class CitiesCategoryEntity(
    var id: Int,
    var idCategory: Int,
    var title: String,
    var status: Int,
    var offlineMaps: List<CitiesEntity> = ArrayList()
) {
    data class CitiesEntity(
        var idCity: Int,
        var title: String,
        var box: String,
        var file: String,
        var file_size: Long,
        var offline_map_category_id: Int
    ) {
        /**
         * Takes the text after the last slash, or the whole path if there is none.
         */
        val fileName: String
            get() = file.substringAfterLast("/")

        /**
         * Integer division truncates, so 2,500,000 bytes shows as 2 and anything under 1,000,000
         * shows as 0.
         */
        val fileSizeMbText: String
            get() = "${ (file_size / 1000000) } مگابایت"
    }
}
