/*
 * A RecyclerView adapter that shows groups held in an AsyncListDiffer and routes taps to three
 * callbacks given by its owner. Callers submit lists to differ. The differ diffs them off the main
 * thread and then dispatches row changes to this adapter, while binding and counting read
 * differ.currentList. Each row loads the group's photo and name. It wires the root,
 * backgroundImage and iconImage views to the whole group or to its id.
 */
package elvilix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.SocialItemBase
import app.image.AppUtils
import app.image.loadGroupImage
import me.unique.map.unique.data.model.GroupsData

class GroupsAdapter(
    var onGroupClick: (GroupsData) -> Unit,
    var onActionClick: (Int) -> Unit,
    var onDeleteClick: (Int) -> Unit
) : RecyclerView.Adapter<GroupsAdapter.GroupViewHolder>() {

    /**
     * The differ must be built with this adapter so its row updates reach this RecyclerView.
     */
    val differ = AsyncListDiffer(this, GroupDiffCallback())

    inner class GroupViewHolder(val binding: SocialItemBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SocialItemBase.inflate(inflater, parent, false)
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val item = differ.currentList[position]
        holder.binding.apply {
            // A null photo becomes an empty string, so loadGroupImage always gets a non-null
            // String.
            val imageUrl = item.photo ?: ""
            loadGroupImage(imageUrl, avatarImage)
            captionText.text = item.name
            // Listeners are set again on every bind. A recycled holder therefore acts on the item
            // captured at its latest bind, not on a stale one.
            root.setOnClickListener { onGroupClick(item) }
            // img_deleteGroup and img_editGroup act on the group by its id.
            backgroundImage.setOnClickListener { onDeleteClick(item.id) }
            iconImage.setOnClickListener { onActionClick(item.id) }
        }

        // This runs on every bind, so rows animate again when they scroll back into view or rebind
        // after a list change.
        AppUtils.animateView(holder.binding.root)
    }

    /**
     * Reading the size from the same currentList that onBindViewHolder indexes keeps positions in
     * range.
     */
    override fun getItemCount() = differ.currentList.size

    class GroupDiffCallback : DiffUtil.ItemCallback<GroupsData>() {
        /**
         * Rows match by id, so a group whose fields change but whose id stays the same is rebound
         * in place. It is not removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: GroupsData, newItem: GroupsData) = oldItem.id == newItem.id
        /**
         * Content equality uses GroupsData's equals, and only a difference there triggers a
         * rebind.
         */
        override fun areContentsTheSame(oldItem: GroupsData, newItem: GroupsData) = oldItem == newItem
    }
}
