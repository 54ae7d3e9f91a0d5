/*
 * Reloads the group list through the view model and then shows a fixed toast. Both steps run in
 * the fragment's lifecycleScope, so they are cancelled once the fragment's lifecycle is destroyed.
 */
package elvilix

import android.content.Context
import app.image.showToast
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment
import androidx.lifecycle.lifecycleScope

class NetworkErrorHandler(private val fragment: ElviLixListFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.getGroupList()
            fragment.requireContext().showToast("\u06af\u0631\u0648\u0647 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062d\u0630\u0641 \u0634\u062f")
        }
    }
}
