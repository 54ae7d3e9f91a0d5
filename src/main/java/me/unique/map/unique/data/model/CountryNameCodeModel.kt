/*
 * Mutable country name and code pair, Serializable for passing between components.
 */
package me.unique.map.unique.data.model

import java.io.Serializable

data class CountryNameCodeModel(
    var name: String,
    var code: String
) : Serializable
