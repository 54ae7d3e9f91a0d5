/*
 * Sends the user to the sign-in graph with the given NavOptions, and does nothing when the
 * fragment's findNavController returns null.
 */
package app.aroundme

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment

class AroundMeSignInRequiredAction(private val fragment : AroundMeMainFragment,private val navExtras : NavOptions) : ()->Unit{
    override fun invoke() {
        fragment.findNavController(fragment)?.navigate(ActionOnlyNavDirections(R.id.action_global_signInGraph), navExtras)
    }
}
