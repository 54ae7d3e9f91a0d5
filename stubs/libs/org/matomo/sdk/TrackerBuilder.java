package org.matomo.sdk;

/** STUB: stand-in for Matomo's TrackerBuilder (see {@link Matomo}). */
public class TrackerBuilder {
    private final String apiUrl;
    private final int siteId;
    private final String trackerName;

    public TrackerBuilder(String apiUrl, int siteId, String trackerName) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.trackerName = trackerName;
    }

    public Tracker build(Matomo matomo) {
        return new Tracker(matomo, apiUrl, siteId, trackerName);
    }
}
