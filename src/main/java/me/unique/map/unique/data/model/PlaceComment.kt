/*
 * Holds one comment on a place as Gson parses it from JSON. Each @SerializedName key matches its
 * snake_case property, and the comment's author is nested as a User.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName

data class PlaceComment(

    @SerializedName("id")
    val id: Int,

    @SerializedName("status")
    val status: Int,

    @SerializedName("place_id")
    val place_id: Int,

    @SerializedName("created_by")
    val created_by: Long,

    @SerializedName("updated_by")
    val updated_by: Long,

    @SerializedName("created_at")
    val created_at: Long,

    @SerializedName("updated_at")
    val updated_at: Long,

    @SerializedName("place_comment")
    val place_comment: String,

    @SerializedName("source")
    val source: Int,

    @SerializedName("user")
    val user: User



){

    data class User(
        val about: Any,
        val address: Any,
        val mobile: String,
        val name: String,
        val photo: String,
        val socialFacebook: Any,
        val socialInsta: Any,
        val socialLine: Any,
        val socialTelegram: Any,
        val socialTweeter: Any,
        val username: String
    )


}
