/*
 * Uploads the fragment's chosen photo as the new group image, together with the given request
 * body.
 */
package me.unique.map.unique.screen.main.who_where.map.group_detail

import android.content.Context
import app.util.HashKeyGenerator
import okhttp3.RequestBody

class UploadGroupImageAction(
    private val fragment: ElviLixGroupDetailFragment,
    private val requestBody: RequestBody
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        val part = HashKeyGenerator.createImagePart(fragment.requireContext(), "imageFile", fragment.photoUri)
        fragment.photoUri?.let {
            // Runs only when photoUri is set; a null part then throws NullPointerException.
            fragment.groupViewModel.uploadGroupImage(requestBody, part!!)
        }
    }
}
