/*
 * Ignores its context argument. It asks the fragment's activity for storage permission and passes
 * LaunchPickerAction along with the request.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

import android.content.Context
import app.offlinemap.requestStoragePermission

class PermissionRequestAction(private val fragment: AroundMeNewPlaceFragment) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        fragment.requireActivity().requestStoragePermission(
            LaunchPickerAction(fragment)
        )
    }
}
