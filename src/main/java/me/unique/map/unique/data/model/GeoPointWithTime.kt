/*
 * Pairs a MyGeoPoint with a Long time, and @Keep stops code shrinking from removing or renaming
 * it.
 */
package me.unique.map.unique.data.model

import androidx.annotation.Keep

@Keep
data class GeoPointWithTime(var point:MyGeoPoint,var time:Long){
}
