/*
 * Shows a stadium background image for the home team of the loaded event and adds a menu action
 * that shares a text built from the team names and score.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.utils.SharingUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.standing.views.helpers.ResourceHelper;

public class EkstraklasaHomeTeamBackgroundFragment extends EDBaseFragment {
  private ImageSwitcher mImageSwitcher;
  /**
   * Bound to the main looper, so work posted to it runs on the UI thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Adds the location item on top of whatever the superclass put into the menu.
    inflater.inflate(R.menu.menu_ed_location, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed = true;
    switch (item.getItemId()) {
      case R.id.location: {
        // The text is built from the loaded event; tapping before the event has loaded
        // shares nothing.
        if (event != null) {
          SharingUtils.with(getActivity()).shareText("", 
            getString(R.string.stadium_share_message_format, event.getHomeName(), event.getAwayName(), event.getHomeScore(), event.getAwayScore()));
        }
        break;
      }

      default: {
        consumed = super.onOptionsItemSelected(item);
      }
    }

    return consumed;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment__ekstraklasa_home_team_background, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mImageSwitcher = (ImageSwitcher) view.findViewById(R.id.image);
  }

  @Override
  protected void onEventLoaded(Event e) {
    super.onEventLoaded(e);
    // The image update is posted to the main thread so the image switcher is only touched there,
    // whichever thread delivers the event.
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        // The drawable name is built from the home team id, so id 12 gives bg_stadium_12; when no
        // such drawable exists the switcher is set to transparent.
        final int drawableId = ResourceHelper.getDrawableId("bg_stadium_" + e.getHomeId(), getActivity());
        mImageSwitcher.setImageResource(ResourceHelper.isNotFound(drawableId) ? android.R.color.transparent : drawableId);
      }
    });
  }
}
