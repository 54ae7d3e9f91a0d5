/*
 * Holds a user's profile and social fields plus a field/message error; Any-typed fields take any
 * parsed value, and property names double as keys.
 */
package me.unique.map.unique.data.model

data class UserResponse(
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
    val username: String,
    val email: String,
    val messageError: message
) {
    data class message(
        val field: String,
        val message: String
    )
}
