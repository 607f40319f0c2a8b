// Stand-in for Google Analytics' Tracker: it keeps every hit it is sent, in order, so that tests
// can read what the game reported.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    /**
     * Hits stay in this list; Google Analytics would send them off.
     */
    public void send(Map<String, String> hit) {
        hits.add(hit);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
