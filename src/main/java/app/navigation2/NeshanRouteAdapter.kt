package app.navigation2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.NavDetailBinding
import app.dialog.SwitchingClickListener
import me.unique.map.unique.R
import me.unique.map.unique.data.model.NeshanRoute

/**
 * The routes of the app-routing engine in the speedList (leg summary, duration and distance texts).
 * A tap on a card selects that route (onRouteSelected); its direction button selects it and starts guidance.
 */
class NeshanRouteAdapter(
    @JvmField val onRouteSelected: (NeshanRoute) -> Unit,
    private val startListener: View.OnClickListener
) : RecyclerView.Adapter<NeshanRouteAdapter.RouteHolder>() {

    private val items = ArrayList<NeshanRoute>()

    fun setItems(routes: List<NeshanRoute>) {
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
        val leg = route.legs.firstOrNull()
        holder.binding.tvInstruction.text = leg?.summery ?: ""
        holder.binding.tvTime.text = leg?.duration?.text ?: ""
        holder.binding.tvDistance.text = leg?.distance?.text ?: ""
        holder.binding.root.setOnClickListener(SwitchingClickListener(this, route))
        holder.binding.tvStep.setOnClickListener {
            onRouteSelected(route)
            startListener.onClick(it)
        }
    }
}
