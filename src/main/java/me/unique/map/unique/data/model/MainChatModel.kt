package me.unique.map.unique.data.model

/**
 * A chat row: the other user's name, the last message and its date as display text.
 */
data class MainChatModel(
    val userName: String?,
    val lastMessage: String?,
    val stringDate: String?
)
