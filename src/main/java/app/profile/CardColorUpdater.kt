/*
 * Callback taking a Context that sets the fragment's info card background to the Purple_500 color;
 * UpdateAppHandler hands it to checkIfFragmentAttached when a newer version is reported.
 */
package app.profile

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.profile.ProfileFragment

internal class CardColorUpdater(private val fragment: ProfileFragment) : Function1<Context, Unit> {

    override fun invoke(it: Context) {
        // The Context argument is ignored; the color is resolved through
        // fragment.requireContext(), which throws if the fragment is not attached.
        ProfileFragment.bindingOf(fragment).infoCard.setCardBackgroundColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    fragment.requireContext(), R.color.Purple_500
                )
            )
        )
    }
}
