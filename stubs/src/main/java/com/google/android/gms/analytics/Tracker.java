/*
 * Stand-in for a Google Analytics tracker: hits are kept (see getHits) and logged, never sent.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String name;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String name) {
        this.name = name;
    }

    public void send(Map<String, String> hit) {
        synchronized (hits) {
            hits.add(hit);
        }
        GoogleAnalytics.log(name, hit);
    }

    /**
     * Not in the library; returns a copy of hits sent.
     */
    public List<Map<String, String>> getHits() {
        synchronized (hits) {
            return Collections.unmodifiableList(new ArrayList<>(hits));
        }
    }
}
