/*
 * Captures a view's drawing cache into a new bitmap over a solid background color. The view's
 * drawing-cache setting is left as it was found.
 */
package dk.tallazo.android.sportplatform.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import dk.tallazo.android.sportplatform.R;

public class SnapshotMaker {

    public static Bitmap makeSnapshot(View view) {
        Bitmap bitmap;

        // The cache is switched on only for the capture and switched off again afterwards when it
        // was off before.
        if (view.isDrawingCacheEnabled()) {
            bitmap = getBitmap(view);
        } else {
            view.setDrawingCacheEnabled(true);
            bitmap = getBitmap(view);
            view.setDrawingCacheEnabled(false);
        }

        return bitmap;
    }

    private static Bitmap getBitmap(View view) {
        Bitmap drawingBitmap = view.getDrawingCache();
        Bitmap resultBitmap = Bitmap.createBitmap(drawingBitmap.getWidth(), drawingBitmap.getHeight(), drawingBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(view.getResources().getColor(R.color.nav_bgr));
        paint.setStyle(Paint.Style.FILL);

        // The whole bitmap is painted with the nav_bgr color first, so any transparent pixels of
        // the view show that color instead of staying clear.
        canvas.drawPaint(paint);
        canvas.drawBitmap(drawingBitmap, 0, 0, null);

        return resultBitmap;
    }

}
