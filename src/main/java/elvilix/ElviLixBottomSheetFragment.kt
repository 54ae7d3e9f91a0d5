/*
 * Bottom sheet that reads an invite code, converts it with toLatinDigits and sends a join request
 * through MapService. The request runs on the IO scheduler and its result is observed on the main
 * thread. While the request runs, the loading button shows progress. On failure the button comes
 * back and a toast appears; on success only the callback runs. The subscription sits in a
 * composite that is cleared when the view is destroyed.
 */
package elvilix

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import map.location.PhoneNumberFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.image.showToast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.SharedState
import app.api.MapService
import app.binding.OtpBindingBase

/**
 * Sheet for joining a group by invite code. onGroupCreated runs only after the join request
 * succeeds. The system recreates it through the no-arg constructor, without onGroupCreated: it then
 * closes.
 */
class ElviLixBottomSheetFragment() : BottomSheetDialogFragment() {
  /**
   * Only the secondary constructor sets this, so calling it on a system-recreated instance would
   * throw.
   */
  private lateinit var onGroupCreated: () -> Unit

  constructor(onGroupCreated: () -> Unit) : this() {
    this.onGroupCreated = onGroupCreated
  }

  private val wayService: MapService by inject()

  private val viewModel: GroupStateViewModel by viewModel()
  private var binding: OtpBindingBase? = null
  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A non-null saved state means the system recreated the sheet through the no-arg constructor,
    // so onGroupCreated was never set.
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = OtpBindingBase.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Clearing disposes any pending join request, so its callbacks cannot touch the destroyed
    // view. The composite stays usable if a new view is created.
    disposables.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // onCreateView has already set binding. The non-null local is captured by the click and
    // subscription lambdas.
    val binding = binding!!
    binding.loadingButton.setOnClick {
      val otp = binding.otpView.text.toString()

      // An empty field shows a toast and sends nothing.
      if (otp.isEmpty()) {
        requireContext().showToast("لطفا کد گروه را وارد کنید")
      } else {
        binding.loadingButton.showProgress()
        val correctNumber: String = PhoneNumberFormatter.toLatinDigits(otp)
        disposables.add(wayService.joinGroupByInviteCode(SharedState.token, correctNumber)
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe({
            onGroupCreated()
          }, {
            // Restores the button so the user can enter another code and retry.
            binding.loadingButton.showButton()
            requireContext().showToast("کد یافت نشد.")
            Log.e("getPrivateMessages", it.localizedMessage.toString())
          }))
      }
    }
  }

}
