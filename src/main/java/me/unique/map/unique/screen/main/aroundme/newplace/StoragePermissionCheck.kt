/*
 * Runs PermissionRequestAction through withFragmentContext, but only when Android reports that no
 * rationale needs to be shown for WRITE_EXTERNAL_STORAGE. If a rationale should be shown, it does
 * nothing.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

import android.app.Activity
import androidx.core.app.ActivityCompat
import app.image.withFragmentContext

class StoragePermissionCheck(private val fragment: AroundMeNewPlaceFragment) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            fragment.withFragmentContext(PermissionRequestAction(fragment))
        }
    }
}
