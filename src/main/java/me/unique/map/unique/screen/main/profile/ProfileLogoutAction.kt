/*
 * When called, starts the fragment's imagePickerLauncher with an image-pick intent and null
 * options.
 */
package me.unique.map.unique.screen.main.profile

import app.image.createImagePickIntent

class ProfileLogoutAction(private val fragment: ProfileFragment) : () -> Unit {
    override operator fun invoke() {
        fragment.imagePickerLauncher.launch(createImagePickIntent(), null)
    }
}
