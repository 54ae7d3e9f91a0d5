/*
 * Hides the tab container, title and profile avatar by setting each to GONE, so none of them keeps
 * layout space.
 */
package app.aroundme

import android.view.View
import app.binding.TabsBindingBase

class AroundMeHideTabsAction(private val binding : TabsBindingBase) : ()->Unit{
    override fun invoke() {
        binding.layoutTabsContainer.visibility = View.GONE
        binding.txtTitle.visibility = View.GONE
        binding.imgProfileAvatar.visibility = View.GONE
    }
}
