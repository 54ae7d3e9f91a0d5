package app.navigation2

import app.binding.AbstractMapNavigationBinding
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

/** The navigation screen's binding, for the actions split out of NavigationVtmFragment. */
fun getBinding(fragment: NavigationVtmFragment): AbstractMapNavigationBinding = NavigationVtmFragment.getBinding(fragment)
