package app.navigation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.NavDetailBinding
import app.dialog.SwitchingClickListener
import map.location.PhoneNumberFormatter
import me.unique.map.unique.R
import me.unique.map.unique.data.model.WayRoutes

/**
 * The route alternatives of the way engine in the speedList: summary, duration and length of each.
 * A tap on a card selects that route (onRouteSelected); its direction button selects it and starts guidance.
 */
class WayRoutesAdapter(
    @JvmField val onRouteSelected: (WayRoutes) -> Unit,
    private val startListener: View.OnClickListener
) : RecyclerView.Adapter<WayRoutesAdapter.RouteHolder>() {

    private val items = ArrayList<WayRoutes>()

    fun setItems(routes: List<WayRoutes>) {
        items.clear()
        items.addAll(routes)
        notifyDataSetChanged()
    }

    class RouteHolder(val binding: NavDetailBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteHolder =
        RouteHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_nav_routing_box, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RouteHolder, position: Int) {
        val route = items[position]
        holder.binding.tvInstruction.text = route.legs.firstOrNull()?.summary ?: ""
        holder.binding.tvTime.text = "${Math.ceil(route.duration / 60).toInt()} \u062f\u0642\u06cc\u0642\u0647"
        holder.binding.tvDistance.text = PhoneNumberFormatter.formatDistance(route.distance.toInt())
        holder.binding.root.setOnClickListener(SwitchingClickListener(this, route))
        holder.binding.tvStep.setOnClickListener {
            onRouteSelected(route)
            startListener.onClick(it)
        }
    }
}
