/*
 * Hosts two child fragments, a rounded events list in containerOne and team club logos in
 * containerTwo, and sets the action bar title each time the screen resumes.
 */
package dk.tallazo.android.sportplatform.live.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;

public class EkstraklasaEventsFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment__ekstraklasa_events, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The cast requires the host activity to be an AppCompatActivity.
    final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.menu_item_top_leagues);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Each child is added only when its container exists in the inflated layout and holds no
    // fragment yet, so a layout without a container skips that child and recreation does not add a
    // second copy.
    if(getChildFragmentManager().findFragmentById(R.id.containerOne) == null && view.findViewById(R.id.containerOne) != null) {
      getChildFragmentManager().beginTransaction().add(R.id.containerOne, new RoundedEventsListFragment(), RoundedEventsListFragment.class.getSimpleName()).commit();
    }
    if(getChildFragmentManager().findFragmentById(R.id.containerTwo) == null && view.findViewById(R.id.containerTwo) != null) {
      getChildFragmentManager().beginTransaction().add(R.id.containerTwo, new TeamClubLogosFragment(), TeamClubLogosFragment.class.getSimpleName()).commit();
    }
  }
}
