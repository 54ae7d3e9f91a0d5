/*
 * Builds an explicit Intent for ForegroundOnlyLocationService into the fragment's serviceIntent;
 * it must run before StartAndBindLocationService, which reads that field.
 */
package me.unique.map.unique.screen.main.navigation

import android.content.Context
import android.content.Intent

internal class CreateLocationServiceIntent(
    private val fragment: NavigationVtmFragment,
) : (Context) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") context: Context): Unit =
        with(fragment) {
            serviceIntent =
                Intent(
                    requireContext(),
                    ForegroundOnlyLocationService::class.java,
                )
        }
}
