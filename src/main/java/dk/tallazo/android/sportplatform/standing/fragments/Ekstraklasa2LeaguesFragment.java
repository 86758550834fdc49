/*
 * Hosts a tournament screen for the id in R.integer.ekstraklasa_tournament_id, with a round
 * calendar, a league table and a top scorer list as child fragments. Each time the view is created
 * it removes any existing children, saving their state by class name. It then adds fresh instances
 * with that state restored. The table goes into a second container when the layout has one,
 * otherwise below the calendar in the first. It logs an analytics event on create and sets the
 * action bar title on resume.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ekstraklasa2LeaguesFragment extends Fragment {


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticLogEvents.getInstance(getActivity()).logEvent("Tournaments");
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ekstraklasa_tournament, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        final ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.menu_item_tournaments);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The table's arguments carry only the tournament id.
        final Bundle tableArgs =
                TournamentListSectionFragment.packArguments(getResources().getInteger(R.integer.ekstraklasa_tournament_id));

        final int tournamentId = getResources().getInteger(R.integer.ekstraklasa_tournament_id);

        // Remove existing children, keeping their state to restore when they are added again
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        Map<String, Fragment.SavedState> saved = new HashMap<>();
        if(fragments != null) {
            final FragmentTransaction trans = getChildFragmentManager().beginTransaction();

            for (Fragment fragment : fragments) {
                // State is keyed by simple class name, the same tag add uses, so each new child
                // finds the state of the one it replaces. Two children of one class would share a
                // single entry.
                saved.put(fragment.getClass().getSimpleName(), getChildFragmentManager().saveFragmentInstanceState(fragment));
                trans.remove(fragment);
            }

            // Lets the removal commit even after the host's state has been saved.
            trans.commitAllowingStateLoss();
        }

        // Runs the removal now, so the old children are gone before new ones with the same tags
        // are added.
        getChildFragmentManager().executePendingTransactions();

        add(R.id.containerOne, Fragment.instantiate(getActivity(),
                RoundCalendarEventsFragment.class.getCanonicalName(),
                RoundCalendarEventsFragment.arguments(tournamentId, 3)
        ), saved.get(RoundCalendarEventsFragment.class.getSimpleName()));



        // If the current layout has no containerTwo, the table stacks in containerOne after the
        // calendar, and the top scorers follow it.
        add(view.findViewById(R.id.containerTwo) == null ? R.id.containerOne : R.id.containerTwo,
                Fragment.instantiate(getActivity(),
                        LeagueTabbedTableFragment.class.getCanonicalName(),
                        tableArgs
                ), saved.get(LeagueTabbedTableFragment.class.getSimpleName()));

        add(R.id.containerOne, Fragment.instantiate(getActivity(),
                        TopScorerFragment.class.getCanonicalName(),
                        TopScorerFragment.packArguments(getResources().getInteger(R.integer.ekstraklasa_tournament_id), SportType.SOCCER.getId(), 3)
        ), saved.get(TopScorerFragment.class.getSimpleName()));
    }

    /**
     * Applies any saved state before the fragment is added, then adds it under its simple class
     * name as tag and hidden, so it stays invisible until something shows it.
     */
    private void add(final int containerId, final Fragment fragment, Fragment.SavedState ss) {
        if (ss != null) {
            fragment.setInitialSavedState(ss);
        }

        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getSimpleName())
                .hide(fragment)
                .commit();
    }
}
