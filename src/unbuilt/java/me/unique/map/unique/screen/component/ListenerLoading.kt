/*
 * A button that can swap itself for a progress spinner, built from a layout inflated into this
 * ConstraintLayout. The constructor inflates the layout, binds its views and applies the text,
 * text color and tint from the XML attributes. It starts with the button showing; showProgress and
 * showButton switch which of the two views is visible.
 */
package me.unique.map.unique.screen.component

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import gh.ListenerLoadingBinding
import jh.ActionClickListener
import me.unique.map.unique.R
import yg.StyleableAttrs

class ListenerLoading(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    /**
     * Assigned in recreate, which init calls, so every public setter can use it once construction
     * is done.
     */
    private lateinit var binding: ListenerLoadingBinding


    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        ContextCompat.getColor(context, R.color.colorPrimaryDark)
        recreate(context, attrs)
    }

    private fun recreate(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the layout's children directly to this view, and bind
        // then finds the button and progress bar among them.
        val view = LayoutInflater.from(context).inflate(R.layout.component_listener_loading, this)
        binding = ListenerLoadingBinding.bind(view)
        // DEFAULT_FLAGS, 0, is passed as the default style resource, so only the XML attributes
        // and the theme supply the values.
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.ListenerLoading, 0, DEFAULT_FLAGS)
        // styleable indices: 0 = tint color, 1 = button text, 2 = text color
        setText(a.getString(1).toString())
        // If the attribute is not set, the color falls back to DEFAULT_FLAGS, 0.
        setTextColor(a.getInt(2, DEFAULT_FLAGS))
        val tintColor = a.getInt(0, DEFAULT_FLAGS)
        // The same tint is applied to both the button background and the spinner, but only on API
        // 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            binding.button.backgroundTintList = ColorStateList.valueOf(tintColor)
            binding.progressBar.indeterminateTintList = ColorStateList.valueOf(tintColor)
        }
        // Recycled only after all three values are read, since a recycled array must not be read
        // again.
        a.recycle()
        binding.button.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
    }

    fun setOnClick(action: () -> Unit) {
        binding.button.setOnClickListener(ActionClickListener(action))
    }

    fun setText(text: String) {
        binding.button.text = text
    }

    fun setTextColor(color: Int) {
        binding.button.setTextColor(color)
    }

    fun showProgress() {
        binding.button.isVisible = false
        binding.progressBar.isVisible = true
    }

    fun showButton() {
        binding.button.isVisible = true
        binding.progressBar.isVisible = false
    }
}
