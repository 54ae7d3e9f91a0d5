/*
 * Turns a routing response into parallel per-step lists that NavigationHandler walks with one
 * instruction index. Both builders take the first leg and decode each step's polyline, appending
 * its points to one flat directionPoints list. For each step they record the point range, display
 * text, maneuver, start point, and duration and distance. They also build arrow shapes that
 * straddle the boundary between consecutive steps. directionLine is built from the flat point list
 * once every step has been appended.
 */
package app.sound

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import geometry.PolylineDecoder
import me.unique.map.unique.app.model.Line as RouteSegment
import me.unique.map.unique.data.model.IntegerBound
import me.unique.map.unique.data.model.NeshanDirectionResponse
import me.unique.map.unique.data.model.TimeDistance
import me.unique.map.unique.data.model.WayLegs
import me.unique.map.unique.data.model.WayRoutes

/**
 * instructionBounds, instructions, manuvers, directionPointMain and timeDistances hold one entry
 * per step at the same index. arrowPoints has one entry per step boundary when each step decodes
 * to more than one point.
 */
data class WayNavigationModel(
    var directionPoints: ArrayList<LatLng>,
    var distance: String,
    var time: String,
    var instructionBounds: ArrayList<IntegerBound>,
    var instructions: ArrayList<String>,
    var directionLine: ArrayList<RouteSegment>,
    var directionPointMain: ArrayList<LatLng>,
    var manuvers: ArrayList<String>,
    var timeDistances: ArrayList<TimeDistance>,
    var arrowPoints: ArrayList<ArrayList<LatLng>>,

    ) {
    companion object {
        /**
         * Uses only the first route and its first leg; first() throws if either list is empty.
         */
        fun fromNeshanResponse(response: NeshanDirectionResponse): WayNavigationModel {
            val route = response.routes.first()
            val legs = route.legs.first()

            val directionPoints = arrayListOf<LatLng>()
            val instructionBounds = arrayListOf<IntegerBound>()
            val instructions = arrayListOf<String>()
            val manuvers = arrayListOf<String>()
            val directionPointMain = arrayListOf<LatLng>()
            val timeDistances = arrayListOf<TimeDistance>()
            val arrowPoints = arrayListOf<ArrayList<LatLng>>()


            // Map all steps to LatLngs
            for (step in legs.steps) {
                // The bound start is the index the step's first point will get, and the end is
                // filled in after the points are appended. Example: a 4-point step then a 3-point
                // step give bounds 0..3 and 4..6.
                val instructionIntegerBound =
                    IntegerBound(start = directionPoints.size, end = -1, ins = step.instruction)
                val steps = PolylineDecoder.decode(step.polyline)
                // Fetches the arrow begun by the previous step, at the step count so far minus 1,
                // which lines up when every earlier step added an arrow. It is completed with this
                // step's first point and the midpoint of its first pair.
                val arrows = arrowPoints.getOrNull(directionPointMain.size - 1)
                val size = steps.size
                if (arrows != null && steps.size > 1) {

                    arrows += steps[0]

                    arrows += LatLng(
                        (steps[0].latitude + steps[1].latitude) / 2.0,
                        (steps[0].longitude + steps[1].longitude) / 2.0
                    )

                }

                // Starts this step's arrow from the midpoint of its last two points and from its
                // last point; the next step completes it.
                if (steps.size > 1) {

                    val last = size - 1

                    arrowPoints += arrayListOf(
                        LatLng(
                            (steps[size - 2].latitude + steps[last].latitude) / 2.0,
                            (steps[size - 2].longitude + steps[last].longitude) / 2.0
                        ), steps[size - 1]
                    )

                }

                directionPoints += steps
                instructionIntegerBound.end = directionPoints.size - 1
                instructionBounds += instructionIntegerBound
                // The street name is preferred; the instruction text is used when the name is
                // empty.
                if (step.name.isNotEmpty()) {
                    instructions += step.name
                } else {
                    instructions += step.instruction
                }
                manuvers += step.maneuver
                // Index 1 is read as latitude and index 0 as longitude; passing through Float
                // rounds both to single precision.
                directionPointMain += LatLng(
                    step.startLocation[1].toFloat().toDouble(),
                    step.startLocation[0].toFloat().toDouble()
                )


                // Duration and distance are truncated to whole numbers by toInt.
                val objTimeDistance =
                    TimeDistance(step.duration.value.toInt(), step.distance.value.toInt())

                timeDistances.add(objTimeDistance)

            }
            // The last arrow has no following step to complete it, so it is dropped.
            arrowPoints.removeAt(arrowPoints.size - 1)

            val directionLine: ArrayList<RouteSegment> =
                RouteSegment.arrayFromLatlngList(directionPoints)

            // Create and return the unified model
            return WayNavigationModel(
                directionPoints = directionPoints,
                distance = legs.distance.text,
                time = legs.duration.text,
                instructionBounds = instructionBounds,
                instructions = instructions,
                directionLine = directionLine,
                directionPointMain = directionPointMain,
                manuvers = manuvers,
                timeDistances = timeDistances,
                arrowPoints = arrowPoints
            )
        }

        /**
         * Builds the same lists from the other response shape, taking point ranges, text,
         * maneuvers and start points from each step's maneuver.
         */
        fun fromWayRoutes(response: WayRoutes): WayNavigationModel {
            val legs: WayLegs = response.legs.first()
            val route = response.geometry

            val directionPoints = arrayListOf<LatLng>()
            val instructionBounds = arrayListOf<IntegerBound>()
            val instructions = arrayListOf<String>()
            val manuvers = arrayListOf<String>()
            val directionPointMain = arrayListOf<LatLng>()
            val timeDistances = arrayListOf<TimeDistance>()

            val arrowPoints = arrayListOf<ArrayList<LatLng>>()

            // Map all steps to LatLngs
            for (step in legs.steps) {
                val instructionIntegerBound =
                    IntegerBound(start = directionPoints.size, end = -1, ins = "")
                val steps = PolylineDecoder.decode(step.geometry)
                val arrows = arrowPoints.getOrNull(directionPointMain.size - 1)
                val size = steps.size
                if (arrows != null && steps.size > 1) {

                    arrows += steps[0]

                    arrows += LatLng(
                        (steps[0].latitude + steps[1].latitude) / 2.0,
                        (steps[0].longitude + steps[1].longitude) / 2.0
                    )

                }

                if (steps.size > 1) {

                    val last = size - 1

                    arrowPoints += arrayListOf(
                        LatLng(
                            (steps[size - 2].latitude + steps[last].latitude) / 2.0,
                            (steps[size - 2].longitude + steps[last].longitude) / 2.0
                        ), steps[size - 1]
                    )

                }

                directionPoints += steps
                // apply sets the end only after the points are appended, as in the other builder.
                instructionBounds += instructionIntegerBound.apply {
                    end = directionPoints.size - 1
                }
                if (step.name.isNotEmpty()) {
                    instructions += step.name
                } else {
                    // Without a name, the maneuver's persian_instruction is used, and the maneuver
                    // list stores the modifier.
                    instructions += step.maneuver.persian_instruction
                }
                manuvers += step.maneuver.modifier
                Log.i("TAG", "mapWayToModel: manuvers $manuvers")

                // Index 1 of the maneuver location becomes latitude and index 0 longitude, without
                // the Float rounding of the other builder.
                directionPointMain += LatLng(
                    step.maneuver.location[1].toDouble(),
                    step.maneuver.location[0].toDouble()
                )


                Log.i("TAG", "mapWayToModel: directionPointMain ${directionPointMain.size}")

                val objTimeDistance =
                    TimeDistance(step.duration.toInt(), step.distance.toInt())

                timeDistances.add(objTimeDistance)

            }
            arrowPoints.removeAt(arrowPoints.size - 1)

            val directionLine: ArrayList<RouteSegment> =
                RouteSegment.arrayFromLatlngList(directionPoints)

            // Create and return the unified model
            return WayNavigationModel(
                directionPoints = directionPoints,
                distance = legs.distance.toString(),
                time = legs.duration.toString(),
                instructionBounds = instructionBounds,
                instructions = instructions,
                directionLine = directionLine,
                directionPointMain = directionPointMain,
                manuvers = manuvers,
                timeDistances = timeDistances,
                arrowPoints = arrowPoints
            )
        }
    }
}
