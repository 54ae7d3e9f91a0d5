/*
 * Open base for bottom-sheet dialogs; behavior holds an optional BottomSheetBehavior and starts
 * null.
 */
package app.base

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
open class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    var behavior: BottomSheetBehavior<*>? = null
}
