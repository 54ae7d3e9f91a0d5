/*
 * Shows categories as RecyclerView rows, each with an icon and a title. Lists passed to
 * differ.submitList are compared off the main thread using CategoryDiffCallback, and the differ
 * then tells this adapter which rows to insert, remove, move or rebind. The row count and every
 * bound item come from differ.currentList, so the two stay in step. Tapping a row hands its
 * CategoryModel to onCategoryClick.
 */
package app.allcategories

import androidx.databinding.DataBindingUtil
import me.unique.map.unique.R

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconLabelBaseBinding
import app.image.loadMarkerImage
import me.unique.map.unique.data.model.CategoryModel

/**
 * Because this is a var and the click lambda reads it at click time, replacing it also changes
 * what rows that are already bound do.
 */
class CategoryAdapter(
    var onCategoryClick: (CategoryModel) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    // Holds the current list and dispatches diffed updates
    val differ = AsyncListDiffer(this, CategoryDiffCallback())

    // View holder for one category item's data binding
    inner class CategoryViewHolder(
        val binding: IconLabelBaseBinding
    ) : RecyclerView.ViewHolder(binding.root)

    // DiffUtil.ItemCallback to calculate item changes
    class CategoryDiffCallback : DiffUtil.ItemCallback<CategoryModel>() {
        // Rows are matched by id, so an item whose other fields changed is rebound in place rather
        // than removed and reinserted.
        override fun areItemsTheSame(oldItem: CategoryModel, newItem: CategoryModel): Boolean {
            return oldItem.id == newItem.id
        }

        // Matched rows that are equal by CategoryModel's equals are not rebound.
        override fun areContentsTheSame(oldItem: CategoryModel, newItem: CategoryModel): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<IconLabelBaseBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_all_cattegory,
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Reading from the differ's current list keeps position within the size that getItemCount
        // reports.
        val category = differ.currentList[position]

        holder.binding.apply {
            labelText.text = category.title

            // A missing icon URL is loaded as an empty one
            loadMarkerImage(category.iconUrl ?: "", iconImage)

            // Forward clicks to the callback
            root.setOnClickListener {
                // The item is captured at bind time, so a click reports the item this row was last
                // bound to.
                onCategoryClick(category)
            }
        }
    }

    override fun getItemCount(): Int = differ.currentList.size
}
