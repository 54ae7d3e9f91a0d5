/*
 * Makes the tab container, title and avatar visible again, then selects the tab at the fragment's
 * saved tabPosition.
 */
package app.aroundme

import android.view.View
import app.binding.TabsBindingBase
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment

class AroundMeShowTabsAction(private val binding : TabsBindingBase, private val fragment : AroundMeMainFragment) : ()->Unit{
    override fun invoke() {
        binding.layoutTabsContainer.visibility = View.VISIBLE
        binding.txtTitle.visibility = View.VISIBLE
        binding.imgProfileAvatar.visibility = View.VISIBLE

        // The same tab is selected twice, first through Tab.select and then through selectTab with
        // the indicator update flag.
        binding.tabs.getTabAt(fragment.tabPosition)!!.select()
        binding.tabs.selectTab(binding.tabs.getTabAt(fragment.tabPosition),true)
    }
}
