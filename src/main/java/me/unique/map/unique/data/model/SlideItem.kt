package me.unique.map.unique.data.model

import sa.b_2

/**
 * Only link, category_id, target, app_section_connector and item_order are nullable; the other
 * five fields must be non-null.
 */
data class SlideItem(

        @b_2("title")
        var title: String,
        @b_2("caption")
        var caption: String,
        @b_2("type")
        var type: Int,
        @b_2("file")
        var file: String,
        @b_2("URL")
        var url: String,
        @b_2("link")
        var link: String?,
        @b_2("category_id")
        var category_id: String?,
        @b_2("target")
        var target: Int?,
        @b_2("app_section_connector")
        var app_section_connector: String?,
        @b_2("item_order")
        var item_order: Int?


)
