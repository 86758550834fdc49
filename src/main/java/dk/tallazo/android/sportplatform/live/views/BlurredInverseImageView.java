/*
 * Draws only a bottom strip of a supplied bitmap, and setOffset controls how tall the strip is.
 * Nothing is drawn until setOriginalImage is called.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BlurredInverseImageView extends View {
	private Bitmap originalImage;
	private Paint paint = new Paint();
	private int offset = 0;
	private int defaultOffset = 300;

	public BlurredInverseImageView(Context context) {
		super(context);
	}

	public BlurredInverseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlurredInverseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOriginalImage(Bitmap originalImage) {
		this.originalImage = originalImage;
	}

	public void setOffset(int offset) {
		// The incoming value is shifted by 300 and capped at the view height. For example, -100
		// becomes 200, while -400 becomes -100 and is ignored. An ignored value, or a missing
		// bitmap, keeps the previous offset.
		offset += defaultOffset;
		if (offset > getHeight())
			offset = getHeight();
		if (offset <= 0)
			return;
		if (originalImage == null)
			return;
		this.offset = offset;
		// postInvalidate lets this be called from any thread.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (originalImage == null)
			return;

		// Source and destination rectangles are identical, so the bitmap's bottom rows are copied
		// at the same canvas coordinates with no scaling.
		Rect rectSrc = new Rect(0, canvas.getHeight() - offset, canvas.getWidth(), canvas.getHeight());
		Rect rectDs = new Rect(0, canvas.getHeight() - offset, canvas.getWidth(), canvas.getHeight());

		canvas.drawBitmap(originalImage, rectSrc, rectDs, null);
	}
}
