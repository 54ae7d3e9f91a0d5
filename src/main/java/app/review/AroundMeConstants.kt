package app.review

import android.util.Log
import android.widget.RatingBar
import app.api.MapService
import app.aroundme.place.PlaceViewModel
import app.base.BaseFragment
import app.binding.RatingCommentsBaseBinding
import app.comment.PlaceCommentAdapter
import app.elvilix.group2.ReportDialogFragment
import app.image.checkIfFragmentAttached
import app.nav.MapConstants
import app.navigation.SharedState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.R
import org.koin.android.ext.android.inject

/**
 * The comments and rating tab of the place screen (fragment_place_comments): the place's comments
 * from v1/placecomments, a rating bar and a "new comment" button, both of which open the
 * comment / rate dialog (MapConstants) for a signed-in member and the sign-in prompt otherwise.
 */
class AroundMeConstants : BaseFragment<RatingCommentsBaseBinding, PlaceViewModel>() {

    var placeId: Int = 0

    private val wayService: MapService by inject()
    private val disposables = CompositeDisposable()

    /** A comment's report icon reports that comment. */
    val commentAdapter = PlaceCommentAdapter { comment ->
        ReportDialogFragment("place_comment", comment.id).show(childFragmentManager, "report")
    }

    override fun getLayoutId(): Int = R.layout.fragment_place_comments

    override fun setupViews() {
        binding.commentsView.adapter = commentAdapter
        binding.commentText.setOnClickListener { openCommentDialog(0f) }
        binding.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) openCommentDialog(rating)
        }
        refresh()
    }

    /** A signed-out member (no token) gets the sign-in prompt instead of the dialog. */
    private fun openCommentDialog(rate: Float) {
        if (SharedState.token.isBlank()) {
            showLoginPrompt(true, AttachCallback(this))
        } else {
            MapConstants(placeId, rate) { refresh() }.show(childFragmentManager, "submitComment")
        }
    }

    /** Loads this place's comments again, e.g. once placeId changes or a comment was sent. */
    fun refresh() {
        if (!this::binding.isInitialized || placeId == 0) return
        disposables.add(
            wayService.getPlaceComments(placeId, "user")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ comments ->
                    checkIfFragmentAttached { commentAdapter.differ.submitList(comments) }
                }, { Log.e("getPlaceComments", it.toString()) })
        )
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Sends a signed-out member to sign in from the place screen. */
    class AttachCallback(private val fragment: AroundMeConstants) : () -> Unit {
        override fun invoke() {
            fragment.findNavController(fragment)?.navigate(R.id.action_global_signInGraph)
        }
    }
}
