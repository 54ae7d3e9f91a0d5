package app.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReportItemBase
import app.dialog.SwitchingClickListener
import app.image.loadMarkerImage
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceComment

/**
 * The comments of a place (item_place_comment): the writer's photo and name and the comment. A tap
 * on a row's report icon goes to onItemClick with that comment.
 */
class PlaceCommentAdapter(
    var onItemClick: (comment: PlaceComment) -> Unit
) : RecyclerView.Adapter<PlaceCommentAdapter.PlaceCommentViewHolder>() {

    class PlaceCommentViewHolder(val binding: ReportItemBase) : RecyclerView.ViewHolder(binding.root)

    val differ = AsyncListDiffer(this, PlaceCommentDiffCallback())

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: PlaceCommentViewHolder, position: Int) {
        val comment = differ.currentList[position]
        holder.binding.apply {
            nameText.text = comment.user?.name ?: ""
            commentText.text = comment.place_comment
            loadMarkerImage(comment.user?.photo.orEmpty(), avatarView)
            reportIcon.setOnClickListener(SwitchingClickListener(this@PlaceCommentAdapter, comment))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlaceCommentViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_place_comment, parent, false)
    )

    class PlaceCommentDiffCallback : DiffUtil.ItemCallback<PlaceComment>() {
        override fun areItemsTheSame(oldItem: PlaceComment, newItem: PlaceComment) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PlaceComment, newItem: PlaceComment) = oldItem == newItem
    }
}
