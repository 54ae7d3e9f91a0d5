/*
 * Callback that takes a nullable count, sets the fragment's pending-update flag and swaps its
 * third image between the filled and outlined favorite icons.
 */
package app.aroundme.place

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.place.AroundMePlaceFragment

class FavoriteIconUpdater(
    private val fragment: AroundMePlaceFragment
) : (Int?) -> Unit {
    
    override fun invoke(count: Int?) {
        // A null count counts as set, so null or any nonzero count such as 3 gives the filled
        // icon, and only 0 gives the border icon.
        fragment.hasPendingUpdate = count == null || count != 0
        val icon = if (fragment.hasPendingUpdate) R.drawable.ic_favorite_24 else R.drawable.ic_favorite_border_24
        val view: ImageView = fragment.binding.imageThird
        val context: Context = fragment.requireContext()
        view.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }
}
