/*
 * Navigation option lambda that pops back to homeFragment, keeping it.
 */
package app.main

import androidx.navigation.NavOptionsBuilder
import me.unique.map.unique.R

val HomeNavOptions: NavOptionsBuilder.() -> Unit =
    { popUpTo(R.id.homeFragment, PopUpToExclusive) }
