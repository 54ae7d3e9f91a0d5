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
 * Uses the same layout as StatusDialog. Status only picks the label of the first button.
 */
class LoginDialog(
    private val cancelable: Boolean,
    private val status: Int,
    private val message: String?,
    val callBackTo: () -> Unit,
    val onRegister: (() -> Unit)?

) : BaseDialogFragment() {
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
