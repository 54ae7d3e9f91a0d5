package app.aroundme

import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.binding.TabsBindingBase
import app.navigation.TelnoRenDirections
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment

/**
 * The favourite icon of the around-me header: opens the TelnoRen results over the places saved as
 * favourites (Room), inside the around-me host, with the tabs' single-top options.
 */
class AroundMeTabClickListener(
    private val fragment: AroundMeMainFragment,
    private val navOptions: NavOptions,
    private val binding: TabsBindingBase,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val host = fragment.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        host.navController.navigate(
            TelnoRenDirections(binding.txtTitle.context.getString(R.string.around_me_favorites), null, null, null, 0, 0, true),
            navOptions
        )
    }
}
