/*
 * Implemented by anything that can render itself to a bitmap for SnapshotSaver.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.graphics.Bitmap;

public interface Snapshotable {
    Bitmap makeSnapshot();
}
