/*
 * Collects labelled timestamps for one measured run and writes them to the debug log as a single
 * line.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the steps of one piece of work: each post marks a step, toLog writes every step's time
 * since the previous mark, e.g. "events: fetched +12ms".
 */
public class DebugTimer {
    private static final String LOG_TAG = DebugTimer.class.getSimpleName();

    private final String name;
    private final long start;
    /**
     * Parallel lists: index i in labels and in times always belongs to the same post.
     */
    private final List<String> labels = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();

    public DebugTimer(String name) {
        this.name = name;
        this.start = System.currentTimeMillis();
    }

    public void post(String label) {
        labels.add(label);
        times.add(System.currentTimeMillis());
    }

    public void toLog() {
        long previous = start;
        StringBuilder sb = new StringBuilder(name).append(':');
        for (int i = 0; i < labels.size(); i++) {
            // Each step counts from the previous mark and the first from construction, e.g. marks
            // at 5 and 17 ms give +5ms and +12ms.
            sb.append(' ').append(labels.get(i)).append(" +").append(times.get(i) - previous).append("ms");
            previous = times.get(i);
        }
        // The total runs to the last post, not to this call; with no posts it is 0ms.
        sb.append(", total ").append(previous - start).append("ms");
        Log.d(LOG_TAG, sb.toString());
    }
}
