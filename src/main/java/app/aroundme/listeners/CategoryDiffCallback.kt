/*
 * Tells the category AsyncListDiffer how to compare old and new CategoryModel values: items match
 * by full equality, and contents match by id alone.
 */
package app.aroundme.listeners

import androidx.recyclerview.widget.DiffUtil
import me.unique.map.unique.data.model.CategoryModel

class CategoryDiffCallback : DiffUtil.ItemCallback<CategoryModel>() {

    override fun areItemsTheSame(oldItem: CategoryModel, newItem: CategoryModel): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: CategoryModel, newItem: CategoryModel): Boolean {
        return oldItem.id == newItem.id
    }
}
