/*
 * Reads a Material text field's current text as a String with leading and trailing whitespace
 * removed by String.trim.
 */
package app.dialog;

import com.google.android.material.textfield.TextInputEditText;

public final class TrimmedTextHelper {

    public static String getTrimmedText(TextInputEditText textInputEditText) {
        return String.valueOf(textInputEditText.getText()).trim();
    }
}
