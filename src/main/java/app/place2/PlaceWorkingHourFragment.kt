/*
 * Fragment that shows a place's opening and closing times for each day of the week. workingHour
 * must be set before onViewCreated for it to be shown. onCreateView inflates the layout and keeps
 * its binding. onViewCreated then passes workingHour to showWorkingHours, which copies the times
 * into the day text views. Thursday and Friday can show a fixed closed label instead of times.
 */
package app.place2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import databinding.FragmentPlaceWorkingHourBinding
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceWorkingHour

class PlaceWorkingHourFragment() : Fragment() {
    var workingHour: PlaceWorkingHour? = null
    private var binding: FragmentPlaceWorkingHourBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_place_working_hour, container, false)
        // The binding is kept so that showWorkingHours can reach the views later.
        binding= FragmentPlaceWorkingHourBinding.bind(view)
        return  view;
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        showWorkingHours(workingHour)
    }

    /**
     * Needs the binding, so call it only after onCreateView. A null hour leaves every text view
     * unchanged.
     */
    fun showWorkingHours(hour: PlaceWorkingHour?) {
        val binding = binding!!
        val workingHour = hour
        if (workingHour != null && binding.tvSaturdayStart != null) {


            binding.tvSaturdayStart.text = workingHour.saturday_opening
            binding.tvSaturdayEnd.text = workingHour.saturday_closing

            binding.tvSundayStart.text = workingHour.sunday_opening
            binding.tvSundayEnd.text = workingHour.sunday_closing

            binding.tvMondayStart.text = workingHour.monday_opening
            binding.tvMondayEnd.text = workingHour.monday_closing

            binding.tvTuesdayStart.text = workingHour.tuesday_opening
            binding.tvTuesdayEnd.text = workingHour.tuesday_closing

            binding.tvWednesdayStart.text = workingHour.wednesday_opening
            binding.tvWednesdayEnd.text = workingHour.wednesday_closing


            // Only a flag of exactly 1 counts as closed. For example, is_thursday_closed = 0 shows
            // thursday_opening and thursday_closing. Saturday through Wednesday have no such flag.
            if (workingHour.is_thursday_closed == 1) {
                binding.tvThursdayStart.text = "تعطیل"
                binding.tvThursdayEnd.text = "تعطیل"
            } else {
                binding.tvThursdayStart.text = workingHour.thursday_opening
                binding.tvThursdayEnd.text = workingHour.thursday_closing
            }

            if (workingHour.is_friday_closed == 1) {
                binding.tvFridayStart.text = "تعطیل"
                binding.tvFridayEnd.text = "تعطیل"
            } else {
                binding.tvFridayStart.text = workingHour.friday_opening
                binding.tvFridayEnd.text = workingHour.friday_closing
            }


        }


    }
}
