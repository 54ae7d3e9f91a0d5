/*
 * Wraps one personal place record together with a numeric status and a message.
 */
package me.unique.map.unique.data.model

data class PersonalPlace(
    var status: Int,
    var message: String,
    var data: PersonalPlaceData
)
