/*
 * Launches the image picker through the fragment's registered launcher; results return via its
 * ElviLixResultCallback.
 */
package me.unique.map.unique.screen.main.who_where.map.group_detail

import app.image.createImagePickIntent

class ImagePickFallbackAction(private val fragment: ElviLixGroupDetailFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.imagePickLauncher.launch(createImagePickIntent())
    }
}
