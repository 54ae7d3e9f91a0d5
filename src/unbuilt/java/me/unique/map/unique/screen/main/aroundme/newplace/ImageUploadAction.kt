/*
 * Builds a multipart file part named "image" from the fragment's imageUri using
 * HashKeyGenerator.createPart. It stores the part in the shared Ref so the caller can read it
 * after this runs.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

import android.content.Context
import app.multipart.MultipartForm
import app.util.HashKeyGenerator
import kotlin.jvm.internal.Ref

class ImageUploadAction(
    private val result: Ref.ObjectRef<MultipartForm.FilePart>,
    private val fragment: AroundMeNewPlaceFragment
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        result.element = HashKeyGenerator.createPart(
            fragment.requireContext(),
            "image",
            fragment.imageUri,
        )
    }
}
