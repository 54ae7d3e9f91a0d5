package me.unique.map.unique.data.model

/**
 * A channel row of the chat list: its title and image address.
 */
data class MainChannelModel(
    val title: String,
    val image: String
)
