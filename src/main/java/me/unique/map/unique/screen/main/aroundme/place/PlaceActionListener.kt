/*
 * Implements PlaceMoreListener for AroundMePlaceFragment. It reads the fragment's placeId,
 * placeTitle and shareLink at call time and shows dialogs through the fragment's
 * parentFragmentManager.
 */
package me.unique.map.unique.screen.main.aroundme.place

import android.content.Intent
import app.image.createShareLocationIntent
import app.place2.SubmitOwnerFragment
import app.image.showSuccessSnackbar
import app.aroundme.place.PlaceMoreListener
import app.nav.MapConstants

internal class PlaceActionListener(private val fragment: AroundMePlaceFragment) : PlaceMoreListener {
    override fun onSendLocation() {
        MapConstants(
            fragment.placeId,
            0f
        ).show(fragment.parentFragmentManager, "submitComment")
    }

    override fun onSubmitComment() {
    }

    override fun onEditPlace() {
        // Builds a share intent from shareLink and wraps it in a chooser so the user picks the
        // target app.
        val openMenuIntent = createShareLocationIntent(fragment.shareLink)
        fragment.startActivity(Intent.createChooser(openMenuIntent, "اشتراک گذاری مکان"))
    }

    override fun onReportPlace() {
        // The lambda shows a success snackbar on the fragment when the dialog invokes it. A null
        // title is passed as an empty string.
        SubmitOwnerFragment(fragment.placeId, fragment.placeTitle ?: "") {
            fragment.showSuccessSnackbar("ادعای مالکیت با موفقیت ثبت شد")
        }.show(fragment.parentFragmentManager, "submitMalekiat")
    }
}
