package me.unique.map.unique.data.model

/**
 * Unlike the other models here, no field is nullable or tagged with b_2.
 */
data class Step(

        val distance: Int,
        val driving_side: String,
        val duration: Int,
        val geometry: String,
        val intersections: List<Intersection>,
        val maneuver: Maneuver,
        val mode: String,
        val name: String,
        val ref: String,
        val weight: Int
)
