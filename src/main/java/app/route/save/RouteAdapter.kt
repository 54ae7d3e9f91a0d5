/*
 * Shows saved routes as RecyclerView rows backed by an AsyncListDiffer. Items enter only through
 * differ.submitList and are read from differ.currentList. Each row shows the route's name and a
 * colour and label picked by network_status, plus the elapsed time for network_status 1. Taps on
 * the row, the delete button and the rename button go to the three constructor callbacks, which
 * are vars and can be replaced.
 */
package app.route.save

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseAdapterItemBinding
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity.RouteItem

class RouteAdapter(
    var onSelect: (RouteItem) -> Unit,
    var onRemove: (Int, Int) -> Unit,
    var onRename: (RouteItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ = AsyncListDiffer(this, RouteDiffCallback())

    class RouteViewHolder(val binding: BaseAdapterItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows count as the same item when routeId matches, and are rebound only when the items are
     * unequal.
     */
    class RouteDiffCallback : DiffUtil.ItemCallback<RouteItem>() {
        override fun areItemsTheSame(oldItem: RouteItem, newItem: RouteItem) = oldItem.routeId == newItem.routeId

        override fun areContentsTheSame(oldItem: RouteItem, newItem: RouteItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<BaseAdapterItemBinding>(inflater, R.layout.item_saved_route, parent, false)
        return RouteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only RouteViewHolder is ever created, so this cast holds.
        val holder = holder as RouteViewHolder
        val route = differ.currentList[position]
        with(holder.binding) {
            nameText.text = route.name
            // Delete and rename are offered only for routes whose routeCategoryId is 1.
            deleteButton.visibility = if (route.routeCategoryId == 1) View.VISIBLE else View.GONE
            renameButton.visibility = if (route.routeCategoryId == 1) View.VISIBLE else View.GONE

            // Convert duration from seconds to HH:mm:ss (mm:ss when under an hour)
            val formattedDuration = route.duration?.let { totalSeconds ->
                val hours = totalSeconds / 3600
                // For example, 3725 seconds gives hours 1, minutes 125 / 60 = 2 and seconds 5, so
                // "01:02:05"; 125 seconds gives hours 0, so "02:05".
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60

                if (hours == 0L) {
                    "%02d:%02d".format(minutes, seconds)
                } else {
                    "%02d:%02d:%02d".format(hours, minutes, seconds)
                }
            } ?: ""

            when {
                route.network_status == 1 -> {
                    typeText.text = "آنلاین"
                    divider.setBackgroundColor(ContextCompat.getColor(divider.context, R.color.colorPrimaryDark))
                    timeText.visibility = View.VISIBLE
                    // A null duration shows a fixed message instead, so the empty
                    // formattedDuration is never displayed.
                    timeText.text = when (route.duration) {
                        null -> "زمان ثبت نشده"
                        else -> "زمان طی شده $formattedDuration"
                    }
                }

                else -> {
                    divider.setBackgroundColor(ContextCompat.getColor(divider.context, R.color.BlueGray_500))
                    typeText.text = "آفلاین"
                    timeText.visibility = View.GONE
                }
            }

            root.setOnClickListener { onSelect(route) }
            // The position is captured when the row is bound and is sent together with the route
            // id.
            deleteButton.setOnClickListener { onRemove(position, route.routeId) }
            renameButton.setOnClickListener { onRename(route) }
        }
    }

    override fun getItemCount() = differ.currentList.size
}
