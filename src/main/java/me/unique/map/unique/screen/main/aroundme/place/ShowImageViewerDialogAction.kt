/*
 * Callback that shows an ImagePopupDialog listing the URLs of the fragment's current place images.
 * It ignores the context passed in and uses the fragment's context instead.
 */
package me.unique.map.unique.screen.main.aroundme.place

import android.content.Context
import popup.ImagePopupDialog
import popup.ThumbSelectListener
import image.ScaleTypes
import me.unique.map.unique.R

internal class ShowImageViewerDialogAction(private val fragment: AroundMePlaceFragment) : (Context) -> Unit {
    override fun invoke(attachedContext: Context) {
        val context = fragment.requireContext()
        val dialog = ImagePopupDialog(context)
        dialog.apply {
            // place must be non-null here or !! throws. A null URL becomes an empty string, so the
            // list keeps one entry per image.
            addItems(fragment.place!!.images.map { it.URL ?: "" })
            dimColor = android.R.color.transparent
            dialogBgColor = R.color.color_dialog_bg
            closeIcon = R.drawable.ic_close_white_24dp
            backgroundColor = true
            scaleType = ScaleTypes.centerInside
            isVisible = true
            // Inside apply, this is the dialog, so the thumb listener is bound to the dialog
            // itself.
            thumbListener = ThumbSelectListener(this)
        }.show()
    }
}
