/*
 * Draws a formation as red dots over an image: each row of the formation becomes a column at its
 * own x position, and that row's players are spread evenly from top to bottom. setFormation parses
 * a dash-separated spec into counts, puts a one-player row first, and swaps in the whole list.
 * onDraw reads the field once, so a swap from another thread cannot change the list partway
 * through a draw.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import dk.tallazo.android.sportplatform.R;

import java.util.ArrayList;
import java.util.List;

public class FormationView extends ImageView {
  private int width;
  private int height;
  private Paint mPaint;
  private int mRadius;
  /**
   * volatile so a list set on another thread is seen by onDraw; a published list is never changed,
   * only replaced.
   */
  private volatile List<Integer> formation = new ArrayList<Integer>();

  public FormationView(Context context) {
    this(context, null);
  }
  
  public FormationView(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs);
  }
  
  public FormationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    mPaint = new Paint();
    mPaint.setColor(Color.RED);
    mPaint.setAntiAlias(true);
    // Radius comes from a dimension resource, already converted to pixels.
    mRadius = getContext().getResources().getDimensionPixelSize(R.dimen.formation_dot_radius);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    width = w;
    height = h;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    List<Integer> formation = this.formation;
    for (int j = 0; j < formation.size(); j++) {
      int inRow = formation.get(j);

      // Columns are spaced by width divided by row count, offset 20 pixels: width 400 with rows
      // [1,4,4,2] gives x = 20, 120, 220, 320.
      float x = (float) width / (float) formation.size() * j + 20f;
      for (int i = 0; i < inRow; i++) {
        // A row's players split the height into inRow+1 gaps, so 4 players in height 500 sit at y
        // = 100, 200, 300, 400 and never on the edges.
        float y = ((float) height / (float) (inRow + 1)) * (i + 1);
        canvas.drawCircle(x, y, mRadius, mPaint);
      }
    }
  }

  /**
   * Expects dash-separated counts like "4-4-2". A non-numeric part throws NumberFormatException
   * and the earlier formation stays. The new list replaces the drawn one only when complete, and
   * postInvalidate lets this be called off the UI thread.
   */
  public void setFormation(String spec) {
    List<Integer> formation = new ArrayList<Integer>();
    String[] formations = spec.split("-");
    // goalkeeper as a row of 1
    formation.add(1);
    for (String part : formations) {
      formation.add(Integer.parseInt(part));
    }
    this.formation = formation;
    postInvalidate();
  }
}
