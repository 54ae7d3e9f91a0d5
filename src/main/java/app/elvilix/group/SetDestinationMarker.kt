/*
 * Sets the ic_destination icon on the fragment's destination marker, which must already be
 * non-null. It uses the fragment's own context, not the argument.
 */
package app.elvilix.group

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment

internal class SetDestinationMarker(
    private val fragment: ElviLixGroupMapFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.destinationMarker!!.setIcon(AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.ic_destination))
    }
}
