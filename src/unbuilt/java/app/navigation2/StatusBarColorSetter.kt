/*
 * Sets the given activity's window status bar colour to R.color.blueGray900, resolved through
 * ButtonListenerLoadingTint.getColor with the fragment's context; ShowNavInstructionState passes
 * it to checkIfFragmentAttachedInActivity.
 */
package app.navigation2

import android.app.Activity
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda
import app.base.ButtonListenerLoadingTint

class StatusBarColorSetter(
    private val fragment: NavigationVtmFragment
) : Lambda<Unit>(1), (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        activity.window.statusBarColor = ButtonListenerLoadingTint.getColor(
            /* context = */ fragment.requireContext(),
            /* colorResId = */ R.color.blueGray900
        )
    }
}
