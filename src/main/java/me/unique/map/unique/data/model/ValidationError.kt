package me.unique.map.unique.data.model

import serialization.JsonKey

/**
 * Maps only the "message" key of a validation error.
 */
data class ValidationError(
    @JsonKey("message")
    val message: String
)
