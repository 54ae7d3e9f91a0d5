/*
 * Launches the fragment's activity-result launcher with an image-pick intent, and the result goes
 * to DispatchingCallback.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

import app.image.createImagePickIntent

class LaunchPickerAction(private val fragment: AroundMeNewPlaceFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.resultLauncher.launch(createImagePickIntent())
    }
}
