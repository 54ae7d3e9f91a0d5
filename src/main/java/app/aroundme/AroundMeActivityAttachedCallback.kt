/*
 * When invoked with an activity, sends null to the fragment's main view model state and never
 * reads the activity.
 */
package app.aroundme

import android.app.Activity
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment

class  AroundMeActivityAttachedCallback (private val fragment : AroundMeMainFragment) : (Activity)->Unit {
    override fun invoke(activity : Activity) {
        fragment.mainViewModel.state.send(null)
    }
}
