/*
 * Expands or collapses a category's child list and switches the arrow icon to match.
 */
package app.route.save

import android.view.View
import app.binding.CategoryItemBindingBase2
import me.unique.map.unique.R

class ToggleChildListAction(private val binding: CategoryItemBindingBase2) : () -> Unit {
    override fun invoke() {
        // Any state other than VISIBLE, INVISIBLE included, counts as collapsed, so the next call
        // shows the list with a down arrow.
        if (binding.childRecyclerView.getVisibility() == View.VISIBLE) {
            binding.childRecyclerView.setVisibility(View.GONE)
            binding.arrowIcon.setImageResource(R.drawable.ic_arrow_left_24)
        } else {
            binding.childRecyclerView.setVisibility(View.VISIBLE)
            binding.arrowIcon.setImageResource(R.drawable.ic_arrow_down_24)
        }
    }
}
