/*
 * Shows chat members in a RecyclerView backed by an AsyncListDiffer. Callers submit lists to
 * differ, which diffs each new list against the previous one and then updates this adapter. Each
 * row uses the place item binding and is filled with a name, an avatar and a divider. Tapping a
 * row passes its member to onItemClick, which is a var and can be replaced after construction.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlaceItemBaseBinding
import app.image.loadAccountImage
import me.unique.map.unique.data.model.ChatMember

class ChatMemberAdapter(var onItemClick: (ChatMember) -> Unit) : RecyclerView.Adapter<ChatMemberAdapter.ChatMemberViewHolder>() {

    inner class ChatMemberViewHolder(val binding: PlaceItemBaseBinding) :RecyclerView.ViewHolder(binding.root)

    /**
     * Rows are matched by id and rebound only when the old and new members are not equal.
     */
    class ChatMemberDiffCallback : DiffUtil.ItemCallback<ChatMember>(){
        override fun areItemsTheSame(oldItem: ChatMember, newItem: ChatMember) =
            oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ChatMember, newItem: ChatMember) =
            oldItem == newItem
    }
    /**
     * The count comes from differ.currentList, so items must change only through
     * differ.submitList. Otherwise the count and the shown rows drift apart.
     */
    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    val differ = AsyncListDiffer(this,ChatMemberDiffCallback())


    override fun onBindViewHolder(holder: ChatMemberViewHolder, position: Int) {

        val profile = differ.currentList[position]

        with(holder){

            binding.apply {
                // A null name shows a fixed fallback string.
                titleText.text = profile.name ?: "نامشخص"

                loadAccountImage((profile.photo ?: ""), avatarImage)

                // no divider after the last member
                divider.isVisible = (profile.id != differ.currentList[differ.currentList.size-1].id)

                // A new listener is set on every bind and captures this row's member, so a
                // recycled row reports the member it currently shows.
                root.setOnClickListener {
                    onItemClick(profile)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatMemberViewHolder {
        with(LayoutInflater.from(parent.context)) {
            return ChatMemberViewHolder(PlaceItemBaseBinding.inflate(this,parent,false))
        }
    }
}
