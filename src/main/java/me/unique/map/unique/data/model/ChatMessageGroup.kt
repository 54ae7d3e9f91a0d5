package me.unique.map.unique.data.model

import java.io.Serializable

import org.json.JSONObject

import sa.b_2

/**
 * Serializable, so any ChatMember assigned to receiver or sender must also serialize.
 */
data class ChatMessageGroup(
    @b_2("id")
    val id: Int?,
    @b_2("senderId")
    val senderId: Int,
    @b_2("recieverId")
    val receiverId : Int,
    @b_2("msgText")
    val message: String,
    @b_2("created_at")
    val createdDate: Long?,
    @b_2("reciever")
    var receiver: ChatMember?,
    @b_2("sender")
    var sender: ChatMember?,
    @b_2("seen")
    var seen: Int?
):Serializable{

    /**
     * Builds the outgoing chat payload with the fixed action "chat". Only the message and the two
     * ids are sent; id, createdDate, seen and the member objects are left out.
     */
    fun toJsonObjectSend(): JSONObject {
        val jsonObject =  JSONObject()
        jsonObject.put("action", "chat")
        jsonObject.put("message", message)
        jsonObject.put("userID", senderId)
        jsonObject.put("receiverID", receiverId)
        return jsonObject
    }
    companion object{
        /**
         * Same payload as the instance method but needs no instance. Keep the key names of both in
         * step.
         */
        fun toJsonObjectSend(senderId: Int,receiverId: Int,message: String): JSONObject {
            val jsonObject =  JSONObject()
            jsonObject.put("action", "chat")
            jsonObject.put("message", message)
            jsonObject.put("userID", senderId)
            jsonObject.put("receiverID", receiverId)
            return jsonObject
        }
    }

}
