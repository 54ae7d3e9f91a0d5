package me.unique.map.unique.data.model

import sa.b_2
import java.io.Serializable

data class ChatSendSupportModel(
    @b_2("type")
    val type: String,

    @b_2("msgText")
    val msgText: String
) : Serializable {
    companion object {
        /**
         * A plain val, not const, so Java reads it through the Companion getter.
         */
        val defaultType: String = "send-support-message"
    }
}
