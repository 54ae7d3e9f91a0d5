/*
 * Stores in the shared ObjectRef the part that HashKeyGenerator.createImagePart returns for the
 * property_doc_image field and the fragment's businessLicenseUri. OwnerSubmitAction reads that
 * holder when sending the claim.
 */
package app.place2

import android.content.Context
import app.util.HashKeyGenerator
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import okhttp3.MultipartBody

internal class PropertyDocImageUploader(
    private val imageHolder: Ref.ObjectRef<MultipartBody.Part>,
    private val fragment: SubmitOwnerFragment
) : Lambda<Unit>(1), Function1<Context, Unit> {
    override fun invoke(p1: Context) {
        imageHolder.element = HashKeyGenerator.createImagePart(
            fragment.requireContext(),
            "property_doc_image",
            fragment.businessLicenseUri
        )
    }
}
