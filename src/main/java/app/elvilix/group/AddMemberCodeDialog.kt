/*
 * Shows a bottom dialog that asks MapService for a new invite code for the group passed in the
 * arguments and displays it. The request runs on an IO thread and its result is handled on the
 * main thread. A spinner stays visible until either the success or the error callback hides it.
 * The subscription is kept in a CompositeDisposable that is cleared in onDestroyView, so a late
 * result is not delivered once the view is gone. Share and invite clicks are handled by listeners
 * built around this fragment.
 */
package app.elvilix.group

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.api.MapService
import app.base.BaseDialogFragment
import app.binding.AddMemberCodeBinding
import app.click.ClickDispatcher
import app.dialog.SwitchingClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.LazyThreadSafetyMode
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GroupsData
import org.koin.android.ext.android.inject

/**
 * Bottom dialog that requests a fresh invite code for the group. The user can share the code, or
 * invite when showInviteButton is set. Both travel in the arguments, so a dialog the system
 * recreates shows the same group.
 */
class AddMemberCodeDialog() : BaseDialogFragment() {
    /**
     * The arguments are read again on every access, and the `!!` throws if the dialog was created
     * without "groupData" in its arguments.
     */
    val groupData: GroupsData get() = requireArguments().getParcelable("groupData")!!
    private val showInviteButton get() = requireArguments().getBoolean("showInviteButton")

    /**
     * The primary no-argument constructor stays available so the framework can recreate the
     * fragment. This secondary constructor only fills the arguments bundle that the getters above
     * read.
     */
    constructor(groupData: GroupsData, showInviteButton: Boolean) : this() {
        arguments = bundleOf("groupData" to groupData, "showInviteButton" to showInviteButton)
    }

    private var _binding: AddMemberCodeBinding? = null
    /**
     * Valid only after onCreateView has set `_binding`; any earlier access throws.
     */
    private val binding get() = _binding!!

    /**
     * With LazyThreadSafetyMode.NONE the service is resolved on first access without locking, so
     * that access is expected on a single thread.
     */
    private val viewModel: MapService by inject(mode = LazyThreadSafetyMode.NONE)

    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddMemberCodeBinding.bind(
            inflater.inflate(
                R.layout.dialog_who_where_add_member_code, container, false
            )
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // The bottom-dialog window setup is applied again on every resume, not only once.
        setupBottomDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.progressBarCode.visibility = View.VISIBLE
        // Both ids come from the group in the arguments, so a recreated dialog requests a code for
        // the same group.
        val observable = viewModel.getNewInviteCode(groupData.id, groupData.adminId)
        val subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                binding.tvCode.text = res.codeModel?.code
                binding.progressBarCode.visibility = View.GONE
                binding.imgShare.visibility = View.VISIBLE
            }, {
                // On failure the share icon is hidden, so there is no code to share, and the code
                // field shows a fixed error text.
                binding.progressBarCode.visibility = View.GONE
                binding.imgShare.visibility = View.GONE
                binding.tvCode.text = "خطا،شما دسترسی ندارید"
                Log.e("code ", it.localizedMessage.toString())
            })
        disposables.add(subscription)

        // When the flag is false this line leaves the button at whatever visibility the layout
        // gives it.
        if (showInviteButton) binding.btnInvite.visibility = View.VISIBLE
        // The click listener is attached even when the invite button is not made visible.
        binding.btnInvite.setOnClickListener(ClickDispatcher(this))
        binding.imgShare.setOnClickListener(SwitchingClickListener(this, binding))
    }

    companion object {

        const val INITIAL_STATE = 0

    }
}
