/*
 * Once the bottom-sheet dialog is shown, it finds the Material sheet view and hands its
 * BottomSheetBehavior to the owning sheet. It then stretches the sheet to full parent height and
 * starts it collapsed.
 */
package app.home

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(private val owner: RoadGuideSlideSheet) : DialogInterface.OnShowListener {


    override fun onShow(di: DialogInterface?) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            owner.behavior = BottomSheetBehavior.from(sheet)
            val layoutParams: ViewGroup.LayoutParams = sheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheet.layoutParams = layoutParams
            (owner.behavior as BottomSheetBehavior<*>).setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

}
