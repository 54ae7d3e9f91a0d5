package app.base

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.b_2

open class BaseBottomSheetFragment : b_2() {
    /**
     * Starts null and is never set here, so callers must null-check it.
     */
    var behavior: BottomSheetBehavior<*>? = null
}
