/*
 * With persianOnly false, invoking this attaches a ForeignCharacterWatcher for four Unicode
 * ranges. With persianOnly true it attaches nothing. Each invocation adds another watcher to the
 * field.
 */
package app.image

import android.widget.EditText
import java.util.regex.Pattern

class EnableInputWatcherAction(
    private val persianOnly: Boolean,
    private val editText: EditText,
    private val onError: () -> Unit
) :
    Function0<Unit> {
    override fun invoke() {
        if (persianOnly) {

        } else {
            val pattern: Pattern =
                Pattern.compile("[\\u0600-\\u06FF\\u0750-\\u077F\\u0590-\\u05FF\\uFE70-\\uFEFF]")
            editText.addTextChangedListener(ForeignCharacterWatcher(pattern, editText, onError))
        }
    }
}
