/*
 * Launches the fragment's nationalCardPicker with a file chooser intent and no launch options.
 */
package app.place2

import kotlin.jvm.internal.Lambda
import app.image.createFileChooserIntent

internal class SecondActionInvoker(private val fragment: SubmitOwnerFragment) :
    Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        fragment.nationalCardPicker.launch(createFileChooserIntent(), null)
    }
}
