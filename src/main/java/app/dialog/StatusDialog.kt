/*
 * Shows a message with two buttons and styles the first one from an integer status. onViewCreated
 * turns the status into a branch number through StatusIndex and the caseIndex table. That branch
 * sets the first button's label and tint, and in two cases its text color. Both buttons get a
 * StatusClickListener holding this dialog and an index, 0 or 1. A companion flag shared by all
 * instances stops a second show() while one dialog is up; dismiss() and onDestroyView() reset it.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import common.DialogStatusBinding
import common.StatusIndex
import me.unique.map.unique.R

/**
 * Shows a message and a first button whose label and tint depend on status; both buttons pass this
 * dialog to StatusClickListener, with index 0 or 1. The system recreates it through the no-arg
 * constructor, without its callBackTo: it then closes.
 */
class StatusDialog() : BaseDialogFragment() {
    private var cancelable = true
    private var status = 0
    private var message: String? = null
    lateinit var callBackTo: () -> Unit

    /**
     * Callers use this constructor; the no-arg one leaves status 0, which selects the fallback
     * label.
     */
    constructor(cancelable: Boolean, status: Int, message: String?, callBackTo: () -> Unit) : this() {
        this.cancelable = cancelable
        this.status = status
        this.message = message
        this.callBackTo = callBackTo
    }

    private var binding: DialogStatusBinding? = null

    companion object {
        private var shown = false
    }

    // Maps a status ordinal to the button setup branch; unmapped ordinals fall back to the default
    private object StatusCaseMap {
        /**
         * The table has one slot per StatusIndex value, and writing slot 9 needs at least ten
         * values, or building it throws. Slots left unwritten keep 0, which matches no branch and
         * so reaches else. Example: ordinal 7 holds 1, which gives the colorPrimaryDark branch,
         * while ordinal 0 holds 8.
         */
        val caseIndex = IntArray(StatusIndex.values().size).also {
            it[7] = 1
            it[1] = 2
            it[2] = 3
            it[3] = 4
            it[4] = 5
            it[5] = 6
            it[6] = 7
            it[0] = 8
            it[9] = 9
        }
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // The flag lives in the companion, so every StatusDialog shares it, and a call made while
        // another is up is dropped, even with a different message.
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

    /**
     * Back press or outside touch closes the dialog without calling the dismiss() override below,
     * so the flag is also reset here.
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
        val dialogBinding = binding!!

        dialogBinding.messageView.text = message
        val statusCase = dialogBinding.firstButton
        // Status 0 skips the lookup and yields -1, which reaches else. Any other status must give
        // an ordinal inside the table. Branch 8 and else set the same label and Green_500, so a
        // status whose ordinal is 0 looks just like status 0.
        when (if (status == 0) -1 else StatusCaseMap.caseIndex[StatusIndex.ordinal(status)]) {
            1 -> {
                statusCase.text = "\u062b\u0628\u062a \u0646\u0627\u0645 / \u0648\u0631\u0648\u062f"

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.colorPrimaryDark)
            }

            2 -> {
                statusCase.text = "\u0630\u062e\u06cc\u0631\u0647 \u0634\u0648\u062f"

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Green_500)
            }

            3 -> {
                statusCase.text = "\u062d\u0630\u0641 \u0634\u0648\u062f"

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Pink_500)
            }

            4 -> {
                statusCase.text = "\u062f\u0627\u0646\u0644\u0648\u062f \u0634\u0648\u062f"

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Blue_500)
            }

            5 -> {
                statusCase.setText("\u0628\u0644\u0647 \u062e\u0627\u0631\u062c \u0645\u06cc\u0634\u0648\u0645")

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Red_500)
            }

            6 -> {
                statusCase.setText("\u0628\u0644\u0647 \u0645\u0646\u0635\u0631\u0641 \u0634\u062f\u0645")
                // Branches 6 and 7 are the only ones that also change the text color, to
                // blueGray800.
                statusCase.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueGray800))

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Amber_500)
            }

            7 -> {
                statusCase.setText("\u0628\u0644\u0647 \u0645\u0648\u0627\u0641\u0642\u0645")
                statusCase.setTextColor(ContextCompat.getColor(requireContext(), R.color.blueGray800))

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Amber_500)
            }

            8 -> {
                statusCase.setText("\u062a\u0627\u06cc\u06cc\u062f")

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Green_500)
            }

            9 -> {
                statusCase.setText("\u0631\u0648\u0634\u0646 \u06a9\u0646")

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Blue_500)
            }

            else -> {
                statusCase.text = "\u062a\u0627\u06cc\u06cc\u062f"

                statusCase.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.Green_500)
            }
        }
        // Index 0 marks the first, status-styled button, and index 1 marks the second.
        dialogBinding.firstButton.setOnClickListener(StatusClickListener(this, 0))
        dialogBinding.secondButton.setOnClickListener(StatusClickListener(this, 1))

    }

    override fun dismiss() {
        // The flag is reset before the base dismissal so that the next show() is accepted.
        shown = false
        super.dismiss()
    }
}
