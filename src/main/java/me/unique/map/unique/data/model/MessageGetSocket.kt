/*
 * Models a chat message with nested sender and receiver records. It has no SerializedName
 * annotations, so its property names are used as the keys.
 */
package me.unique.map.unique.data.model

data class MessageGetSocket(
    val created_at: Int,
    val id: Int,
    val msgText: String,
    val reciever: Reciever,
    val recieverId: Int,
    val seen: Int,
    val sender: Sender,
    val senderId: Int,
    val status: Int
) {
    /**
     * The receiver's photo is typed Any, so callers must check its type before use.
     */
    data class Reciever(
        val id: Int,
        val mobile: String,
        val name: String,
        val photo: Any
    )

    data class Sender(
        val id: Int,
        val mobile: String,
        val name: String,
        val photo: String
    )
}
