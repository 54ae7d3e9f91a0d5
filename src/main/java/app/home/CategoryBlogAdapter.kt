package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CategoryBlogBinding
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryBlogModel

/** The blog category strip: one item_cattegory_blog card per category; a tap hands its category over. */
class CategoryBlogAdapter(
    private val itemList: ArrayList<CategoryBlogModel>,
    private val onItemClick: (CategoryBlogModel) -> Unit,
) : RecyclerView.Adapter<CategoryBlogAdapter.CategoryViewHolder>() {

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = itemList[position]
        holder.binding.setCategory(item)
        holder.binding.root.setOnClickListener { onItemClick.invoke(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_cattegory_blog, parent, false)
        )

    class CategoryViewHolder(val binding: CategoryBlogBinding) : RecyclerView.ViewHolder(binding.root)
}
