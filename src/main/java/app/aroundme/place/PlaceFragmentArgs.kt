/*
 * Navigation arguments for the place screen: a place id, a name and a deep-link flag, read from a
 * Bundle by fromBundle. Each one falls back to its default (0, empty string, false) when its key
 * is absent.
 */
package app.aroundme.place

import android.os.Bundle
import androidx.navigation.NavArgs
import app.ui.listeners.BundleUtils

data class PlaceFragmentArgs(
    val id: Int = 0,
    val name: String = "",
    val isDeepLink: Boolean = false
) : NavArgs {
    
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaceFragmentArgs = PlaceFragmentArgs(
            id = if (BundleUtils.bundleHasKey(
                    bundle,
                    "bundle",
                    PlaceFragmentArgs::class.java,
                    "id"
                )
            ) bundle.getInt("id") else 0,
            name = if (bundle.containsKey("name")) {
                // A name key that is present but holds null is rejected with an exception, so only
                // a missing key gives the empty default.
                bundle.getString("name") ?: throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
            } else "",
            isDeepLink = if (bundle.containsKey("isDeepLink")) bundle.getBoolean("isDeepLink") else false
        )
    }

    override fun toString(): String =
        "AroundMePlaceFragmentArgs(id=$id, name=$name, isDeepLink=$isDeepLink)"
}
