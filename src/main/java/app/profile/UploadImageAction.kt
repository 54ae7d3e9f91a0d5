/*
 * Context callback that builds the two multipart pieces for a profile image upload and hands them
 * to the fragment's view model; it returns without uploading when createImagePart gives null.
 */
package app.profile

import android.content.Context
import app.util.HashKeyGenerator
import me.unique.map.unique.screen.main.profile.ProfileFragment
import okhttp3.RequestBody.Companion.toRequestBody

internal class UploadImageAction(
    private val imagePath: String,
    private val fragment: ProfileFragment
) : Function1<Context, Unit> {

    override fun invoke(it: Context) {
        // The UTF-8 bytes of imagePath become a body with no media type, passed as uploadImage's
        // memberID argument.
        val bytes = imagePath.toByteArray(Charsets.UTF_8)
        val requestBody = bytes.toRequestBody(
            null,
            0, bytes.size
        )
        val file = HashKeyGenerator.createImagePart(
            fragment.requireContext(), "image", fragment.avatarUri
        ) ?: return
        fragment.viewModel.uploadImage(requestBody, file)
    }
}
