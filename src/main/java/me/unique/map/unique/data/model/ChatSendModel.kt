package me.unique.map.unique.data.model

import sa.b_2
import java.io.Serializable

/**
 * Every field is a String or Int, so Java serialization of this class needs nothing extra.
 */
data class ChatSendModel(
    @b_2("type")
    val type: String,

    @b_2("chatType")
    val chatType: String,

    @b_2("contactId")
    val contactId: Int,

    @b_2("msgText")
    val msgText: String
) : Serializable
