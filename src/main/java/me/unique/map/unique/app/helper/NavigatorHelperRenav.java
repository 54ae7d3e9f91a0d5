/*
 * Watches successive positions against a destination and schedules the listener's renavigate after
 * consecutive moves that reduce the distance; a move that does not reduce it cancels the schedule.
 * One lazily created instance is shared. Each later getInstance call clears the previous position
 * and the approach flag, so the next point only reseeds tracking. The listener and destination are
 * kept across getInstance calls, and both must be set before next does anything.
 */
package me.unique.map.unique.app.helper;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class NavigatorHelperRenav {

    private static NavigatorHelperRenav instance;
    private ListenerRenavigation listener;
    private LatLng purposeLatLng;
    private LatLng previousLatLng, currentLatLng;
    private boolean approachedOnce;
    private int lastDistance;
    /**
     * A single Runnable object is reused, so removeCallbacks cancels every pending post of it.
     */
    private final Runnable renavigateRunnable = () -> listener.renavigate();

    public static NavigatorHelperRenav getInstance() {
        if (instance == null) {
            instance = new NavigatorHelperRenav();
            return instance;
        } else {
            return instance.resetState();
        }
    }


    public void setListener(ListenerRenavigation listener) {
        this.listener = listener;
    }

    public void setPurposeLatLng(LatLng latLng) {
        purposeLatLng = latLng;
    }

    public void next(Location location) {
        next(Common.getLatLngFromLocation(location));
    }

    /**
     * Example: fixes at distances 500, 480 and 470. The first fix only seeds; the second sets
     * approachedOnce; the third posts renavigate for 2000 ms later. Any following fix at 470 or
     * farther removes that post and clears the flag.
     */
    public void next(LatLng nextLatLng) {

        if (purposeLatLng == null || listener == null) {
            return;
        }
        if (previousLatLng == null) {
            lastDistance = Common.getDistanceInt(nextLatLng, purposeLatLng);
            previousLatLng = nextLatLng;
            currentLatLng = nextLatLng;
            return;
        }
        previousLatLng = currentLatLng;
        currentLatLng = nextLatLng;
        // lastDistance is recomputed from the previous fix on every call, comparing each pair of
        // consecutive fixes.
        lastDistance = Common.getDistanceInt(previousLatLng, purposeLatLng);

        final Runnable runnable = renavigateRunnable;

        int distance = Common.getDistanceInt(nextLatLng, purposeLatLng);

        if (lastDistance - distance > 0) {
            G.log("lastDistance - distance > 0)");
            if (!approachedOnce) {
                approachedOnce = true;
            } else {
                G.log("secTime true and post delay");
                G.h.postDelayed(runnable, 1000 * 2);
            }

        } else {
            G.log("remove callback");
            G.h.removeCallbacks(runnable);
            approachedOnce = false;
        }

    }


    private NavigatorHelperRenav resetState() {
        previousLatLng = null;
        approachedOnce = false;
        return this;
    }


    public interface ListenerRenavigation {
        void renavigate();
    }
}
