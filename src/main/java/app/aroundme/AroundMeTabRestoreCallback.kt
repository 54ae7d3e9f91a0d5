/*
 * When invoked with true, selects the tab at the fragment's saved tabPosition again, and does
 * nothing when invoked with false.
 */
package app.aroundme

import app.binding.TabsBindingBase
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment

class AroundMeTabRestoreCallback (private val binding : TabsBindingBase, private val  fragment : AroundMeMainFragment) : (Boolean)->Unit{
    override fun invoke(isLoggedIn : Boolean) {
        if (isLoggedIn) {
            binding.tabs.selectTab(
                binding.tabs.getTabAt(fragment.tabPosition),
                true
            )
        }
    }
}
