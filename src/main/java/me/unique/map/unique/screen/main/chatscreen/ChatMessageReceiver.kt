/*
 * Turns an incoming chat payload in args[0] into a ChatMessage and shows it when it involves the
 * fragment's current chat member. Each JSON field is first copied into its own Ref holder, and
 * those holders then feed the ChatMember and ChatMessage constructors. The message is added to the
 * adapter, then a ChatScrollAction is scheduled to move the list to position 0.
 */
package me.unique.map.unique.screen.main.chatscreen

import app.image.AppUtils
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatMessage
import org.json.JSONObject

class ChatMessageReceiver(
    private val args: Array<Any?>,
    private val messageIdRef: Ref.IntRef,
    private val senderIdRef: Ref.IntRef,
    private val receiverIdRef: Ref.IntRef,
    private val msgTextRef: Ref.ObjectRef<String>,
    private val photoRef: Ref.ObjectRef<String>,
    private val statusRef: Ref.IntRef,
    private val seenRef: Ref.IntRef,
    private val createdAtRef: Ref.LongRef,
    private val fragment: ChatScreenFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val logMessage = args[0]

        // A null payload does nothing, and a non-null one must be a JSONObject or the cast throws
        // ClassCastException.
        if (logMessage != null) {
            // Parse the message from JSONObject and assign to refs
            val args = logMessage as JSONObject
            // getInt, getString and getLong throw JSONException when a key is missing or has the
            // wrong type, which stops the call before the adapter is touched.
            messageIdRef.element = args.getInt("id")
            senderIdRef.element = args.getInt("senderId")
            receiverIdRef.element = args.getInt("recieverId")
            msgTextRef.element = args.getString("msgText")
            photoRef.element = args.getString("photo")
            statusRef.element = args.getInt("status")
            seenRef.element = args.getInt("seen")
            createdAtRef.element = args.getLong("created_at")

            // Check if the current member is either sender or receiver
            fragment.chatMember?.let { member ->
                if (member.id == senderIdRef.element || member.id == receiverIdRef.element) {
                    // Create ChatMember and ChatMessage objects
                    val newMember = ChatMember(0, "", "", photoRef.element)
                    // The second and last Int arguments are fixed at 0 and the seventh is null,
                    // and the attached member carries only the sender's photo.
                    val newMessage = ChatMessage(messageIdRef.element,0,
                        senderIdRef.element,receiverIdRef.element,msgTextRef.element,createdAtRef.element,null,newMember,0)
                    // Add the new message to the chat adapter and scroll
                    fragment.chatAdapter.addItem(newMessage)
                    AppUtils.runDelayed(100L, ChatScrollAction(fragment.binding))
                }
            }
        }
    }
}
