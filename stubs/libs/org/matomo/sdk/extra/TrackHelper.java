package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

/** STUB: stand-in for Matomo's TrackHelper (see org.matomo.sdk.Matomo): track().download().with(tracker). */
public class TrackHelper {
    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Download download() {
        return new Download();
    }

    public static class Download {
        public void with(Tracker tracker) {
            tracker.track("download");
        }
    }
}
