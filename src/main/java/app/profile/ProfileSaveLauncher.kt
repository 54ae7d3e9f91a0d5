/*
 * A (Context) -> Unit callback that launches ProfileSaveSuccessCoroutine in the fragment's
 * lifecycleScope. Unlike the other launchers here, it passes the invoked Context through, because
 * the coroutine shows its toast on that context.
 */
package app.profile

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.binding.ProfileBindingBase
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.main.profile.ProfileFragment

class ProfileSaveLauncher(
    private val fragment: ProfileFragment,
    private val event: ProfileViewModel.ProfileState,
    private val binding: ProfileBindingBase
) : (Context) -> Unit {
    override fun invoke(view: Context) {
        fragment.lifecycleScope.launch {
            ProfileSaveSuccessCoroutine(fragment, event, binding, view)
        }
    }
}
