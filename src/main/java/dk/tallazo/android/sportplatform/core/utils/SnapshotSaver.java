/*
 * Turns a Snapshotable into a PNG file in the external cache directory and reports the file to a
 * listener. Each saveSnapshot call builds an RxJava chain from the view through SaveToSd to
 * CallListener. No scheduler is set, so the chain runs on the calling thread before saveSnapshot
 * returns. stop() unsubscribes and forgets every chain started so far.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SnapshotSaver {

    public static SnapshotSaver with(Context context) {
        return new SnapshotSaver(context);
    }

    private final Context mContext;
    /**
     * Holds every chain started by saveSnapshot until stop() clears them.
     */
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    private SnapshotSaver(Context context) {
        mContext = context;
    }

    public SnapshotSaver saveSnapshot(Snapshotable view, OnSnapshotSavedListener listener) {
        mSubscriptions.add(Observable.just(view)
                                     .map(new SaveToSd(mContext))
                                     .subscribe(new CallListener(listener)));

        return this;
    }

    public interface OnSnapshotSavedListener {
        public void onSnapshotSaved(File snapshot);
    }

    public void stop() {
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }

        mSubscriptions.clear();
    }

    private static class SaveToSd implements Func1<Snapshotable, File> {
        /**
         * Weakly held, so a collected context makes the save return null and the listener is
         * skipped.
         */
        private final WeakReference<Context> contextWeakReference;

        SaveToSd(Context context) {
            contextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public File call(Snapshotable view) {
            if (contextWeakReference.get() == null || view == null) {
                return null;
            }

            // The fixed file name means each save overwrites the previous snapshot.
            File tempFile = new File(contextWeakReference.get().getExternalCacheDir(), "snapshot.png");
            Bitmap bitmap = view.makeSnapshot();

            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(tempFile));

                bitmap.recycle();
            } catch (FileNotFoundException e) {
                // A null file tells CallListener not to notify the listener.
                tempFile = null;
            }

            return tempFile;
        }
    }

    private static class CallListener implements Action1<File> {

        /**
         * Held weakly, so a listener reachable only from here can be collected and then receives
         * nothing.
         */
        private final WeakReference<OnSnapshotSavedListener> listenerWeakReference;

        CallListener(OnSnapshotSavedListener listener) {
            listenerWeakReference = new WeakReference<OnSnapshotSavedListener>(listener);
        }

        @Override
        public void call(File file) {
            // Fires only for a saved file and a listener that is still alive.
            if (file != null && listenerWeakReference.get() != null) {
                listenerWeakReference.get().onSnapshotSaved(file);
            }
        }
    }
}
