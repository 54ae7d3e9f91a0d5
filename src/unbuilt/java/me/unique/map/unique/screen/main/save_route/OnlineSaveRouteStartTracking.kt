/*
 * Starts recording a route on the online map. It switches the UI into recording mode, clears the
 * previous points and polyline, and installs a freshly styled polyline. It then plays a start
 * sound, keeps the screen on, shows a notification and subscribes the fragment's location receiver
 * to GPS updates. Points and line are reset before updates are requested, so the first fix of this
 * session starts a new route rather than extending the old one.
 */
package me.unique.map.unique.screen.main.save_route

import android.graphics.Paint
import android.location.LocationManager
import android.view.View
import android.view.animation.Animation
import app.binding.RouteMapBaseBinding
import app.content.ContextCompat
import app.image.IntentHelper
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import app.overlay.PolylineOverlay
import app.route.save.KeepScreenOnLambda
import app.route.save.MapTapRelay
import app.route.save.OnlinePaintColorLambda
import app.route.save.OnlineRouteTintLambda
import app.route.save.ShowRecordingNotificationLambda
import me.unique.map.unique.utils.SoundType

class OnlineSaveRouteStartTracking(val fragment: OnlineSaveRouteOsmFragment) : () -> Unit {
    override fun invoke() {
        // REVERSE with INFINITE repeats plays the animation forward, then backward, endlessly; at
        // 1000 ms per pass, one full blink cycle takes 2 s.
        fragment.blinkAnimation.repeatMode = Animation.REVERSE;

        fragment.blinkAnimation.repeatCount = Animation.INFINITE; // تعداد دفعات تکرار (بی‌نهایت)

        fragment.blinkAnimation.duration = 1000;
        (fragment.binding as RouteMapBaseBinding).apply {
            // isRecording is set before the timer starts and before any GPS listener is registered
            // further down.
            fragment.isRecording = true
            // tab is a static field on SaveRouteOsmMainFragment, so this hides the shared tab view
            // for the whole recording.
            SaveRouteOsmMainFragment.tab.visibility = View.GONE
            fbLocation.visibility = View.GONE
            fragment.routeTimer.start()

            // The label is reset so a previous session's time does not linger.
            tvTimeRoute.text = "00:00"
            tvTimeRoute.visibility = View.VISIBLE
            recordButton.text = "توقف"
            fragment.checkIfFragmentAttached(OnlineRouteTintLambda(this, fragment))


        }

        fragment.routePoints.clear()
        // این خط مسیر قبلی رو پاک میکنه
        if (fragment.routeLine != null) {
            (fragment.binding as RouteMapBaseBinding).mapOnLine.overlayManager.remove(fragment.routeLine)
        }
        // تنظیمات جدید پلیلاین
        fragment.routeLine = PolylineOverlay((fragment.binding as RouteMapBaseBinding).mapOnLine)
        fragment.routeLine!!.apply {
            outlinePaint.apply {
                strokeWidth = 10f // اینجا ضخامت رو تغییر بده
                // The stroke colour comes from OnlinePaintColorLambda through
                // checkIfFragmentAttached, not from this block.
                fragment.checkIfFragmentAttached(OnlinePaintColorLambda(fragment))

                // Round joins and caps keep the 10-pixel line from showing sharp corners at each
                // recorded vertex.
                strokeJoin = Paint.Join.ROUND
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
            }
        }
        (fragment.binding as RouteMapBaseBinding).mapOnLine.overlayManager.add(fragment.routeLine)

        IntentHelper.playSound(fragment, SoundType.PLAY)
        fragment.checkIfFragmentAttachedInActivity(KeepScreenOnLambda)
        fragment.checkIfFragmentAttached(ShowRecordingNotificationLambda(fragment))
        fragment.lastLocationReceiver.also {
            val tapHandler = MapTapRelay(fragment)
            // For this session, the receiver's callback is replaced with a MapTapRelay bound to
            // the fragment.
            it.callback = tapHandler
            // GPS updates every 2 s / 10 m, only when the provider is on and the permission is granted
            val manager = it.context.getSystemService("location") as LocationManager
            // If GPS is off or permission is missing, recording still starts, but with no location
            // updates.
            if (manager.isProviderEnabled("gps") && ContextCompat.checkSelfPermission(it.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                val listener = it.GpsUpdateListener()
                // The listener is stored on the receiver, so later code holds the exact object
                // that was registered with the manager.
                it.locationListener = listener
                manager.requestLocationUpdates("gps", 2000L, 10f, listener)
            }
        }
    }
}
