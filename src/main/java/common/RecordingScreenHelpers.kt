package common

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import me.unique.map.unique.R
import org.osmdroid.config.Configuration
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay

/** Shown while no position is known yet. */
const val LOCATING_MESSAGE = "در حال یافتن موقعیت شما…"

/** Set once osmdroid's configuration has been loaded for this process. */
@Volatile
var isOsmEnabled = false

/** Loads osmdroid's configuration from the app's osmMap preferences and names the app as user agent. */
fun initializeOsmdroid(context: Context) {
    Configuration.getInstance().load(context, context.getSharedPreferences("osmMap", Context.MODE_PRIVATE))
    Configuration.getInstance().userAgentValue = context.packageName
}

/** Two-finger rotation and tiles scaled to the screen density. */
fun MapView.addAdvancedFeatures() {
    overlays.add(RotationGestureOverlay(this).apply { isEnabled = true })
    isTilesScaledToDpi = true
}

/** Keeps the screen on while set (the activity window's FLAG_KEEP_SCREEN_ON). */
var Fragment.keepScreenOn: Boolean
    get() = requireActivity().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
    set(value) {
        if (value) requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

/** Same as showWarningSnackbar, on a red background with white text. */
fun Fragment.showErrorSnackbar(text: String): Snackbar {
    val snackbar = Snackbar.make(requireView(), text, Snackbar.LENGTH_LONG)
    snackbar.animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).maxLines = 1
    val parms = (snackbar.view.layoutParams as FrameLayout.LayoutParams)
    parms.gravity = Gravity.TOP
    ViewCompat.setLayoutDirection(snackbar.view, ViewCompat.LAYOUT_DIRECTION_RTL)
    snackbar.setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.red_300))
    snackbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    snackbar.view.layoutParams = parms
    snackbar.show()
    return snackbar
}

/** The nav controller of the nearest NavHostFragment above this fragment, or null when there is none. */
fun Fragment.findNavControllerOrNull(): androidx.navigation.NavController? =
    runCatching { androidx.navigation.fragment.NavHostFragment.findNavController(this) }.getOrNull()
