package app.nav

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout component_listener_loading (what the view binding compiler would generate):
 * the button and the spinner that ButtonListenerLoading swaps.
 */
class ComponentListenerLoadingBinding(
    private val rootView: View,
    @JvmField val button: Button,
    @JvmField val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): View = rootView
}
