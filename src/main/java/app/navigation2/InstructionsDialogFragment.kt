/*
 * Full-screen dialog fragment that inflates a list layout and binds the supplied
 * InstructionAdapter to its RecyclerView. The window is sized to match its parent in both
 * onCreateDialog and onStart.
 */
package app.navigation2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.base.BaseDialogFragment
import me.unique.map.unique.databinding.LayoutInstructionsBinding

/**
 * Full-screen dialog that lists instructions from the given adapter. A tap on the root or the list
 * dismisses it. The system recreates it through the no-arg constructor, without the adapter: it
 * then closes.
 */
class InstructionsDialogFragment() : BaseDialogFragment() {

    /**
     * Assigned only by the one-argument constructor; onViewCreated reads it, so the fragment must
     * be built with an adapter.
     */
    private lateinit var adapter: InstructionAdapter

    constructor(adapter: InstructionAdapter) : this() {
        this.adapter = adapter
    }

    private var _binding: LayoutInstructionsBinding? = null

    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here, before the dialog is built, so the full-screen theme applies to it.
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned root to its container
        // itself.
        _binding = LayoutInstructionsBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // By onStart the dialog window exists, so this call sizes it to the full screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.rootView.setOnClickListener { dismiss() }
        binding.rvInstruction.setOnClickListener { dismiss() }
        // The qualified this is needed: inside apply, a bare adapter would name the RecyclerView's
        // own adapter property.
        binding.rvInstruction.apply { adapter = this@InstructionsDialogFragment.adapter }
    }

}
