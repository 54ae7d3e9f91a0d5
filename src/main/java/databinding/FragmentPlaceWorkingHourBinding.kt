package databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import me.unique.map.unique.R

/**
 * View binding of layout fragment_place_working_hour (what the view binding compiler would
 * generate): opening and closing time of each day, for PlaceWorkingHourFragment.
 */
class FragmentPlaceWorkingHourBinding(
    private val root: View,
    val tvSaturdayStart: TextView, val tvSaturdayEnd: TextView,
    val tvSundayStart: TextView, val tvSundayEnd: TextView,
    val tvMondayStart: TextView, val tvMondayEnd: TextView,
    val tvTuesdayStart: TextView, val tvTuesdayEnd: TextView,
    val tvWednesdayStart: TextView, val tvWednesdayEnd: TextView,
    val tvThursdayStart: TextView, val tvThursdayEnd: TextView,
    val tvFridayStart: TextView, val tvFridayEnd: TextView
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentPlaceWorkingHourBinding(
            view,
            view.findViewById(R.id.tv_saturday_start), view.findViewById(R.id.tv_saturday_end),
            view.findViewById(R.id.tv_sunday_start), view.findViewById(R.id.tv_sunday_end),
            view.findViewById(R.id.tv_monday_start), view.findViewById(R.id.tv_monday_end),
            view.findViewById(R.id.tv_tuesday_start), view.findViewById(R.id.tv_tuesday_end),
            view.findViewById(R.id.tv_wednesday_start), view.findViewById(R.id.tv_wednesday_end),
            view.findViewById(R.id.tv_thursday_start), view.findViewById(R.id.tv_thursday_end),
            view.findViewById(R.id.tv_friday_start), view.findViewById(R.id.tv_friday_end)
        )
    }
}
