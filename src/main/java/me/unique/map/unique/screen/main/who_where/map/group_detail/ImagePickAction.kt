package me.unique.map.unique.screen.main.who_where.map.group_detail

import app.image.createImagePickIntent

class ImagePickAction(private val fragment: ElviLixGroupDetailFragment) : Function0<Unit> {
    override fun invoke() {
        // The picked image returns through the fragment's ElviLixResultCallback.
        fragment.imagePickLauncher.launch(createImagePickIntent())
    }
}
