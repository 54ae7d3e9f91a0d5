/*
 * Shows a GPS prompt as a card whose views are looked up by hand in onCreateView, which throws
 * with the resource name of the first missing view. onViewCreated then applies the cancelable flag
 * and the optional message, and wires both buttons to EnableGpsClickListener. A companion flag,
 * shared by every instance, lets show() go through only while no other instance is up. dismiss()
 * and onDestroyView() both clear that flag, and the dismiss() a recreated instance calls in
 * onCreate clears it as well.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.binding.EnableGpsBinding
import me.unique.map.unique.R

/**
 * Asks the user to enable GPS. Confirm and cancel each pass this dialog to EnableGpsClickListener.
 * The system recreates it through the no-arg constructor, without its onConfirm: it then closes.
 */
class EnableGpsDialog() : BaseDialogFragment() {
    private var cancelable = true
    private var message: String? = null
    lateinit var onConfirm: () -> Unit

    /**
     * Callers use this constructor, while the no-arg one is kept for system recreation; that one
     * leaves cancelable true and message null.
     */
    constructor(cancelable: Boolean, message: String?, onConfirm: () -> Unit) : this() {
        this.cancelable = cancelable
        this.message = message
        this.onConfirm = onConfirm
    }

    private var binding: EnableGpsBinding? = null
    private companion object {
        private var shown = false
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // A call made while the flag is set is dropped silently, whatever message or callback it
        // carries.
        if (!shown) {
            super.show(manager, tag)
            shown = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_show_enable_gps, container, false)

        // Tracks the view being looked up so a missing one can be reported
        var id = R.id.btn_cancel
        val cancelButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_cancel)
        if (cancelButton != null) {
            id = R.id.btn_confirm
            val confirmButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_confirm)
            if (confirmButton != null) {
                id = R.id.imageView7
                val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView7)
                if (imageView != null) {
                    id = R.id.tvDesc
                    val descText = ViewBindings.findChildViewById<TextView>(view, R.id.tvDesc)
                    if (descText != null) {
                        id = R.id.tvTitle
                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                        if (titleText != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // CardView.
                            val cardView = view as CardView

                            binding = EnableGpsBinding(
                                root = cardView,
                                cancelButton = cancelButton,
                                confirmButton = confirmButton,
                                imageView = imageView,
                                tvDesc = descText,
                                tvTitle = titleText
                            )
                            return cardView
                        }
                    }
                }
            }
        }
        // id holds the last lookup tried, so if, say, tvDesc is absent, the message names tvDesc
        // in the package:id/entry form that getResourceName returns.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        adjustDialogSize()
    }

    /**
     * Closing by back press or outside touch goes through DialogFragment's own dismissal rather
     * than the dismiss() override below, so the flag is cleared here too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        shown = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(cancelable)
        // onCreateView runs first and either assigns the binding or throws.
        val dialogBinding = binding!!

        // A null or empty message keeps the description text from the layout.
        if (!message.isNullOrEmpty()) {
            dialogBinding.tvDesc.text = message
        }
        // Index 0 marks the confirm button and 1 the cancel button for the shared listener class.
        dialogBinding.confirmButton.setOnClickListener(EnableGpsClickListener(this, 0))

        dialogBinding.cancelButton.setOnClickListener(EnableGpsClickListener(this, 1))

    }

    override fun dismiss() {
        // The flag is cleared before the base dismissal so that a following show() is not refused.
        shown = false
        super.dismiss()
    }
}
