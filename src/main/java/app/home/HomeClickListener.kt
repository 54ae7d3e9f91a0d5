package app.home

import android.view.View
import app.click.NavHelper
import app.image.withFragmentContext
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.home.HomeFragment

/**
 * The home buttons: 0 navigate, 1 profile, 2 menu, 3 around me, 4 metro, 5 who-is-where,
 * 6 offline maps, 7 saved routes. Profile, offline maps and routes need a signed-in user; without
 * one they go to the sign-in graph.
 */
class HomeClickListener(private val fragment: HomeFragment, private val button: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val navController = fragment.findNavController(fragment) ?: return
        val signedIn = SharedState.token.isNotEmpty()
        when (button) {
            0 -> navController.navigate(ActionHomeFragmentToNavigationVtmFragment())
            1 -> if (signedIn) navController.navigate(R.id.profileFragment)
                 else HomeFragment.SignInNavigator(fragment).invoke()
            2 -> fragment.binding.btnMenu.showContextMenu()
            3 -> fragment.withFragmentContext(HomeFragment.AroundMeNavigator(fragment))
            4 -> fragment.withFragmentContext(HomeFragment.MetroNavigator(fragment))
            5 -> fragment.withFragmentContext(HomeFragment.ElviLixNavigator(fragment))
            6 -> if (signedIn) NavHelper.navigate(R.id.action_homeFragment_to_offlineMapCitiesFragment, navController)
                 else HomeFragment.SignInNavigatorAlt(fragment).invoke()
            else -> if (signedIn) NavHelper.navigate(R.id.action_homeFragment_to_saveRouteOsmMainFragment, navController)
                 else HomeFragment.SignInNavigatorAlt(fragment).invoke()
        }
    }
}
