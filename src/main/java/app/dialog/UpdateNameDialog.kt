/*
 * Lets the user edit a name in a card dialog whose field is prefilled from initialName.
 * onCreateView looks up each required view by hand and throws with the resource name of any
 * missing one; when all are found it builds an UpdateNameBinding. onViewCreated applies the
 * cancelable flag and fills the field. It gives the confirm button a SwitchingClickListener
 * holding the binding and this dialog, and the cancel button a ClickDispatcher holding this
 * dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.base.BaseDialogFragment
import app.binding.UpdateNameBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.click.ClickDispatcher
import me.unique.map.unique.R

/**
 * Edits a name, prefilled from initialName. No shown flag guards show() here, unlike the status,
 * login and GPS dialogs. The system recreates it through the no-arg constructor, without its
 * onNameChanged: it then closes.
 */
class UpdateNameDialog() : BaseDialogFragment() {
    private var cancelable = true
    private var initialName: String? = null
    lateinit var onNameChanged: (String) -> Unit

    /**
     * With the defaults a caller can pass only onNameChanged and get a cancelable dialog with an
     * empty field.
     */
    constructor(cancelable: Boolean = true, initialName: String? = null, onNameChanged: (String) -> Unit) : this() {
        this.cancelable = cancelable
        this.initialName = initialName
        this.onNameChanged = onNameChanged
    }

    private var binding: UpdateNameBinding? = null

    companion object {
        const val DEFAULT_FLAG = 0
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
        val view = inflater.inflate(R.layout.dialog_update_name, container, false)

        // Tracks the view being looked up so a missing one can be reported
        var id = R.id.InputName
        val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.InputName)
        if (inputLayout != null) {
            id = R.id.btn_cancel
            val btnCancel = ViewBindings.findChildViewById<Button>(view, R.id.btn_cancel)
            if (btnCancel != null) {
                id = R.id.btn_confirm
                val btnConfirm = ViewBindings.findChildViewById<Button>(view, R.id.btn_confirm)
                if (btnConfirm != null) {
                    id = R.id.et_name
                    val etName = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_name)
                    if (etName != null) {
                        // The cast throws ClassCastException if the layout root is not a CardView.
                        val cardView = view as CardView

                        binding = UpdateNameBinding(
                            cardView = cardView,
                            inputLayout = inputLayout,
                            cancelButton = btnCancel,
                            confirmButton = btnConfirm,
                            nameInput = etName
                        )

                        return binding!!.root
                    }
                }
            }
        }
        // id names the lookup that failed, so if et_name is missing, the message carries et_name's
        // name in package:id/entry form.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        adjustDialogSize()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(cancelable)
        // onCreateView assigns the binding or throws, and it runs before onViewCreated.
        val dialogBinding = binding!!
        // A null initialName leaves the field empty, since TextView treats null text as empty.
        dialogBinding.nameInput.setText(initialName)
        // The confirm listener receives the binding along with this dialog, while the cancel
        // listener receives only the dialog.
        dialogBinding.confirmButton.setOnClickListener(SwitchingClickListener(dialogBinding, this))
        dialogBinding.cancelButton.setOnClickListener(ClickDispatcher(this))
    }
}
