/*
 * Carries app update settings: a nullable force-update flag and latest version code, with fixed
 * defaults for the message text and version name.
 */
package me.unique.map.unique.data.model

data class UpdateAppVersionModel(
    val force_update_activate: Boolean?,
    val force_update_message: String = "نسخه تازه اندروید مسیریاب وی منتشر شده است. برای دریافت همه امکانات اپلیکیشن مسیریاب وی لطفا آخرین نسخه آن را دانلود و نصب کنید.",
    val last_version_code: Int?,
    val latest_version_name: String = "",
    )
