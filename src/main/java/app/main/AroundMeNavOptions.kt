/*
 * Navigation option lambda that pops back to aroundMeMainFragment, keeping it.
 */
package app.main

import androidx.navigation.NavOptionsBuilder
import me.unique.map.unique.R

val AroundMeNavOptions: NavOptionsBuilder.() -> Unit =
    { popUpTo(R.id.aroundMeMainFragment, PopUpToExclusiveAroundMe) }
