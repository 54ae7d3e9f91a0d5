package me.unique.map.unique.data.model

import sa.b_2

/**
 * Each property is paired with a b_2 key string equal to its own name, so renaming a property
 * leaves its key unchanged.
 */
data class PlaceComment(

    @b_2("id")
    val id: Int,

    @b_2("status")
    val status: Int,

    @b_2("place_id")
    val place_id: Int,

    @b_2("created_by")
    val created_by: Long,

    @b_2("updated_by")
    val updated_by: Long,

    @b_2("created_at")
    val created_at: Long,

    @b_2("updated_at")
    val updated_at: Long,

    @b_2("place_comment")
    val place_comment: String,

    @b_2("source")
    val source: Int,

    @b_2("user")
    val user: User



){

    /**
     * Unlike the outer class, these properties carry no b_2 keys, and several are typed Any.
     */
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
