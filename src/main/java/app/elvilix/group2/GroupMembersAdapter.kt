/*
 * Shows group members in a RecyclerView: an AsyncListDiffer keeps the current list and works out
 * item changes through GroupMemberDiffCallback, and each bound row shows the member's photo and
 * name, marks the admin and forwards taps to the listener.
 */
package app.elvilix.group2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.image.loadAccountImage
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GroupMember
import app.binding.GroupMemberBase as ItemWhereGroupMemberBinding

class GroupMembersAdapter(
    val groupAdmin: Int,
    var listener: ((GroupMember) -> Unit)?
) : RecyclerView.Adapter<GroupMembersAdapter.MemberViewHolder>() {

    /**
     * Callers replace the list through differ; getItemCount and onBindViewHolder both read
     * differ.currentList, so they see the same list.
     */
    val differ = AsyncListDiffer(this, GroupMemberDiffCallback())

    override fun getItemCount(): Int = differ.currentList.count()

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val group = differ.currentList[position]

        with(holder.binding) {
            loadAccountImage(group.photo ?: "", groupPhoto)
            nameText.text = group.name
            // The admin label shows only for the member whose id equals groupAdmin.
            adminLabel.isVisible = group.id == groupAdmin
            root.setOnClickListener {
                // listener is read at tap time, so reassigning it later also changes rows already
                // bound.
                listener?.invoke(group)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ItemWhereGroupMemberBinding>(inflater, R.layout.item_where_group_member, parent, false)
        return MemberViewHolder(binding)
    }

    inner class MemberViewHolder(val binding: ItemWhereGroupMemberBinding) :
        RecyclerView.ViewHolder(binding.root)

    class GroupMemberDiffCallback : DiffUtil.ItemCallback<GroupMember>() {
        /**
         * Rows with the same id are matched as one item, then compared by equality to decide
         * whether to rebind.
         */
        override fun areItemsTheSame(oldItem: GroupMember, newItem: GroupMember) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: GroupMember, newItem: GroupMember) = oldItem == newItem
    }
}
