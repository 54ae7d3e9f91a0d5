package app.aroundme

import android.view.View
import androidx.navigation.NavOptions
import app.binding.TabsBindingBase
import app.navigation.TelnoRenDirections
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment

/**
 * The favourite icon of the around-me header: opens the TelnoRen results over the places saved as
 * favourites (Room), over the main host, where a favourite's row opens its place
 * (action_global_aroundMePlaceFragment_InMain, the deep-link path the favourites take).
 */
class AroundMeTabClickListener(
    private val fragment: AroundMeMainFragment,
    private val navOptions: NavOptions,
    private val binding: TabsBindingBase,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.findNavController(fragment)?.navigate(
            TelnoRenDirections(binding.txtTitle.context.getString(R.string.around_me_favorites), null, null, null, 0, 0, true)
        )
    }
}
