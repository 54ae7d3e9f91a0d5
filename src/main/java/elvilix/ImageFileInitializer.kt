/*
 * Builds a multipart part named "imageFile" from the fragment's imageUri and stores it in
 * resultRef for the caller to read. It uses the fragment's context and ignores the argument.
 */
package elvilix

import android.content.Context
import kotlin.jvm.internal.Ref.ObjectRef
import media.createImageFile
import okhttp3.MultipartBody

class ImageFileInitializer(
  val resultRef: ObjectRef<MultipartBody.Part?>,
  val fragment: NewGroupBottomSheetFragment,
) : Function1<Context, Unit> {
  override fun invoke(context: Context) {
    resultRef.element = createImageFile(fragment.requireContext(), "imageFile", fragment.imageUri)
  }
}
