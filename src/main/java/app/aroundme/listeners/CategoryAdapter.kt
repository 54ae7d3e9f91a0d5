/*
 * Shows category rows from a list held in an AsyncListDiffer, which supplies both the count and
 * each row's CategoryModel. Binding fills in the title and icon. Each row's click goes to a
 * SwitchingClickListener built from this adapter and its category.
 */
package app.aroundme.listeners

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.dialog.SwitchingClickListener
import app.image.loadMarkerImage
import app.binding.CategoryItemBindingBase
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryModel

class CategoryAdapter(
    var onCategoryClick: ((category: CategoryModel) -> Unit)
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    class CategoryViewHolder(val binding: CategoryItemBindingBase) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Lists must go in through categoryDiffer.submitList. The differ compares them with
     * CategoryDiffCallback and updates this adapter itself.
     */
    val categoryDiffer = AsyncListDiffer(this, CategoryDiffCallback())

    override fun getItemCount(): Int {
        return categoryDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categoryDiffer.currentList[position]
        holder.binding.apply {
            titleText.text = category.title
            // A null iconUrl is passed on as an empty string.
            loadMarkerImage(category.iconUrl.orEmpty(), iconImage)
            root.setOnClickListener(SwitchingClickListener(this@CategoryAdapter, category))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_main_cattegory_map, parent, false
            )
        )
}
