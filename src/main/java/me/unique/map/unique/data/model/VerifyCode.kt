/*
 * Wraps one nullable code string, so an absent code stays null.
 */
package me.unique.map.unique.data.model

data class VerifyCode(
    val code: String?
)
