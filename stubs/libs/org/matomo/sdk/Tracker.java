package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

/** STUB: stand-in for Matomo's Tracker (see {@link Matomo}): keeps what it is asked to track, sends nothing. */
public class Tracker {
    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final String name;
    private final List<String> tracked = new ArrayList<>();

    Tracker(Matomo matomo, String apiUrl, int siteId, String name) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.name = name;
    }

    public String getAPIUrl() {
        return apiUrl;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getName() {
        return name;
    }

    public synchronized void track(String event) {
        tracked.add(event);
    }

    public synchronized List<String> getTracked() {
        return new ArrayList<>(tracked);
    }
}
