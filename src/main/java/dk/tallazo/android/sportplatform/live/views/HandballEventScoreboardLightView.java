/*
 * Handball version of the light scoreboard that overrides only updateProgress, using handball
 * minutes and percentages. A finished event shows FT with a full bar, half time shows the live
 * string with HT, and a live event shows its minute; in any other state only the bar changes.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import dk.tallazo.android.sportplatform.R;

public class HandballEventScoreboardLightView extends EventScoreboardLightView {

  public HandballEventScoreboardLightView(Context context) {
    super(context, null);
  }

  public HandballEventScoreboardLightView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  public HandballEventScoreboardLightView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void updateProgress() {
    // Set before branching so the finished case can override it with 100.
    progressBar.setProgress(event.getHandballMinutesInPercents());
    if (event.isFinished()) {
      progressBar.setProgress(100);
      minutes.setText("FT");
    } else if (event.isHT()) {
      String min = String.format(getResources().getString(R.string.ed_status_live), "HT");
      minutes.setText(Html.fromHtml(min));
    } else if (event.isLive()) {
      String min = String.format(getResources().getString(R.string.ed_status_live), event.getHandballMinutes() + "\'");
      minutes.setText(Html.fromHtml(min));
    }
  }

}
