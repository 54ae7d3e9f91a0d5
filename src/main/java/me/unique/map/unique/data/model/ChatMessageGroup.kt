/*
 * Holds one chat message, mapping the JSON keys to Kotlin properties, and is Serializable so it
 * can be passed whole. Both send builders produce the same four-key JSON payload with action
 * "chat".
 */
package me.unique.map.unique.data.model

import java.io.Serializable

import org.json.JSONObject

import com.google.gson.annotations.SerializedName

data class ChatMessageGroup(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("senderId")
    val senderId: Int,
    @SerializedName("recieverId")
    val receiverId : Int,
    @SerializedName("msgText")
    val message: String,
    @SerializedName("created_at")
    val createdDate: Long?,
    @SerializedName("reciever")
    var receiver: ChatMember?,
    @SerializedName("sender")
    var sender: ChatMember?,
    @SerializedName("seen")
    var seen: Int?
):Serializable{

    /**
     * Builds the outgoing payload from this message's senderId, receiverId and message. The id,
     * timestamp, members and seen flag are left out.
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
         * Gives the same keys and values as the instance method, without needing an id, timestamp
         * or members.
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
