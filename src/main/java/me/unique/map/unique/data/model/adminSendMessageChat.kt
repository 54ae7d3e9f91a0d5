package me.unique.map.unique.data.model

import java.io.Serializable

import sa.b_2

/**
 * Every field is a String or an Int, so Java serialization of this class needs no other
 * Serializable types.
 */
data class adminSendMessageChat(
        @b_2("type")
        val type: String,
        @b_2("msgText")
         val msgText: String,
        @b_2("contactId")
        val  contactId: Int
) : Serializable
