/*
 * Declares the callback that receives a chosen PersonalPlaceData.
 */
package app.saveplace

import me.unique.map.unique.data.model.PersonalPlaceData

interface PlaceCallback {
    fun onPlaceSelected(data: PersonalPlaceData)
}
