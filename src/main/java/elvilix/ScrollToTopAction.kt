/*
 * Jumps the fragment's group list to its first position, without a smooth scroll.
 */
package elvilix

import me.unique.map.unique.screen.main.who_where.ElviLixListFragment

class ScrollToTopAction(private val fragment: ElviLixListFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.recyclerView.scrollToPosition(0)
    }
}
