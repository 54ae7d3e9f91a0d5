/*
 * Wraps a button and a progress bar in one ConstraintLayout so callers can swap a clickable button
 * for a spinner while work runs. The init block inflates the layout and looks up both children,
 * failing at once if either is missing. It then reads text, text colour and tint from XML
 * attributes and starts with the button showing. After that, showProgress and showButton each make
 * one child visible and hide the other, and setTintColor colours both children alike.
 */
package me.unique.map.unique.screen.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.nav.ComponentListenerLoadingBinding
import me.unique.map.unique.R

class ButtonListenerLoading(context: Context, attrs: AttributeSet?) : ConstraintLayout(
    context, attrs, 0
) {
    private val binding: ComponentListenerLoadingBinding

    companion object {
        private const val DEFAULT_STYLE = 0
    }

    init {
        inflate(context, R.layout.component_listener_loading, this)
        // The lookup searches only this view's own children, so the binding built below never
        // holds a null view.
        val button = ViewBindings.findChildViewById<Button>(this, R.id.button)
            ?: throw NullPointerException("Missing required view with ID: ".plus(this.resources.getResourceName(R.id.button)))
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(this, R.id.progressBar)
            ?: throw NullPointerException("Missing required view with ID: ".plus(this.resources.getResourceName(R.id.progressBar)))
        this.binding = ComponentListenerLoadingBinding(this, button, progressBar)
        ContextCompat.getColor(context, R.color.colorPrimaryDark)
        context.obtainStyledAttributes(
            attrs,
            R.styleable.ButtonListenerLoading,
            DEFAULT_STYLE,
            DEFAULT_STYLE
        ).run {
            // Attributes are read by index within the ButtonListenerLoading styleable; a missing
            // text becomes an empty string, and a missing colour reads as 0.
            setText(getString(1) ?: "")
            setTextColor(getInt(2, 0))
            setTintColor(getInt(0, 0))
            binding.button.visibility = VISIBLE
            binding.progressBar.visibility = GONE
            // The TypedArray must be recycled once all values are read, and must not be used
            // afterwards.
            recycle()
        }
    }

    fun setOnClick(action: () -> Unit) {
        binding.button.setOnClickListener { action() }
    }

    fun setText(text: String) {
        binding.button.text = text
    }

    fun setTextColor(value: Int) {
        binding.button.setTextColor(value)
    }

    /**
     * The same colour goes to the spinner so it matches the button it replaces.
     */
    fun setTintColor(value: Int) {
        binding.button.backgroundTintList = ColorStateList.valueOf(value)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(value)
    }

    fun showProgress() {
        binding.button.visibility = GONE
        binding.progressBar.visibility = VISIBLE
    }

    fun showButton() {
        binding.button.visibility = VISIBLE
        binding.progressBar.visibility = GONE
    }
}
