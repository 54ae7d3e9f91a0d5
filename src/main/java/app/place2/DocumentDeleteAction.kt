/*
 * Shows the stored documentId string as a toast, using the fragment's context whatever Context is
 * passed in.
 */
package app.place2

import android.content.Context
import kotlin.jvm.internal.Lambda
import app.image.showToast

internal class DocumentDeleteAction(
    private val fragment: SubmitOwnerFragment,
    private val documentId: String
) : Lambda<Unit>(1), Function1<Context, Unit> {
    override fun invoke(p1: Context) {
        fragment.requireContext().showToast(documentId)
    }
}
