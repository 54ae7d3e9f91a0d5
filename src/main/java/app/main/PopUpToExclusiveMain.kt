/*
 * PopUpTo setting that leaves the target destination on the back stack.
 */
package app.main

import androidx.navigation.PopUpToBuilder

val PopUpToExclusiveMain: PopUpToBuilder.() -> Unit = {
    inclusive = false
}
