/*
 * Centered dialog offering actions on a place: edit, report, comment on, send, plus one row that
 * only closes. Each tap dismisses the dialog first and then forwards the choice to the
 * PlaceMoreListener, if one was given. The layout is inflated and bound in onCreateView, clicks
 * are wired in onViewCreated, and the window is sized in onStart.
 */
package app.aroundme.place

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.BaseDialogFragment
import app.binding.DialogPlaceMoreBinding
import me.unique.map.unique.R

class PlaceMoreDialogFragment() : BaseDialogFragment() {
    private var binding: DialogPlaceMoreBinding? = null
    private var listener: PlaceMoreListener? = null

    /**
     * The listener lives only in a field, so an instance the framework recreates through the
     * no-argument constructor has none, and its row taps just dismiss.
     */
    constructor(listener: PlaceMoreListener) : this() {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_place_more, container, false)
        binding = DialogPlaceMoreBinding.bind(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, after the dialog and its window exist, so the size and gravity apply to
        // a real window.
        setupDialogWindow(WindowManager.LayoutParams.WRAP_CONTENT, gravity = Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            // This row only closes the dialog and notifies no listener.
            rowEdeaMalekiat.setOnClickListener {
                dismiss()
            }
            rowEditPlace.setOnClickListener {
                // Dismiss runs before the callback, so the listener acts while the dialog is
                // already closing.
                dismiss()
                listener?.onEditPlace()
            }
            rowReportPlace.setOnClickListener {
                dismiss()
                listener?.onReportPlace()
            }
            rowSubmitComment.setOnClickListener {
                dismiss()
                listener?.onSubmitComment()
            }
            rowSendPlace.setOnClickListener {
                dismiss()
                listener?.onSendLocation()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }
}
