/*
 * Moves focus along five one-character code fields. Each field has its own watcher, and view is
 * the field that watcher belongs to. When text appears, focus moves to the next field; when the
 * field empties, it moves to the previous one. editTexts must hold the fields et_code1 to et_code5
 * at indices 0 to 4.
 */
package app.image

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import me.unique.map.unique.R

class OtpTextWatcher(private val view: View, private val editTexts: Array<EditText>) :
    TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // if condition to check the edit text length and change focus
        if (s.toString().length == 0) {
            when (view.id) {
                // The first field has no earlier field, so focus stays.
                R.id.et_code1 -> {
                }
                R.id.et_code2 -> {
                    editTexts[0].requestFocus()
                }
                R.id.et_code3 -> {
                    editTexts[1].requestFocus()
                }
                R.id.et_code4 -> {
                    editTexts[2].requestFocus()
                }
                R.id.et_code5 -> {
                    editTexts[3].requestFocus()
                }
            }
        } else {
            when (view.id) {
                R.id.et_code1 -> {
                    editTexts[1].requestFocus()
                }
                R.id.et_code2 -> {
                    editTexts[2].requestFocus()
                }
                R.id.et_code3 -> {
                    editTexts[3].requestFocus()
                }
                R.id.et_code4 -> {
                    editTexts[4].requestFocus()
                }
                // The last field keeps focus once filled.
                R.id.et_code5 -> {
                }
            }
        }
    }

    override fun afterTextChanged(p0: Editable?) {

    }

}
