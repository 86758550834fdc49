/*
 * Drives the app's navigation drawer on top of SoccerNavigationFragment: it inflates the drawer
 * layout, wires the settings header and builds the menu, whose items call openFragment to swap the
 * content fragment. The events fragment is both the screen that navigateToDefault opens and the
 * one that isDefaultFragment looks for in the container. Favorite-team changes, from config
 * broadcasts or the event bus, reload the favorites through loadFavTeams.
 */
package dk.tallazo.android.sportplatform.core.fragments.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.gcm.CFGUpdateBroadcast;
import dk.tallazo.android.sportplatform.core.io.eventsbus.FavoriteTeamsChangedEvent;
import dk.tallazo.android.sportplatform.live.fragments.EkstraklasaEventsFragment;
import dk.tallazo.android.sportplatform.standing.fragments.EkstraklasaTournamentFragment;

public final class AppNavigationFragment extends SoccerNavigationFragment {
	
	public AppNavigationFragment() {
		// prepareMenu reads this listener when it builds the tournaments item, so it is assigned
		// here at construction.
		soccerTournamentsOnClickListenerMd = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFragment(EkstraklasaTournamentFragment.class, null);
			}
		};
	}
	
	/**
	 * Static so the start screen can be chosen without an instance; the context does not change
	 * the result.
	 */
	public static Class<? extends Fragment> getDefaultNavigationFragmentClass(Context context) {
		return EkstraklasaEventsFragment.class;
	}
	
	public static Bundle getDefaultNavigationFragmentArguments() {
		return new Bundle();
	}
	
	@Subscribe
	@Override
	public void onCFGUpdate(CFGUpdateBroadcast event) {
		// Adding and removing a favorite team both reload the list, and every other update type is
		// ignored.
		switch (event.getType()) {
		case FAV_TEAMS_ADD:
			loadFavTeams();
			break;
		case FAV_TEAMS_RM:
			loadFavTeams();
			break;
		default:
			break;
		}
	}
	
	@Subscribe
	public void onFavoriteTeamsChange(FavoriteTeamsChangedEvent event) {
		// A bus event reloads favorites the same way a config broadcast does.
		loadFavTeams();
	}
	
	// ---------------------------------------------------------------------------------------------
	// Application specific UI.
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment__navigation, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The menu header opens the settings.
		View menuHeader = view.findViewById(R.id.settings);
		((ImageView) menuHeader.findViewById(R.id.image)).setImageResource(R.drawable.ic_menu_settings);
		((TextView) menuHeader.findViewById(android.R.id.title)).setText(R.string.menu_item_settings);
		menuHeader.setOnClickListener(settingsOnClickListener);
	}
	
	// ---------------------------------------------------------------------------------------------
	// Defines menu structure.
	
	@Override
	protected void prepareMenu() {
		// Cleared first so that rebuilding the menu does not add the same items twice.
		menuItems.clear();
		
		// Sections
		liveSectionVO = new SectionVO(getString(R.string.menu_section_live), 0);
		favsSectionVO = new SectionVO(getString(R.string.menu_section_favs), 1);
		othersSectionVO = new SectionVO(getString(R.string.menu_section_other), 2);
		// Keeps the favorites section open, so the user cannot collapse it.
		favsSectionVO.alwaysExpanded = true;

		// Menu items
		othersLiveMenuItem = new MenuItemVO(getString(R.string.menu_item_other_leagues), 0, soccerOthersOnClickListener);
		topLiveMenuItem = new MenuItemVO(getString(R.string.menu_item_top_leagues), 0, R.drawable.ic_menu_icon_soccer_on, soccerTopOnClickListener);

		// Top leagues is added before tournaments under the live section.
		menuItems.put(liveSectionVO, topLiveMenuItem);
		menuItems.put(liveSectionVO, new MenuItemVO(getString(R.string.menu_item_tournaments), 0,  R.drawable.ic_menu_icon_tournaments_on, soccerTournamentsOnClickListenerMd));
		
	}
	
	// ---------------------------------------------------------------------------------------------
	// Handle open fragment command.
	
	@Override
	@Subscribe
	public void onOpenScreenCommand(BaseMenuNavigationFragment.OpenFragmentCommand event) {
		// Passes the command's back stack flag through, unlike the two-argument openFragment calls
		// elsewhere.
		openFragment(event.clazz, event.bundle, event.backStack);
	}
	
	// ---------------------------------------------------------------------------------------------
	// Navigates to default content.
	
	@Override
	public void navigateToDefault() {
		openFragment(getDefaultNavigationFragmentClass(getActivity()), getDefaultNavigationFragmentArguments());
	}
	
	@Override
	public void openLiveListFragment(Bundle args) {
		// Opens the events list with a new empty bundle, whatever args holds.
		openFragment(EkstraklasaEventsFragment.class, new Bundle());
	}
	
	// ---------------------------------------------------------------------------------------------
	// Default fragment.
	
	@Override
	public boolean isDefaultFragment() {
		// Looks at the fragment now in the content container; if none is shown yet, the result is
		// false.
		Fragment f = getFragmentManager().findFragmentById(R.id.container);
		return f != null && f instanceof EkstraklasaEventsFragment;
	}
}
