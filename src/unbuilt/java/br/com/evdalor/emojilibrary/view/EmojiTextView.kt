package br.com.evdalor.emojilibrary.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import br.com.evdalor.emojilibrary.R
import model.EmojiRequest
import processor.EmojiProcessor

/**
 * Widget that contains a text area that supports special characters (EMOJIS).
 *
 * 'xml property emojiSize' -> is the size of the emoji. If none is provided the font size is used
 * 'xml property emojiAlignment' -> is the vertical alignment of the emojis.
 */
class EmojiTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    @JvmField
    var maxLines = -1
    @JvmField
    var emojiSize = 0
    @JvmField
    var emojiMode = 0
    @JvmField
    var alignment = 0

    init {
        // Without XML attributes only the emoji size is set, from the text size; the other fields
        // keep their defaults.
        if (attrs == null) {
            emojiSize = textSize.toInt()
        } else {
            val a = this.context.obtainStyledAttributes(attrs, R.styleable.EmojiTextView)
            emojiSize = a.getDimension(1, textSize).toInt()
            emojiMode = a.getInt(0, 1)
            alignment = a.getInteger(3, ImageSpan.ALIGN_BOTTOM)
            // -1 is used when maxLines is not set in XML.
            maxLines = a.getInteger(2, -1)
            a.getBoolean(4, false)
            a.recycle()
        }
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        // Emoji spans go into a copy that is then passed to the superclass; empty text skips
        // processing.
        val mSpannable = SpannableStringBuilder(text)
        if (text.isNotEmpty()) {
            EmojiProcessor.process(EmojiRequest(context, mSpannable, emojiSize, emojiMode, textSize.toInt(), alignment, maxLines, false))
        }
        super.setText(mSpannable, type)
    }

    fun setUseSystemDefault(useSystemDefault: Boolean) {
        // No-op.
    }

}
