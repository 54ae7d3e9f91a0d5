/*
 * Holds one slide as Gson reads it from JSON, with each property bound to its JSON key by
 * @SerializedName, including the upper-case key URL.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

/**
 * title, caption, type, file and url are declared non-null, while link, category_id, target,
 * app_section_connector and item_order are nullable.
 */
data class SlideItem(

        @SerializedName("title")
        var title: String,
        @SerializedName("caption")
        var caption: String,
        @SerializedName("type")
        var type: Int,
        @SerializedName("file")
        var file: String,
        @SerializedName("URL")
        var url: String,
        @SerializedName("link")
        var link: String?,
        @SerializedName("category_id")
        var category_id: String?,
        @SerializedName("target")
        var target: Int?,
        @SerializedName("app_section_connector")
        var app_section_connector: String?,
        @SerializedName("item_order")
        var item_order: Int?


)
