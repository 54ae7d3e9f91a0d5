package app.nav

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A three-view binding holder: the root (primary) and two child views, filled by the fragments
 * from their own lookups (CouponFragment: amount and title; MapFragment: direction button and map).
 */
class ReportLogger(val primary: View, val secondary: View, val tertiary: View) : ViewBinding {
    override fun getRoot(): View = primary
}
