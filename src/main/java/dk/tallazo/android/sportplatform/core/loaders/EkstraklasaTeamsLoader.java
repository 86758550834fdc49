/*
 * Loads the teams of one tournament template from the application's data provider on a background
 * thread. The template id comes from an integer resource. The teams come back sorted by name, and
 * every start of the loader forces a fresh load.
 */
package dk.tallazo.android.sportplatform.core.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Team;

import java.util.Comparator;
import java.util.List;

public class EkstraklasaTeamsLoader extends AsyncTaskLoader<List<Team>> {

	private final DataProvider mDataProvider;

	private final int mTournamentTemplateId;

	@SuppressWarnings("ConstantConditions")
	public EkstraklasaTeamsLoader(Context context) {
		super(context);
		// The context's application must be a BaseApplication, or this cast throws.
		mDataProvider = ((BaseApplication) context
				.getApplicationContext()).getDataProvider();
		mTournamentTemplateId = context.getResources().getInteger(
				R.integer.ekstraklasa_tournament_id);
	}

	@Override
	protected void onStartLoading() {
		forceLoad();
	}

	@Override
	public List<Team> loadInBackground() {
		return FluentIterable
				.from(mDataProvider
						.getTeamsByTournamentTemplateId(mTournamentTemplateId))
				.toSortedList(new Comparator<Team>() {
					@Override
					public int compare(Team lhs, Team rhs) {
						// String.compareTo orders by character code, so upper-case names sort
						// before lower-case ones; a null name throws.
						return lhs.getName().compareTo(rhs.getName());
					}
				});
	}
}
