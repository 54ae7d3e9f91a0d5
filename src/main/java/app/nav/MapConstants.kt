package app.nav

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.api.MapService
import app.base.BaseDialogFragment
import app.binding.PlaceCommentDialogBaseBinding
import app.image.checkIfFragmentAttached
import app.image.showToast
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.R
import org.koin.android.ext.android.inject

/**
 * The comment and rate dialog of a place (dialog_submit_comment), opened with the place id and the
 * rating the member chose (0 when none): a non-empty comment goes to v1/placecomments and a rating
 * of at least one star to v1/place-rates. After both are accepted onSent runs and the dialog closes.
 */
class MapConstants(
    private val placeId: Int = 0,
    private val rate: Float = 0f,
    private val onSent: () -> Unit = {}
) : BaseDialogFragment() {

    private val wayService: MapService by inject()
    var binding: PlaceCommentDialogBaseBinding? = null
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_submit_comment, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        setupBottomDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.ratingBar.rating = rate
        binding!!.sendButton.setOnClick {
            val comment = binding!!.commentEditText.text.toString().trim()
            val score = binding!!.ratingBar.rating.toInt()
            if (comment.isEmpty()) {
                checkIfFragmentAttached { showToast("نظر خود را وارد کنید") }
                return@setOnClick
            }
            binding!!.sendButton.showProgress()
            val rating: Single<Any> =
                if (score > 0) wayService.ratePlace(placeId, score).map { it as Any } else Single.just(Unit)
            disposables.add(
                wayService.commentOnPlace(comment, placeId)
                    .flatMap { rating }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        checkIfFragmentAttached {
                            showToast(" نظر و امتیاز شما ثبت شد و منتظر تایید میباشد")
                            binding?.sendButton?.showButton()
                            onSent()
                            dismiss()
                        }
                    }, { error ->
                        Log.e("commentOnPlace", error.toString())
                        binding?.sendButton?.showButton()
                        checkIfFragmentAttached { showToast(getString(R.string.chat_request_failed)) }
                    })
            )
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
