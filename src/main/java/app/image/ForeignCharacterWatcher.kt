/*
 * After every change, checks the EditText's whole text against the pattern. On any match it sets
 * an error on the field and schedules onError 500 ms later.
 */
package app.image

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

class ForeignCharacterWatcher(
    private val pattern: Pattern,
    private val editText: EditText,
    private val onError: () -> Unit
) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        val matcher = pattern.matcher(editText.text.toString())
        if (matcher.find()) {
            editText.error = "لطفا کیبورد خود را به انگلیسی تغییر دهید"
            // Each matching edit schedules its own call. If onError clears the field, the empty
            // text no longer matches, so nothing more is scheduled.
            AppUtils.runDelayed(500, NullSafeCallback(onError))
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
