/*
 * Callback that passes a trail's name and points to writeData. It takes the context from the
 * fragment and ignores its own context argument.
 */
package app.home

import android.content.Context
import app.image.writeData
import me.unique.map.unique.data.model.Trail
import me.unique.map.unique.screen.main.home.HomeFragment

class TrailPointsToast(private val fragment: HomeFragment, private val trail: Trail) : (Context) -> Unit {

    override fun invoke(context: Context) {
        writeData(fragment.requireContext(), trail.name, trail.points)
    }

}
