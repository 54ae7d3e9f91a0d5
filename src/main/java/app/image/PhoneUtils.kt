package app.image

import android.widget.EditText
import java.util.regex.Pattern

/**
 * True only for exactly eleven ASCII digits starting with "09". For example, "09000000000" passes,
 * while a ten-digit number or one starting with "+98" fails.
 */
fun isValidPhone(phone: String): Boolean {
    val regex = "[0-9]{11}"
    return if (phone.isBlank()) {
        false
    } else if (Pattern.matches(regex, phone)) {
        phone.startsWith("09")
    } else {
        false
    }
}

/**
 * Attaches a watcher that clears the field whenever a character from the watched ranges appears.
 * The tag includes the EditText's class name.
 */
fun resetPersianInput(
    editText: EditText
) {
    val tag = "setPersianInputEnable / ${editText.javaClass.name}"
    val reset = {
        editText.text.clear()
    }
    AppUtils.runWithExceptionLogging(
        tag,
        block = EnableInputWatcherAction(
            persianOnly = false,
            onError = reset,
            editText = editText
        )
    )
}
