package dk.tallazo.android.sportplatform.f1.activities;

import android.os.Bundle;
import android.view.MenuItem;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.f1.fragments.ChampionshipFragment;

/**
 * Activity to display the F1 Championship.
 * Depends on "page" value provided in extra bundle.
 */
public class GrandPrixChampionshipActivity extends BaseSportActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grand_prix_championship);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Defaults to the drivers page when the intent or its extras are missing or carry no "page"
		// value.
		int page = ChampionshipFragment.PAGE_DRIVERS;
		if (getIntent() != null && getIntent().getExtras() != null) {
			page = getIntent().getExtras().getInt("page", ChampionshipFragment.PAGE_DRIVERS);
		}

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the existing one, so adding again would stack a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, ChampionshipFragment.newInstance(page))
					.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Up in the action bar closes this screen rather than navigating to a parent activity.
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
