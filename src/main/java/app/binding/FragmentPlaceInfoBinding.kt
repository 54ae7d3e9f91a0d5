package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import me.unique.map.unique.R
import me.unique.map.unique.shared.ui_util.WrappedHeightTabbedCardViewPager
import org.osmdroid.views.MapView

/**
 * View binding of layout fragment_place_info (what the view binding compiler would generate): the
 * place info tab of PlaceInfoFragment.
 */
class FragmentPlaceInfoBinding(
    private val root: View,
    val map: MapView,
    val imgFullScreen: ImageView,
    val tvIntro: TextView,
    val tvLocation: TextView,
    val imgWeb: ImageView,
    val imgAparat: ImageView,
    val imgInsta: ImageView,
    val imgTelegram: ImageView,
    val cardSubmitRequest: View,
    val tabBottom: TabLayout,
    val viewpagerBottom: WrappedHeightTabbedCardViewPager
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentPlaceInfoBinding(
            view, view.findViewById(R.id.map), view.findViewById(R.id.img_full_screen), view.findViewById(R.id.tv_intro),
            view.findViewById(R.id.tv_location), view.findViewById(R.id.img_web), view.findViewById(R.id.img_aparat),
            view.findViewById(R.id.img_insta), view.findViewById(R.id.img_telegram), view.findViewById(R.id.card_submit_request),
            view.findViewById(R.id.tab_bottom), view.findViewById(R.id.viewpager_bottom)
        )
    }
}
