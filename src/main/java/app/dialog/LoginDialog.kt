package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import common.DialogStatusBinding
import me.unique.map.unique.R

/**
 * Uses the same layout as StatusDialog. Status only picks the label of the first button. The system
 * recreates it through the no-arg constructor, without its callbacks: it then closes.
 */
class LoginDialog() : BaseDialogFragment() {
    private var cancelable = true
    private var status = 0
    private var message: String? = null
    lateinit var callBackTo: () -> Unit
    var onRegister: (() -> Unit)? = null

    constructor(cancelable: Boolean, status: Int, message: String?, callBackTo: () -> Unit, onRegister: (() -> Unit)?) : this() {
        this.cancelable = cancelable
        this.status = status
        this.message = message
        this.callBackTo = callBackTo
        this.onRegister = onRegister
    }

    private var binding: DialogStatusBinding? = null

    companion object {
        /**
         * This flag is separate from the one in StatusDialog, so one login dialog and one status
         * dialog can be shown at once.
         */
        private var shown = false
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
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
        binding = DialogStatusBinding.inflate(
            inflater, container, false
        )
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        adjustDialogSize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // dismiss() also clears the flag. The assignment after it keeps the flag false on this
        // path as well, including when the state is already saved and dismiss() is skipped.
        if (!isStateSaved) dismiss()
        shown = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setCancelable(cancelable)
        val dialogBinding = binding!!

        dialogBinding.messageView.text = message
        val loginAction = dialogBinding.firstButton

        // Status 8 gets login_txt. Any other value, including 0, gets login_page.
        loginAction.setText(if (status == 8) R.string.login_txt else R.string.login_page)
        loginAction.backgroundTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.colorPrimaryDark)

        loginAction.setOnClickListener(LoginClickListener(this, 0))
        dialogBinding.secondButton.setOnClickListener(LoginClickListener(this, 1))

    }

    override fun dismiss() {
        shown = false
        super.dismiss()
    }
}
