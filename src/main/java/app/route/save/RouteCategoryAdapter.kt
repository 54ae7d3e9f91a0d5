/*
 * Shows route categories, each row holding a title and a nested RecyclerView. Categories with
 * status 1 get a fresh RouteAdapter loaded with their trails. Child remove and rename taps go
 * through wrappers that read this adapter's onRemove and onRename when invoked, so reassigning
 * those vars also affects child rows that are already bound.
 */
package app.route.save

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CategoryItemBindingBase2
import app.click.ClickDispatcher
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity.RouteItem

open class RouteCategoryAdapter(
    var onSelect: (RouteItem) -> Unit,
    var onRemove: (Int, Int) -> Unit,
    var onRename: (RouteItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Categories are matched by id and rebound only when unequal.
     */
    val differ = AsyncListDiffer(this, RouteCategoryDiffCallback())

    class CategoryViewHolder(val binding: CategoryItemBindingBase2) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE_DEFAULT = 0
        }
    }

    class RouteCategoryDiffCallback : DiffUtil.ItemCallback<RouteCategoriesEntity>() {
        override fun areItemsTheSame(oldItem: RouteCategoriesEntity, newItem: RouteCategoriesEntity) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: RouteCategoriesEntity, newItem: RouteCategoriesEntity) =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CategoryItemBindingBase2.inflate(inflater, parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CategoryViewHolder
        val category = differ.currentList[position]
        holder.binding.apply {
            if (category.status == 1) {
                titleText.text = category.title
                // A new child adapter is built on every bind, so the child list always reflects
                // the category's current trails.
                val routeAdapter = RouteAdapter(
                    RouteItemHandler(this@RouteCategoryAdapter),
                    RemoveCallbackAdapter(this@RouteCategoryAdapter),
                    RenameCallbackAdapter(this@RouteCategoryAdapter)
                ).apply {
                    differ.submitList(category.trails)
                }
                with(holder.binding.childRecyclerView) {
                    setHasFixedSize(true)
                    adapter = routeAdapter
                }
            } else {
                // Clearing both the title and the child adapter keeps a recycled holder from
                // showing an earlier category's routes.
                titleText.text = ""
                childRecyclerView.adapter = null
            }
        }

        // This listener is set for every category, whatever its status.
        holder.binding.titleText.setOnClickListener(ClickDispatcher(holder.binding))
    }

    override fun getItemCount() = differ.currentList.size
}
