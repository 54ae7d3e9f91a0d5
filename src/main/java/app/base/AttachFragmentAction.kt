package app.base

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.image.AppUtils
import app.image.checkIfFragmentAttachedInActivity

/**
 * Shows the fragment's main-activity overlay when show is true and hides it otherwise. The toggle
 * runs only if both runWhenFragmentAttached and checkIfFragmentAttachedInActivity, called on
 * activity, run their blocks.
 */
fun AttachFragmentAction( activity: Fragment,fragment: BaseFragment<*, *>, show: Boolean) {
    AppUtils.runWhenFragmentAttached(activity) {
        activity.checkIfFragmentAttachedInActivity {
            if (show) {
                fragment.showMainActivityOverlay()
            } else {
                fragment.hideMainActivityOverlay()
            }
        }
    }
}
