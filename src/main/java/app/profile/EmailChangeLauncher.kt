/*
 * A (Context) -> Unit callback that launches EmailChangeClearCoroutine in the fragment's
 * lifecycleScope, so the work is cancelled when that lifecycle is destroyed; the Context argument
 * is ignored.
 */
package app.profile

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.binding.ProfileBindingBase
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.main.profile.ProfileFragment

class EmailChangeLauncher(
    private val fragment: ProfileFragment,
    private val binding: ProfileBindingBase,
    private val event: ProfileViewModel.ProfileState
) : (Context) -> Unit {
    override fun invoke(view: Context) {
        fragment.lifecycleScope.launch {
            EmailChangeClearCoroutine(fragment, binding, event)
        }
    }
}
