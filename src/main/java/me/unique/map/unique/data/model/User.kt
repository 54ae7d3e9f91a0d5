/*
 * User profile with mobile, name, photo and username as strings, while about, address and every
 * social field are typed Any.
 */
package me.unique.map.unique.data.model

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
