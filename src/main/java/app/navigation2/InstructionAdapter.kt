package app.navigation2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.NavInstructionBinding
import app.sound.WayNavigationModel
import map.location.PhoneNumberFormatter
import me.unique.map.unique.R

/** The steps of the route under guidance (instruction text and step length), listed by InstructionsDialogFragment. */
class InstructionAdapter(val model: WayNavigationModel) : RecyclerView.Adapter<InstructionAdapter.StepHolder>() {

    class StepHolder(val binding: NavInstructionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepHolder =
        StepHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_nav_instruction, parent, false))

    override fun getItemCount(): Int = model.instructions.size

    override fun onBindViewHolder(holder: StepHolder, position: Int) {
        holder.binding.destinationAddress.text = model.instructions[position]
        holder.binding.doDirectionButton.text = PhoneNumberFormatter.formatDistance(model.timeDistances[position].distance)
    }
}
