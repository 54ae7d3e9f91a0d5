/*
 * Lists a place's products in a RecyclerView, one row per product with its title, description and
 * price. New lists arrive through differ, which hands them to an AsyncListDiffer. The differ
 * compares the lists off the main thread using PlaceProductDiffCallback and then applies the
 * changes, and getItemCount and onBindViewHolder read its currentList.
 */
package app.place2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThreeTextBindingBase
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceProduct

class PlaceProductAdapter :
    RecyclerView.Adapter<PlaceProductAdapter.ProductViewHolder>() {

    private val differ =
        AsyncListDiffer(this, PlaceProductDiffCallback())

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val currentProduct = differ.currentList[position]
        val bindingLocal = holder.binding
        // alternate row background colors
        if (position % 2 == 0) {
            // Even positions get gray200 and odd ones white, so rows 0 and 2 are gray and row 1 is
            // white; both branches set a color because recycled rows keep the last one set.
            bindingLocal.root.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.gray200))
        } else {
            bindingLocal.root.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
        }
        bindingLocal.apply {
            thirdText.text = currentProduct.title
            firstText.text = currentProduct.description

            // A price of exactly 0.0 shows "-"; other prices lose their fraction through toLong,
            // so 12500.75 shows 12500.
            if (currentProduct.price == 0.0) {
                secondText.text = "-"
            } else {
                secondText.text = currentProduct.price.toLong().toString()
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val bindingLocal: ThreeTextBindingBase =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_place_product, parent, false)
        return ProductViewHolder(bindingLocal)
    }

    inner class ProductViewHolder(val binding: ThreeTextBindingBase) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Submits a new list for diffing, and null clears the rows; the result is applied after the
     * background diff, not during this call.
     */
    fun differ(list: List<PlaceProduct>?) {
        differ.submitList(list)
    }

    class PlaceProductDiffCallback : DiffUtil.ItemCallback<PlaceProduct>() {
        /**
         * Rows count as the same product when their ids match; their contents are compared with
         * equals to decide whether the row needs binding again.
         */
        override fun areItemsTheSame(oldItem: PlaceProduct, newItem: PlaceProduct): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PlaceProduct, newItem: PlaceProduct): Boolean {
            return oldItem == newItem
        }
    }
}
