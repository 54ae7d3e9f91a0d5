/*
 * Follows a user along a prepared route. firstInitiate loads a WayNavigationModel and resets
 * progress, and it must run first because data is lateinit. updateLocation stores each new fix,
 * and snapToRoad matches the position to the nearest segment in a short forward window. From that
 * match it advances the current instruction, decides whether the user is on the street, off it or
 * heading the wrong way, and starts a reroute when allowed. It then pushes camera, position and
 * trip figures to the NavigationCallback. updateNavigationInfo turns the distance to the next
 * maneuver into one-shot voice alerts and into remaining distance, time and arrival clock, while
 * the ManeuverSoundPlayer flags and the LocationHistory slots are reset and advanced in step.
 */
package app.sound

import android.content.Context
import android.location.Location
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import map.location.PhoneNumberFormatter
import me.unique.jts.geom.Coordinate as MapPoint
import org.locationtech.jts.geom.Coordinate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import me.unique.jts.geom.LineSegment as PointPair
import app.image.AppUtils
import tracking.LocationHistory
import java.util.Date
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.min
import kotlin.math.sqrt

class NavigationHandler(
    context: Context,
    private val callback: NavigationCallback
) {


    private val MINIMUM_DISTANCE_TO_STREET = 40
    private val FOLLOW_STREET_DISTANCE = 80 // Distance to the route (in meters) beyond which the user may be off the street.
    private val MINIMUM_TIME_TO_RE_NAVIGATION = 13_000 // The minimum time to send re navigation requests again.

    private val METERS_PER_DEGREE = 111_320 // Approximate meters per degree of latitude.
    /**
     * Set only by firstInitiate; every method that reads the route throws until then.
     */
    lateinit var data: WayNavigationModel
    /**
     * Set when within 20 of the route's last point; it blocks rerouting in snapToRoad.
     */
    private var arrived = false
    /**
     * True from the moment a reroute is requested until the next firstInitiate; while true,
     * snapToRoad reports the raw fix instead of the snapped one.
     */
    private var reNavigating = false
    /**
     * Milliseconds of the last reroute request; starting at 0 lets the first reroute through at
     * once.
     */
    private var lastReNavigationTime = 0L

    /**
     * Cleared on arrival; while false, updateLocation still stores fixes but launches no
     * processing, and snapToRoad skips camera updates.
     */
    private var navigating = false

    /**
     * Public switch that gates every camera update; firstInitiate turns it on.
     */
    var navigationActive = false
    /**
     * The SupervisorJob keeps one failed launch from cancelling later ones; launches switch to the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    val logTag = "Navigation Handler"


    /**
     * Last position projected onto the route; null until the first snapToRoad, and updateCamera
     * does nothing while it is null.
     */
    var snappedPoint: LatLng? = null

    /**
     * Index into the per-step lists of data (instructions, manuvers, directionPointMain,
     * timeDistances) for the maneuver being approached.
     */
    private var indexInstruction: Int = 0
    /**
     * First segment of the window snapToRoad searches; it moves only to the last match, or back to
     * 0 on rerouting, so the search follows the route forward.
     */
    private var indexStartDirection: Int = 0
    /**
     * Captured only on an initial navigation, so reroutes reuse the original starting bearing for
     * onInitialCamera.
     */
    private var initialBearing: Float = 0f
    var roadBearing: Float = 0f


    /**
     * Its flags soundsMuted, routeStarted, arrivalPlayed and navigationActive each mark one
     * distance band as already played for the current instruction.
     */
    var voiceAlerts = ManeuverSoundPlayer(context)


    /**
     * Instruction index from the previous snap; a different value from updateIndexInstruction is
     * what triggers the announcement and the reset of the voice flags.
     */
    private var lastMinIndex = -1

    /**
     * Starts at latitude and longitude 0, which getCurrentLatLng treats as having no fix yet.
     */
    private var location = Location("myLocation")
    /**
     * Last fallback of getCurrentLatLng when there is neither a usable fix nor a route start.
     */
    private val defaultLocation = LatLng(35.6891975, 51.3889736)


    private var distanceText: String = ""


    /**
     * Call with initialNavigation true for the first route and false for each reroute result. Both
     * directionPoints and directionLine must be non-empty, since first() throws on an empty list.
     */
    fun firstInitiate(model: WayNavigationModel, initialNavigation: Boolean) {
        data = model

        indexInstruction = 0
        indexStartDirection = 0
        lastMinIndex = 0
        arrived = false
        navigating = true
        navigationActive = true
        // Clear the four one-shot alert flags so every distance band can speak again for the first
        // maneuver.
        voiceAlerts.soundsMuted = false
        voiceAlerts.routeStarted = false
        voiceAlerts.arrivalPlayed = false
        voiceAlerts.navigationActive = false
        Log.i(
            logTag,
            "firstInitiate: isReNavigation $initialNavigation"
        )

        // Only a fresh start plays the depart sound and hands ReadyAction to AppUtils.runDelayed
        // with 2000; a reroute skips both.
        if (initialNavigation) {
            if (voiceAlerts.enabled) {
                voiceAlerts.soundPool.play(voiceAlerts.departSoundId, 1f, 1f, 1, 0, 1f)
            }
            AppUtils.runDelayed(2000, ReadyAction(voiceAlerts))
            indexInstruction = 0
        }

        val line = data.directionLine

        val bearing = line.first().bearing

        if (initialNavigation) {
            initialBearing = bearing
        }
        Log.e(logTag, "initial Bearing : initialBearing $initialBearing")
        // The initial camera uses the stored initialBearing, while the next camera update uses the
        // new route's first segment bearing at zoom 18.
        callback.onInitialCamera(
            LatLng(
                data.directionPoints.first().latitude,
                data.directionPoints.first().longitude
            ), initialBearing
        )

        callback.onCameraUpdate(
            LatLng(
                data.directionPoints.first().latitude,
                data.directionPoints.first().longitude
            ), data.directionLine.firstOrNull()?.bearing ?: 0f, 18
        )

        // Clearing this ends the raw-fix mode that snapToRoad entered when it requested the
        // reroute.
        reNavigating = false

        // getOrNull sends an empty string rather than throwing when the route has no instructions.
        callback.onInstructionChanged(
            indexInstruction,
            data.instructions.getOrNull(indexInstruction) ?: ""
        )


        updateNavigationInfo()
    }


    /** A new fix from the location service: snapped onto the route on the main thread. */
    fun updateLocation(location: Location) {
        // The fix is stored even when not navigating, so getCurrentLatLng stays current after
        // arrival; Main.immediate runs at once when already on the main thread.
        this.location = location
        if (navigating) scope.launch(Dispatchers.Main.immediate) { onMyLocationChange(this@NavigationHandler) }
    }

    /**
     * Prefers the last fix unless both of its coordinates are 0, as with the initial Location;
     * next comes the start of the first route segment, then defaultLocation.
     */
    fun getCurrentLatLng(): LatLng {
        val location = this.location
        return if (location != null && (location.latitude != 0.0 || location.longitude != 0.0)) {
            LatLng(location.latitude, location.longitude)
        } else if (data.directionLine != null && data.directionLine.first().start != null) {
            data.directionLine.first().start
        } else {
            defaultLocation
        }

    }




    /**
     * Sums step durations from the current instruction to the end; an index at or past the list
     * size gives 0.
     */
    private fun getRemainingDuration(): Int {
        var total = 0
        for (i in indexInstruction until data.timeDistances.size) {
            total += data.timeDistances[i].duration
        }
        return total
    }


    fun updateNavigationInfo() {
        if (location != null) {
            // Arrival: close enough to the last point of the route
            if (PhoneNumberFormatter.distanceBetween(data.directionPoints.last(), getCurrentLatLng()) < 20) {
                // Arrival stops updateLocation from launching further work, but the figures below
                // are still computed and reported this time.
                arrived = true
                navigating = false
                callback.onArrived()
            }
            val currentLatLng = getCurrentLatLng()
            // The distance is measured to the start point of the step at indexInstruction.
            val targetLatLng = data.directionPointMain[indexInstruction]
            val distance = PhoneNumberFormatter.distanceBetween(currentLatLng, targetLatLng)

            Log.i(logTag, "loop5SecUpdateMeterAndSpeech: directionPointMain ${data.directionPointMain[indexInstruction]}")
            val sa = voiceAlerts
            val maneuver = data.manuvers[indexInstruction]
            val instruction = data.instructions[indexInstruction]

            // Bands are tested in order and leave gaps, so a distance of 1200 or 300 plays
            // nothing. Example: at 1000 the second band plays level 1 once and sets routeStarted,
            // and later fixes in that band stay silent until snapToRoad clears the flags on an
            // instruction change. The depart maneuver gets no alerts.
            if (sa.enabled && sa.ready && maneuver != "depart") {
                when {
                    distance in 1450..1550 -> if (!sa.soundsMuted) {
                        Log.i("TAG", "checkDistance: 2 maneuver $maneuver")
                        sa.playSound(2, maneuver)
                        sa.soundsMuted = true
                    }
                    distance in 950..1050 -> if (!sa.routeStarted) {
                        Log.i("TAG", "checkDistance: 1 maneuver $maneuver")
                        sa.playSound(1, maneuver)
                        sa.routeStarted = true
                    }
                    // until excludes 500, so a distance of exactly 500 plays nothing.
                    distance in 400 until 500 -> if (!sa.arrivalPlayed) {
                        Log.i("TAG", "checkDistance: 0 maneuver $maneuver")
                        sa.playSound(0, maneuver)
                        sa.arrivalPlayed = true
                    }
                    distance < 75 -> if (!sa.navigationActive) {
                        Log.i("TAG", "checkDistance: -1 maneuver $maneuver")
                        sa.playSound(-1, maneuver)
                        sa.navigationActive = true
                    }

                }
            }



            distanceText = PhoneNumberFormatter.formatDistance(distance)
            // Remaining distance is the distance to the maneuver plus the full distance of every
            // step from indexInstruction on. Example: 300 plus steps of 500 and 1200 gives 2000.
            val totalDistance = data.timeDistances
                .drop(indexInstruction)
                .sumOf { it.distance } + distance
            val distanceRemaining = PhoneNumberFormatter.formatDistance(totalDistance)
            val timeSeconds = getRemainingDuration()
            // Integer division picks one count followed by a fixed suffix string. 90000 s gives 1
            // in the first branch and 5400 s gives 1 in the second, while exactly 3600 s falls to
            // the third and gives 60; 60 s or less gives the fixed text.
            val timeRemaining = when {
                timeSeconds > 86400 -> "${timeSeconds / 86400} \u0631\u0648\u0632"
                timeSeconds > 3600 -> "${timeSeconds / 3600} \u0633\u0627\u0639\u062a"
                timeSeconds > 60 -> "${timeSeconds / 60} \u062f\u0642\u06cc\u0642\u0647"
                else -> "\u06a9\u0645\u062a\u0631 \u0627\u0632 \u06cc\u06a9 \u062f\u0642\u06cc\u0642\u0647"
            }
            // The arrival clock is now plus the remaining seconds, shown as zero-padded hours and
            // minutes from Date's local-time getters.
            val arrivalDate = Date(System.currentTimeMillis() + (getRemainingDuration() * 1000L))
            val arrivalTime = String.format("%02d", arrivalDate.hours) + ":" + String.format("%02d", arrivalDate.minutes)
            callback.onInfoUpdate(distanceText, distanceRemaining, timeRemaining, arrivalTime)
        }
    }


    /**
     * Distances are computed on raw coordinates in degrees; the best one is then converted to
     * meters with METERS_PER_DEGREE, so 0.0005 becomes 55. Steps run in order: window search,
     * instruction update, snapped point, reroute check, camera and info reporting, then the
     * LocationHistory shift.
     */
    fun snapToRoad() {
        var realDistance = 0
        val userPos = MapPoint(getCurrentLatLng())
        val directionLine = data.directionLine
        val start = indexStartDirection
        // At most 10 segments from the last match are searched; if the window is empty, minIndex
        // stays 0.
        val end = min(directionLine.size, indexStartDirection + 10)
        val range = (start until end).step(1)
        var minDistance = Double.MAX_VALUE
        var minIndex = 0
        for (i in range) {
            val line = PointPair(directionLine[i])
            val distance = if (line.p0.x == line.p1.x && line.p0.y == line.p1.y) {
                // Segment collapsed to a single point
                userPos.distance(line.p0)
            } else {
                // A projection factor outside 0..1 clamps to the nearer endpoint; inside it, the
                // perpendicular distance is the absolute cross product divided by the segment
                // length.
                val projection = line.projectionFactor(userPos)
                when {
                    projection <= 0.0 -> userPos.distance(line.p0)
                    projection >= 1.0 -> userPos.distance(line.p1)
                    else -> {
                        val dX = line.p1.x - line.p0.x
                        val dY = line.p1.y - line.p0.y
                        val crossProduct =
                            (userPos.y - line.p0.y) * dX - (userPos.x - line.p0.x) * dY
                        abs(crossProduct / (dX * dX + dY * dY)) * sqrt(dX * dX + dY * dY)
                    }
                }
            }

            // A strict comparison keeps the earliest segment on ties.
            if (distance < minDistance) {
                realDistance = (distance * METERS_PER_DEGREE).toInt()
                Log.i(logTag, "indexInstruction1 snapToRoad: minDistanceIndex $i")
                minDistance = distance
                minIndex = i
            }
        }
        // Moving the window start to the match makes the next search begin here.
        indexStartDirection = minIndex
        Log.i(logTag, "indexInstruction1 updateIndexInstruction: finalMinDistanceIndex $minIndex")



        val update = updateIndexInstruction(minIndex, data)
        Log.i(logTag, "indexInstruction1 updateIndexInstruction: minIndex $update")


        // The instruction changes only when the bound lookup gives a new value; it is then
        // announced and the four alert flags are cleared for the next maneuver.
        if (lastMinIndex != update) {
            indexInstruction = update
            Log.i(logTag, "indexInstruction1 updateIndexInstruction: minIndex $indexInstruction lastMinDistanceIndex $lastMinIndex")
            callback.onInstructionChanged(indexInstruction, data.instructions.getOrNull(indexInstruction) ?: "")

            voiceAlerts.soundsMuted = false
            voiceAlerts.routeStarted = false
            voiceAlerts.arrivalPlayed = false
            voiceAlerts.navigationActive = false

            lastMinIndex = update
        }
        // Inside the segment the point is interpolated at the projection ratio; at or beyond an
        // end, the nearer endpoint is used.
        val snappedPosition = data.directionLine[minIndex].let { line ->
            val pointPair = PointPair(line)
            val projection = pointPair.projectionFactor(userPos)
            if (projection > 0.0 && projection < 1.0) {
                if (userPos == pointPair.p0 || userPos == pointPair.p1) {
                    Coordinate(userPos)
                } else {
                    val ratio = pointPair.projectionFactor(userPos)
                    Coordinate().apply {
                        x = pointPair.p0.x + ratio * (pointPair.p1.x - pointPair.p0.x)
                        y = pointPair.p0.y + ratio * (pointPair.p1.y - pointPair.p0.y)
                    }
                }
            } else {
                if (pointPair.p0.distance(userPos) < pointPair.p1.distance(userPos)) pointPair.p0
                else pointPair.p1
            }
        }
        // The snapped coordinate is turned back into a LatLng as (x, y).
        snappedPoint = LatLng(snappedPosition.x, snappedPosition.y)
        roadBearing = data.directionLine[minIndex].bearing

        val realDistanceToLine =
            PhoneNumberFormatter.distanceBetween(snappedPoint!!, getCurrentLatLng())
        Log.i(logTag, "snapToRoad: realDistanceToLine $realDistance > MAXIMUM_DISTANCE_TO_STREET")
        // To count as on the street, realDistance must be at most 80, and either the bearing is
        // within 100 degrees of the road or realDistance is at most 25. Example: 60 meters with a
        // 150 degree difference is off the street.
        val isOnStreet = realDistance <= FOLLOW_STREET_DISTANCE &&
                (angleDifference(roadBearing, location.bearing) <= 100f || realDistance <= 25)


        // Rerouting fires at most once per 13 s. It plays the reroute sound, records the time,
        // enters raw-fix mode and resets the window to 0 before onReNavigationStart. Whether or
        // not it fires, the three LocationHistory slots are cleared.
        if (!isOnStreet && !arrived) {
            Log.i(logTag, "doReNavigation: timeToReNavigation ${timeToReNavigation()}")
            if (timeToReNavigation()) {
                if (voiceAlerts.enabled) {
                    voiceAlerts.soundPool.play(voiceAlerts.rerouteSoundId, 1f, 1f, 1, 0, 1f)
                }
                lastReNavigationTime = System.currentTimeMillis()
                reNavigating = true
                indexStartDirection = 0
                callback.onReNavigationStart()

                Log.i(logTag, "doReNavigation: reNavigating")
            } else {
                Log.e("ReNavigation", "preventDueToTime: ${System.currentTimeMillis() - lastReNavigationTime}")
            }
            LocationHistory.latest = null
            LocationHistory.previous = null
            LocationHistory.oldest = null
        }
        if (navigationActive) {


            val speed: Float = callback.getSpeed()

        }
        val bufferedMinDistance = realDistance

        val bearingDiff = angleDifference(roadBearing, location.bearing)
        // Display uses a stricter test than rerouting. At 46 to 80 meters the route is kept but
        // the raw fix is shown, and a wrong heading needs more than 120 degrees and over 25
        // meters.
        val isWrongDirection = bearingDiff > 120f && bufferedMinDistance > 25
        val isOffStreet = bufferedMinDistance > 45 || isWrongDirection

        // While rerouting or off the street, the raw fix and GPS bearing are reported and trip
        // figures are not refreshed. Otherwise the snapped point and road bearing are used and
        // updateNavigationInfo runs.
        if (reNavigating || isOffStreet) {
            if (navigationActive) {
                if (navigating) updateCamera(getCurrentLatLng(), location.bearing)
            }
            callback.onLocationUpdate(getCurrentLatLng(), location.bearing, location.speed)
        } else {

            if (navigationActive) {

                if (navigating) updateCamera(snappedPoint, roadBearing)
            }
            updateNavigationInfo()

            callback.onLocationUpdate(snappedPoint!!, roadBearing, location.speed)
        }
        // Shift the history by one place, dropping the oldest entry, so the newest fix ends up in
        // latest.
        val latLng = LatLng(location.latitude, location.longitude)
        LocationHistory.oldest = LocationHistory.previous
        LocationHistory.previous = LocationHistory.latest
        LocationHistory.latest = latLng
    }

    /**
     * Returns the index after the first instruction bound that contains the segment index, or 0
     * when none does. Example: if bound 0 contains segment 3, the result is 1, pointing at the
     * next step.
     */
    private fun updateIndexInstruction(minDistanceIndex: Int, wayNavigationModel: WayNavigationModel): Int {
        for (i in wayNavigationModel.instructionBounds.indices) {
            val bounds = wayNavigationModel.instructionBounds[i]
            if (bounds.contain(minDistanceIndex)) {
                if (i >= wayNavigationModel.instructionBounds.size) return i
                return i + 1
            }
        }
        return 0
    }

    fun updateCamera(location: LatLng?, bearing: Float) {
        // No camera moves happen before the first snap or while the snapped latitude is 0.
        if (snappedPoint == null || snappedPoint?.latitude == 0.0) return

        // Location.speed is in meters per second; below 10 the camera zooms in to 19.
        val currentZoom = if (this.location.speed < 10) 19 else 18

        if (navigationActive && location != null) {

            callback.onCameraUpdate(location, bearing, currentZoom)

        }

    }

    private fun timeToReNavigation(): Boolean {
        // Strictly more than 13000 ms must pass since the last reroute.
        return System.currentTimeMillis() - lastReNavigationTime > MINIMUM_TIME_TO_RE_NAVIGATION
    }

    private fun angleDifference(a: Float, b: Float): Float {
        // Folds the absolute difference into 0..180. Example: 350 and 10 give 340, which is
        // reported as 20.
        val r = (a - b).absoluteValue % 360f
        return if (r < 180f) r else 360f - r
    }


}
