/*
 * Carries the bounding box and city name for the navigation action out of the cities screen. Both
 * values are packed as strings into the argument Bundle.
 */
package app.offlinemap

import android.os.Bundle
import androidx.navigation.NavDirections
import me.unique.map.unique.R

/**
 * Navigation action to the offline VTM map screen, with its arguments.
 */
class OfflineMapToVtmDirections(
    val boundingBox: String,
    val cityName: String
) : NavDirections {
    override fun getActionId(): Int = R.id.action_offlineMapCitiesFragment_to_offlineMapVtmFragment

    /**
     * Builds a fresh Bundle on each call; the destination must read the keys boundingBox and
     * cityName.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("boundingBox", this.boundingBox)
        result.putString("cityName", this.cityName)
        return result
    }

    /**
     * Two instances are equal when both strings match, so repeated navigation with the same values
     * compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfflineMapToVtmDirections) return false
        if (boundingBox != other.boundingBox) return false
        if (cityName != other.cityName) return false
        return true
    }

    /**
     * Combines both hashes with the multiplier 31, so instances that are equal also hash equally.
     */
    override fun hashCode(): Int{
        var result = boundingBox.hashCode()
        result = 31 * result + cityName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionOfflineMapCitiesFragmentToOfflineMapVtmFragment(boundingBox=$boundingBox, cityName=$cityName)"
    }
}
