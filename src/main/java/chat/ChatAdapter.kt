/*
 * Shows a chat conversation in a RecyclerView and picks a sent or received bubble for each message
 * by comparing its sender with SharedState.memberId. The messages live in the AsyncListDiffer,
 * which diffs with ChatDiffCallback and then applies the updates to this adapter, so every read
 * goes through differ.currentList. getItemViewType returns 1 or 2, onCreateViewHolder must map
 * those same numbers to holders, and onBindViewHolder fills in the text, the avatar and both click
 * callbacks.
 */
package chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageReceiverBindingBase as ItemMessageBubbleReceivedBinding
import app.binding.MessageLayoutBindingBase as ItemMessageBubbleSendBinding
import me.unique.map.unique.data.model.ChatMessage
import app.navigation.SharedState
import app.image.loadAccountImage

class ChatAdapter(
    var onItemClick: (chatMessage: ChatMessage) -> Unit,
    var onItemLongClick: (chatMessage: ChatMessage) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lists reach the adapter only through submitList. The diff runs in the background, and the
     * new list becomes currentList only once it is applied.
     */
    val differ = AsyncListDiffer(this, ChatDiffCallback())

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // 1: sent by the current user, 2: received
        return when (differ.currentList[position].senderId == SharedState.memberId) {
            true -> 1
            false -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SentViewHolder -> {
                val binding = holder.binding
                val currentMessage = differ.currentList[position]
                binding.apply {
                    txtMessageBody.text = currentMessage.message
                    // If the sender or its photo is null, an empty string is passed to
                    // loadAccountImage instead.
                    loadAccountImage(currentMessage.sender?.photo ?: "", binding.imgMessageReceiver)
                    // Listeners are set again on every bind, so a recycled view reports the
                    // message it now shows, not the one it showed before.
                    root.setOnClickListener {
                        onItemClick.invoke(currentMessage)
                    }
                    root.setOnLongClickListener {
                        onItemLongClick.invoke(currentMessage)
                        // Returning true marks the long press as handled.
                        true
                    }
                }
            }

            is ReceivedViewHolder -> {
                val binding = holder.binding
                val currentMessage = differ.currentList[position]
                binding.apply {
                    txtMessageBody.text = currentMessage.message
                    loadAccountImage(currentMessage.sender?.photo ?: "", binding.imgMessageReceiver)
                    root.setOnClickListener {
                        onItemClick.invoke(currentMessage)
                    }
                    root.setOnLongClickListener {
                        onItemLongClick.invoke(currentMessage)
                        true
                    }
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val binding = ItemMessageBubbleSendBinding.inflate(inflater, parent, false)
                SentViewHolder(binding)
            }

            2 -> {
                val binding = ItemMessageBubbleReceivedBinding.inflate(inflater, parent, false)
                ReceivedViewHolder(binding)
            }

            else -> throw IllegalArgumentException()
        }
    }

    /** Puts a message that just arrived at the top (the newest end) of the list. */
    fun addItem(message: ChatMessage) {
        // Builds a new list instead of changing currentList, because the differ ignores a list
        // instance it already holds. The new message ends up at position 0.
        differ.submitList(listOf(message) + differ.currentList)
    }

    inner class SentViewHolder(val binding: ItemMessageBubbleSendBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ReceivedViewHolder(val binding: ItemMessageBubbleReceivedBinding) :
        RecyclerView.ViewHolder(binding.root)


    class ChatDiffCallback : DiffUtil.ItemCallback<ChatMessage>() {

        override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            // Decides by ChatMessage.equals. When it returns false for an item with the same id,
            // that row is bound again.
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
            // Identity is the id alone, so two messages that both have a null id count as the same
            // item.
            return oldItem.id == newItem.id
        }

    }
}
