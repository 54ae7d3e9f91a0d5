/*
 * Tints a ButtonListenerLoading with the gray400 color.
 */
package app.place2

import android.content.Context
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.R
import me.unique.map.unique.screen.component.ButtonListenerLoading

internal class GrayColorSetter(
    private val loading: ButtonListenerLoading,
    private val fragment: SubmitOwnerFragment
) : Lambda<Unit>(1), Function1<Context, Unit> {
    override fun invoke(p1: Context) {
        // The color comes from the fragment's context, not from the Context argument.
        // requireContext throws if the fragment is detached.
        loading.setTintColor(ContextCompat.getColor(fragment.requireContext(), R.color.gray400))
    }
}
