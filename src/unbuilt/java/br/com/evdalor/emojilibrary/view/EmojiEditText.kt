package br.com.evdalor.emojilibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.k_2
import br.com.evdalor.emojilibrary.R
import focus.EmojiFocusListener
import keyboard.KeyboardListener
import model.EmojiRequest
import processor.EmojiProcessor

/**
 * Widget that contains a text area that supports special characters (EMOJIS).
 *
 * 'xml property emojiSize' -> is the size of the emoji. If none is provided the font size is used
 */
class EmojiEditText(context: Context, attrs: AttributeSet?) : k_2(context, attrs) {
    @JvmField
    var listeners: MutableList<KeyboardListener> = ArrayList()

    @JvmField
    var emojiSize = 0
    @JvmField
    var emojiMode = defaultMode
    @JvmField
    var flag = false

    init {
        val a = this.context.obtainStyledAttributes(attrs, R.styleable.EmojiTextView)
        // Falls back to the current text size when emojiSize is not set in XML.
        emojiSize = a.getDimension(1, textSize.toFloat()).toInt()
        emojiMode = a.getInt(0, 1)
        flag = a.getBoolean(4, false)

        a.recycle()

        onFocusChangeListener = EmojiFocusListener(this)
    }

    /**
     * Returns true for Back, which is handled here; other keys go to the default handling.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On Back the keyboard is hidden and focus cleared before listeners run, so they see
            // an unfocused field.
            val mgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            mgr.hideSoftInputFromWindow(windowToken, 0)
            clearFocus()
            //Notify the listeners about the keyboard back button press
            for (listener in listeners) {
                listener.onBackPressed()
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyPreIme(keyCode, event)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // The whole editable text is processed on every change, not just the changed range; text
        // must be non-null here.
        EmojiProcessor.process(EmojiRequest(context, this.text!!, emojiSize, emojiMode, textSize.toInt(), 0, -1, flag))
    }

    companion object {
        const val defaultMode = 0
    }
}
