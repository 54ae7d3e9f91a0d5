/*
 * Adapter that shows group tags as cards with a title and a marker image. The list lives in an
 * AsyncListDiffer, so new lists are submitted through differ. Diffing then runs off the main
 * thread before the adapter is notified. Item count and binding both read differ.currentList. Each
 * card's click goes to a SwitchingClickListener built from this adapter and the bound item.
 */
package app.aroundme.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SwitchingClickListener
import app.image.loadMarkerImage
import me.unique.map.unique.data.model.GetListOfGroupTags
import app.binding.CardItemBaseBinding
import androidx.databinding.DataBindingUtil
import me.unique.map.unique.R

class MainOccasionAdapter(var onItemClick: (GetListOfGroupTags) -> Unit) :
    RecyclerView.Adapter<MainOccasionAdapter.GroupTagViewHolder>() {
    inner class GroupTagViewHolder(val binding: CardItemBaseBinding) : RecyclerView.ViewHolder(binding.root)

    class GroupTagsDiffCallback : DiffUtil.ItemCallback<GetListOfGroupTags>() {
        /**
         * Rows are matched by id. A matched row is rebound only when == reports that its contents
         * differ.
         */
        override fun areItemsTheSame(oldItem: GetListOfGroupTags, newItem: GetListOfGroupTags): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: GetListOfGroupTags, newItem: GetListOfGroupTags): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, GroupTagsDiffCallback())

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MainOccasionAdapter.GroupTagViewHolder {
        return GroupTagViewHolder(
            DataBindingUtil
                .inflate(LayoutInflater.from(parent.context), R.layout.item_main_occasion, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MainOccasionAdapter.GroupTagViewHolder, position: Int) {
        val item = differ.currentList[position]
        with(holder.binding) {
            titleText.text = item.title
            // A null image is passed to loadMarkerImage as an empty string.
            loadMarkerImage(item.image ?: "", avatarImage)
            root.setOnClickListener(
                SwitchingClickListener(
                    this@MainOccasionAdapter,
                    item
                )
            )
        }
    }

}
