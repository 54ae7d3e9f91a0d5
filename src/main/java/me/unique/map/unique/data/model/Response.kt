/*
 * A generic envelope that pairs a status code and an optional message with nullable typed data.
 */
package me.unique.map.unique.data.model

data class Response<T>(val data:Data<T>?,
                       val status:Int,
                       val message:String?
                       )
