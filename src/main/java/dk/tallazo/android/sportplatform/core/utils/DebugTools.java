/*
 * Static helpers that return the current thread's name and a random hex tag for log output.
 */
package dk.tallazo.android.sportplatform.core.utils;

import java.util.Random;

/**
 * Small helpers for log lines.
 */
public class DebugTools {

    private static final Random RANDOM = new Random();

    private DebugTools() {
    }

    public static String getThreadName() {
        return Thread.currentThread().getName();
    }

    /**
     * A short random tag, e.g. "a3f09c", to tell instances apart in the log.
     */
    public static String getRandomName() {
        // The bound 0x1000000 keeps values within six hex digits, and %06x pads smaller ones with
        // zeros.
        return String.format("%06x", RANDOM.nextInt(0x1000000));
    }
}
