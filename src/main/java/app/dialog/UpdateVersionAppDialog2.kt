/*
 * Shows a non-cancelable bottom dialog with the update message from an UpdateAppVersionModel, and
 * wires its two buttons to coroutines launched on the main thread. Confirm starts
 * ConnectivityCheckCoroutine. Cancel starts UpdateSettingSaveCoroutine, which reads serviceLazy to
 * store the refusal and then dismisses the dialog. binding is assigned in onCreateView and only
 * read in onViewCreated, which the fragment lifecycle runs after it.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialogFragment
import app.binding.UpdateVersionAppBinding
import app.image.checkIfFragmentAttached
import navmodel.HomeVM as HomeVm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.data.model.UpdateAppVersionModel
import org.koin.android.ext.android.getKoin

class UpdateVersionAppDialog2(private val updateModel: UpdateAppVersionModel) : BaseDialogFragment() {
    // Resolved from the dependency container on first use
    val serviceLazy: Lazy<HomeVm> = lazy(LazyThreadSafetyMode.NONE) {
        // NONE does no locking; the shown reader, UpdateSettingSaveCoroutine, runs on
        // Dispatchers.Main, so first access stays on one thread.
        getKoin().get(HomeVm::class, null, null)
    }
    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: UpdateVersionAppBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_update_version_app, container, false)
        binding = UpdateVersionAppBinding.bind(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        setupBottomDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set dialog properties
        isCancelable = false

        binding.run {

            // Only true hides cancel; false or null keeps both buttons visible.
            if (updateModel.force_update_activate == true) {
                btnUpdateVersionAppCancel.visibility = View.GONE
            }

            // message
            tvUpdateVersionAppText.text = updateModel.force_update_message
            // The attached check runs at click time, and the launched coroutine is tied to no
            // lifecycle of this dialog.
            btnUpdateVersionAppConfirm.setOnClickListener {
                checkIfFragmentAttached {
                    GlobalScope.launch(Dispatchers.Main) {
                        ConnectivityCheckCoroutine(this@UpdateVersionAppDialog2)
                    }
                }
            }
            // Cancelling stores false under DataStoreKeys.updateApp and closes the dialog.
            btnUpdateVersionAppCancel.setOnClickListener {
                checkIfFragmentAttached {
                    GlobalScope.launch(Dispatchers.Main) {
                        UpdateSettingSaveCoroutine(this@UpdateVersionAppDialog2)
                    }
                }
            }
        }
    }
}
