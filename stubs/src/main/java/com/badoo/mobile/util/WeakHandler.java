/*
 * Stand-in for badoo's android-weak-handler (not served by any registry): a Handler wrapper whose
 * message queue holds the posted Runnables only weakly. The WeakHandler itself keeps them until they
 * have run, so they live exactly as long as their owner keeps the WeakHandler.
 */
package com.badoo.mobile.util;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class WeakHandler {

    private final Handler handler = new Handler();
    private final Map<Runnable, WeakRunnable> pending =
            Collections.synchronizedMap(new IdentityHashMap<Runnable, WeakRunnable>());

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable weak = pending.remove(r);
        if (weak != null) {
            handler.removeCallbacks(weak);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
        if (token == null) {
            pending.clear();
        }
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        WeakRunnable weak = new WeakRunnable(r);
        pending.put(r, weak);
        return weak;
    }

    private class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> delegate;

        WeakRunnable(Runnable delegate) {
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            Runnable r = delegate.get();
            if (r != null) {
                pending.remove(r);
                r.run();
            }
        }
    }
}
