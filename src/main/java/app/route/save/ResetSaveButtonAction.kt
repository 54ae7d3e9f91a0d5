/*
 * Returns the online screen's record button to white text on colorPrimaryDark and cancels the
 * notification with ID 87654321.
 */
package app.route.save

import android.app.NotificationManager
import android.content.Context
import android.content.res.ColorStateList
import app.binding.RouteMapBaseBinding
import androidx.core.content.ContextCompat as ColorResolver
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment

class ResetSaveButtonAction(
    private val binding: RouteMapBaseBinding,
    private val fragment: OnlineSaveRouteOsmFragment
) : (Context) -> Unit {
    /**
     * Only the fragment's context is used, and requireContext() throws if the fragment is
     * detached.
     */
    override fun invoke(context: Context) {
        binding.recordButton.setTextColor(
            ColorResolver.getColor(fragment.requireContext(), R.color.white)
        )
        binding.recordButton.backgroundTintList = ColorStateList.valueOf(
            ColorResolver.getColor(fragment.requireContext(), R.color.colorPrimaryDark)
        )

        val manager = fragment.requireContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // cancel(id) acts as cancel(null, id), so it removes only a notification posted with this
        // ID and no tag.
        manager.cancel(87654321)
    }
}
