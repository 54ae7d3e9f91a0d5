/*
 * Collects one line of text in a dialog and hands it to onSubmit once it passes validation.
 * onViewCreated sets the field's input type from the InputMode, puts the hint in place and wires
 * the buttons: the first only closes the dialog, and the second runs SubmitAction. SubmitAction
 * reports empty input by showing the hint as a toast and rejects malformed addresses in EmailMode.
 * Otherwise it calls onSubmit and then dismiss().
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialogFragment
import app.binding.BaseInputDialogBinding
import androidx.databinding.DataBindingUtil
import app.image.showToast
import app.image.withFragmentContext
import me.unique.map.unique.R

/**
 * Single text field dialog. The hint doubles as the prompt and as the message shown for empty
 * input. The system recreates it through the no-arg constructor, without its onSubmit: it then
 * closes.
 */
class InputDialog() : BaseDialogFragment() {
    /**
     * This is lateinit and only the secondary constructor sets it, so reading it on an instance
     * made through the no-arg constructor throws UninitializedPropertyAccessException.
     */
    private lateinit var inputMode: InputMode
    private var hint = ""
    private lateinit var onSubmit: (String) -> Unit

    constructor(inputMode: InputMode, hint: String, onSubmit: (String) -> Unit) : this() {
        this.inputMode = inputMode
        this.hint = hint
        this.onSubmit = onSubmit
    }

    private var binding: BaseInputDialogBinding? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Only EmailMode changes the keyboard here and adds the address check in SubmitAction; the
     * other two keep the layout's input type.
     */
    sealed class InputMode {
        object UnspecifiedMode : InputMode()
        object NumberMode : InputMode()
        object EmailMode : InputMode()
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
        val dataBinding =
            DataBindingUtil.inflate<BaseInputDialogBinding>(
                inflater,
                R.layout.dialog_update,
                container,
                false)

        binding = dataBinding
        return dataBinding.root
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
        val dialogBinding = binding!!

        // --- Input Setup ---
        when (inputMode) {
            is InputMode.NumberMode -> {
            }

            is InputMode.UnspecifiedMode -> {
            }

            is InputMode.EmailMode -> {
                dialogBinding.codeInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
        }

        dialogBinding.codeInput.hint = ""
        dialogBinding.codeInput.hint = hint

        // SubmitAction is passed as a (Context) -> Unit, but its invoke ignores that argument and
        // takes the context from the owning dialog.
        dialogBinding.secondButton.setOnClickListener { withFragmentContext(SubmitAction(dialogBinding, this)) }

        dialogBinding.firstButton.setOnClickListener { dismiss() }

    }

    class SubmitAction(

        private val binding: BaseInputDialogBinding,
        private val owner: InputDialog
    ) : Function1<Context, Unit> {

        override operator fun invoke(context: Context) {
            val input = TrimmedTextHelper.getTrimmedText(binding.codeInput)

            when {
                input.isEmpty() -> {
                    owner.requireContext().showToast(owner.hint)
                }

                owner.inputMode == InputMode.EmailMode && !Patterns.EMAIL_ADDRESS.matcher(input)
                    .matches() -> {
                    owner.requireContext().showToast("\u0627\u06cc\u0645\u06cc\u0644 \u0648\u0627\u0631\u062f \u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc\u0628\u0627\u0634\u062f")
                }

                else -> {
                    // The callback runs before dismiss(), while the dialog is still attached.
                    owner.onSubmit(input)
                    owner.dismiss()
                }
            }

        }
    }
}
