package app.navigation2

import app.binding.AbstractMapNavigationBinding
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

/** With no reverse-search name and no route answer yet, the destination line shows the last search text. */
class SummaryTextLambda(
    private val binding: AbstractMapNavigationBinding,
    private val fragment: NavigationVtmFragment
) : () -> Unit {
    override fun invoke() {
        binding.navDetailBox.txtSave.text = fragment.lastSearchText
    }
}
