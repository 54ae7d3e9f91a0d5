/*
 * Holds app update settings; id sits outside the constructor, so equality and copy ignore it.
 */
package me.unique.map.unique.data.database.entity

data class UpdateApp(
    val force_update_activate: Boolean,
    val last_version_code: Int,
    val latest_version_name: String,
    val force_update_message: String
) {
    var id = 0
}
