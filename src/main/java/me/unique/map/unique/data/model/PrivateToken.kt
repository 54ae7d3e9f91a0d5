/*
 * Wraps a single token string that may be null.
 */
package me.unique.map.unique.data.model

data class PrivateToken(
    val token: String?,
)
