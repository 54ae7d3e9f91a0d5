package elvilix

import android.content.Context
import kotlin.jvm.internal.Ref.ObjectRef
import pj.createFilePart
import rj.b0_2.c_2

class ImageFileInitializer(
  val resultRef: ObjectRef<c_2?>,
  val fragment: NewGroupBottomSheetFragment,
) : Function1<Context, Unit> {
  /**
   * Puts the "imageFile" part for imageUri into resultRef. The passed context is ignored.
   */
  override fun invoke(context: Context) {
    resultRef.element = fragment.requireContext()
      .createFilePart("imageFile", fragment.imageUri)
  }
}
