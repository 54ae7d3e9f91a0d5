package app.aroundme

import app.nav.NavAction
import app.nav.NavExtras
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment

class AroundMeSignInRequiredAction(private val fragment : AroundMeMainFragment,private val navExtras : NavExtras) : ()->Unit{
    override fun invoke() {
        // With no nav controller found, the action is a no-op, and the sign-in screen never opens.
        fragment.findNavController(fragment)?.navigate(NavAction(R.id.action_global_signInGraph), navExtras)
    }
}
