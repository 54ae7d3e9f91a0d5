/*
 * Keeps the last five pushed positions in static fields and tests whether they have moved steadily
 * away from a given point. push() shifts the history, check() compares distances, and reset()
 * clears only the newest slot.
 */
package me.unique.map.unique.app.helper;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

public class Last5DistanceLocation {
    private static LatLng previous1, previous2, previous3, previous4, latest;

    public static void push(Location loc) {
        addLocation(Common.getLatLngFromLocation(loc));
    }

    /**
     * Shifts every slot one step older, dropping the value in previous4.
     */
    private static void addLocation(LatLng last) {
        previous4 = previous3;
        previous3 = previous2;
        previous2 = previous1;

        previous1 = latest;
        latest = last;
    }

    /**
     * Only latest is cleared, so check returns false until the next push; the older slots keep
     * their values.
     */
    public static void reset() {
        latest = null;
    }

    public static boolean check(LatLng loc, float accuracy) {
        if ((latest == null) || (loc == null))
            return false;
        Common.log(((Common.getDistanceInt(loc, latest) > Common.getDistanceInt(loc, previous1)) + "\n") +
                ((Common.getDistanceInt(loc, previous1) > Common.getDistanceInt(loc, previous2)) + "\n") +
                ((Common.getDistanceInt(loc, previous2) > Common.getDistanceInt(loc, previous3)) + "\n") +
                ((Common.getDistanceInt(loc, previous3) > Common.getDistanceInt(loc, previous4)) + "")
        );
        // True only when each newer position is strictly farther from loc than the one before it,
        // for example distances 50, 40, 30, 20 and 10 from latest back to previous4, and accuracy
        // exceeds 5. Equal distances give false.
        return ((Common.getDistanceInt(loc, latest) > Common.getDistanceInt(loc, previous1)) &&
                (Common.getDistanceInt(loc, previous1) > Common.getDistanceInt(loc, previous2)) &&
                (Common.getDistanceInt(loc, previous2) > Common.getDistanceInt(loc, previous3)) &&
                (Common.getDistanceInt(loc, previous3) > Common.getDistanceInt(loc, previous4)) &&
                (accuracy > 5));
    }
}
