/*
 * Gson model for a place video, with every field nullable.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class PlaceVideo(

    @SerializedName("title") var title: String?,
    @SerializedName("caption") var caption: String?,
    @SerializedName("file") var file: String?,
    @SerializedName("URL") var URL: String?

)
