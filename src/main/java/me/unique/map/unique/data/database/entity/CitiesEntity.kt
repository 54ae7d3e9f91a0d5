package me.unique.map.unique.data.database.entity

data class CitiesEntity(

    var id: Int,
    var idCity: Int,
    var title: String,
    var box: String,
    var file: String,
    var file_size: Long

) {

    fun getFileName():String{
        return file.substringAfterLast("/")
    }

    fun getFileSizeMbText():String{
        // Truncates to whole decimal megabytes: 1,999,999 bytes shows as 1.
        return "${this.file_size/1000000} مگابایت"
    }
}
