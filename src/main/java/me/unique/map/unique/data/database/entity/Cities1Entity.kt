package me.unique.map.unique.data.database.entity

data class Cities1Entity(

    var id: Int,
    var idCity: Int,
    var title: String,
    var box: String,
    var file: String,
    var file_size: Long,
    var offline_map_category_id: Int

) {

    fun getFileName():String{
        // Returns the text after the last "/", or the whole string if it has none: "a/b/c.map"
        // gives "c.map".
        return file.substringAfterLast("/")
    }

    fun getFileSizeMbText():String{
        // Integer division by 1,000,000 truncates: 2,500,000 shows as 2, and anything under
        // 1,000,000 shows as 0.
        return "${this.file_size/1000000} مگابایت"
    }
}
