package app.aroundme

import android.view.View
import app.binding.TabsBindingBase

/**
 * The reverse of AroundMeShowTabsAction. GONE also frees the header's layout space.
 */
class AroundMeHideTabsAction(private val binding : TabsBindingBase) : ()->Unit{
    override fun invoke() {
        binding.lyAroundMeTab.visibility = View.GONE
        binding.tvTitle.visibility = View.GONE
        binding.imgAroundMeMainBack.visibility = View.GONE
    }
}
