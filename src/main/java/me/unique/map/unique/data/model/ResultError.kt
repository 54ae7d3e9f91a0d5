/*
 * Carries an error message together with the response code it arrived with.
 */
package me.unique.map.unique.data.model

data class ResultError(val message: String, val responseCode: Int)
