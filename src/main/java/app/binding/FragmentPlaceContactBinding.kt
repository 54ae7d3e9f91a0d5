package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import me.unique.map.unique.R
import org.osmdroid.views.MapView

/**
 * View binding of layout fragment_place_contact (what the view binding compiler would generate):
 * the place contact tab of PlaceDetailFragment.
 */
class FragmentPlaceContactBinding(
    private val root: LinearLayout,
    val tvLocation: TextView,
    val llPhones: LinearLayout,
    val imgWeb: ImageView,
    val imgAparat: ImageView,
    val imgInsta: ImageView,
    val imgTelegram: ImageView,
    val map: MapView,
    val imgFullScreen: ImageView
) : ViewBinding {
    override fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPlaceContactBinding {
            val view = inflater.inflate(R.layout.fragment_place_contact, parent, false)
            if (attachToParent) parent?.addView(view)
            return FragmentPlaceContactBinding(
                view as LinearLayout, view.findViewById(R.id.tv_location), view.findViewById(R.id.ll_phones),
                view.findViewById(R.id.img_web), view.findViewById(R.id.img_aparat), view.findViewById(R.id.img_insta),
                view.findViewById(R.id.img_telegram), view.findViewById(R.id.map), view.findViewById(R.id.img_full_screen)
            )
        }
    }
}
