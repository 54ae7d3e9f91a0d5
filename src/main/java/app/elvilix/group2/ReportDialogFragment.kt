/*
 * A bottom dialog where the user writes a report about a target and submits it to the map service.
 * onCreateView binds the layout by hand. onViewCreated wires the submit button: an empty comment
 * only shows a toast, and any other text is sent as JSON under "description" together with the
 * target id and type. The request runs on the IO scheduler and its result is handled on the main
 * thread.
 */
package app.elvilix.group2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import network.ApiException
import app.api.MapService
import app.base.BaseDialogFragment
import app.binding.DialogSubmitReportBinding
import app.preference.PreferenceHelper
import app.image.checkIfFragmentAttached
import app.image.showToast
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.R
import me.unique.map.unique.screen.component.ButtonListenerLoading
import org.json.JSONObject
import org.koin.android.ext.android.inject

/** The target travels in the arguments, so a dialog the system recreates reports the same one. */
class ReportDialogFragment() : BaseDialogFragment() {
    /**
     * The value is read from the arguments on every access. The !! throws if the no-arg
     * constructor was used and targetId was never set.
     */
    private val targetId get() = requireArguments().getString("targetId")!!
    /**
     * getInt yields 0 when the key is absent.
     */
    private val targetType get() = requireArguments().getInt("targetType")

    constructor(targetId: String, targetType: Int) : this() {
        arguments = bundleOf("targetId" to targetId, "targetType" to targetType)
    }

    private val reportViewModel: MapService by inject()
    private val sessionRepository: PreferenceHelper by inject()
    private var binding: DialogSubmitReportBinding? = null
    private val disposables = CompositeDisposable()

    companion object {
        const val DEFAULT_FLAG = 0
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_submit_report, container, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.InputComment
        // Each lookup runs only after the previous one succeeds, and missingId is advanced just
        // before it. The exception therefore names the first absent view; for example, a missing
        // btn_submit gives a message naming btn_submit.
        val commentInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.InputComment)
        if (commentInputLayout != null) {
            missingId = R.id.btn_submit
            val submitButton = ViewBindings.findChildViewById<ButtonListenerLoading>(view, R.id.btn_submit)
            if (submitButton != null) {
                missingId = R.id.et_comment
                val commentEditText = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.et_comment)
                if (commentEditText != null) {
                    missingId = R.id.linearLayout4
                    val linearLayout4 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.linearLayout4)
                    if (linearLayout4 != null) {
                        // The cast requires the layout's root element to be a MaterialCardView.
                        binding = DialogSubmitReportBinding(view as MaterialCardView, commentInputLayout, submitButton, commentEditText, linearLayout4)
                        return binding!!.root
                    }
                }
            }
        }
        // This is reached only when a lookup failed. getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        // The window is configured in onStart because the dialog and its window exist by then.
        setupBottomDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.submitButton.setOnClick {
            val commentContent = binding!!.commentEditText.text.toString()

            // Only zero-length text is rejected, so a comment of only spaces is sent.
            if (commentContent.isEmpty()) {
                checkIfFragmentAttached {
                    requireContext().showToast("گزارش خود را وارد کنید")
                }
            } else {
                val submitButton = binding!!.submitButton
                // The button shows progress before the request, and both callbacks call
                // showButton, so it returns to normal whether the request succeeds or fails.
                submitButton.showProgress()
                val jsonObject = JSONObject()
                jsonObject.put("description", commentContent)

                // subscribeOn moves the network call onto IO threads. observeOn brings both
                // callbacks back to the main thread, where the views can be touched. The
                // subscription is added to disposables.
                disposables.add(reportViewModel.reportContent(targetId, targetType, jsonObject.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    submitButton.showButton()
                    // The success toast is passed as the callback to checkIfFragmentAttached, not
                    // shown directly.
                    checkIfFragmentAttached(ReportSubmittedSuccess(this))
                }, {
                    submitButton.showButton()
                    val isApiError = it is ApiException
                    // A failure is only logged under this tag. The user gets no toast.
                    Log.e("getPrivateMessages", it.localizedMessage.toString())
                }))
            }
        }

    }


}
