/*
 * Represents one chat message parsed by Gson, with nested sender and receiver members, and turns
 * it into display text and outgoing JSON. changeCreatedDateToString treats createdDate as Unix
 * seconds and renders it as a relative Persian label or a full Persian date. toJsonObjectSend
 * builds a chat-action payload addressed either to a group or to a single receiver.
 */
package me.unique.map.unique.data.model

import com.google.gson.annotations.SerializedName
import saman.zamani.persiandate.PersianDate
import saman.zamani.persiandate.PersianDateFormat
import java.io.Serializable
import map.location.PhoneNumberFormatter
import org.json.JSONObject

data class ChatMessage(
    @SerializedName("id") val id: Int?,
    @SerializedName("groupId") val groupId: Int?,
    @SerializedName("senderId") val senderId : Int,
    @SerializedName("recieverId") val receiverId : Int?,
    @SerializedName("msgText") val message : String,
    @SerializedName("created_at") val createdDate : Long?,
    @SerializedName("reciever") var receiver: ChatMember?,
    @SerializedName("sender") var sender: ChatMember?,
    @SerializedName("seen") var seen: Int?
) :Serializable {
    fun changeCreatedDateToString() : String
    {
        var time=""
        with(PhoneNumberFormatter) {
            createdDate?.let {
                    // Adds one second to the current Unix seconds, so a message sent 100 s ago
                    // gives diff 101, which lands in the minutes branch as 1.
                    val now = System.currentTimeMillis()/1000+1
                    val diff = now - createdDate
                    if (diff < 60) {
                        time = diff.toString() + " " + "ثانیه" + " " + "پیش"
                    } else if (diff < 3600) {
                        time = (diff/60).toString() + " " + "دقیقه" + " " + "پیش"
                    }
                    else if (diff < (60 * 60 * 24)) {
                        time = (diff/(60 * 60)).toString() + " " + "ساعت" + " " + "پیش"
                    }
                    else {
                        // older than a day: show the full date
                        val persianCalendar = PersianDate(createdDate*1000)
                        // createdDate was scaled from seconds to milliseconds on the line above,
                        // because PersianDate takes milliseconds.
                        time = PersianDateFormat("Y/m/d H:i").format(persianCalendar)
                    }
                }
                ?:kotlin.run {
                   // Reached only when createdDate is null.
                   time="زمان نامشخص"
                }
        }
        return  time
    }

    fun toJsonObjectSend() : JSONObject
    {
        val json= JSONObject()
        json.put("action","chat")
        json.put("message",message)
        json.put("userID",senderId)
        // groupId takes precedence, so when it is set the receiverId is not sent.
        if (groupId != null) {
            json.put("groupId",groupId)
        } else {
            json.put("receiverID",receiverId)
        }
        return json
    }

    companion object{
        /**
         * Builds the same direct-message payload without needing a ChatMessage instance.
         */
        fun toJsonObjectSend(userId : Int,receiverId: Int,message: String) : JSONObject
        {
            val json= JSONObject()
            json.put("action","chat")
            json.put("message",message)
            json.put("userID",userId)
            json.put("receiverID",receiverId)
            return json
        }
    }
}
