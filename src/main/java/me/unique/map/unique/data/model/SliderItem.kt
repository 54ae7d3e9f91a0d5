/*
 * Describes one slider entry with a title, a caption, an Int type, a file, a url and a link; only
 * link may be null. The url property reads the uppercase JSON key URL.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class SliderItem(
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
    var link: String?
)
