/*
 * Intro screen for picking favourite soccer teams from a list loaded in the background.
 * onViewCreated wires the next button, sets the list to multiple choice with an empty adapter and
 * starts the EkstraklasaTeamsLoader. onLoadFinished fills that adapter once. Pressing next
 * collects the checked rows into teams, passes them to DataProvider.rewriteFavoriteTeams for
 * SOCCER and moves the intro to its next screen. Each row shows the team name with its club logo,
 * fetched by the image loader.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.BaseApplication;
import dk.tallazo.android.sportplatform.core.activities.BaseIntroActivity;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.loaders.EkstraklasaTeamsLoader;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class EkstraklasaTeamsFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Team>> {

    private ListView mListView;
    private EkstraklasaTeamAdapter mAdapter;
    private DataProvider mDataProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the application in onCreate, before any click handler can use it; the cast
        // requires the application to be a BaseApplication.
        mDataProvider = ((BaseApplication) getActivity().getApplication()).getDataProvider();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__intro__local_teams, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.intro__local_teams__next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array holds only positions whose checked state has been set, with either
                // true or false as the value, so each entry is tested instead of assumed true.
                final SparseBooleanArray checkedItemPositions = mListView.getCheckedItemPositions();
                final List<Team> checkedTeams = new ArrayList<>();
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        // keyAt gives the adapter position; with positions 0 and 3 checked and 1
                        // unchecked, the teams at 0 and 3 are added in ascending key order.
                        checkedTeams.add(mAdapter.getItem(checkedItemPositions.keyAt(i)));
                    }
                }

                mDataProvider.rewriteFavoriteTeams(SportType.SOCCER, checkedTeams);
                ((BaseIntroActivity) getActivity()).nextScreen();
            }
        });

        mListView = (ListView) view.findViewById(R.id.intro__local_teams__list);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // The adapter is assigned before the loader starts, since both onLoadFinished and the
        // click handler read mAdapter.
        mListView.setAdapter(mAdapter = new EkstraklasaTeamAdapter(getActivity()));
        getLoaderManager().initLoader(R.id.ekstraklasa_teams_loader_id, null, this);
    }

    @Override
    public Loader<List<Team>> onCreateLoader(int id, Bundle args) {
        return new EkstraklasaTeamsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Team>> loader, List<Team> data) {
        // Only an empty adapter is filled, so a later delivery while rows are already shown adds
        // nothing and cannot duplicate teams; null data leaves the list as it is.
        if (data != null && mAdapter.isEmpty()) {
            mAdapter.addAll(data);
        }
    }

    /**
     * Nothing is released here; the adapter keeps the teams it already holds.
     */
    @Override
    public void onLoaderReset(Loader<List<Team>> loader) {
    }

    /**
     * Built with resource id 0, so getView must inflate its own rows instead of relying on
     * ArrayAdapter's default TextView layout.
     */
    private static class EkstraklasaTeamAdapter extends ArrayAdapter<Team> {

        public EkstraklasaTeamAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // Rows are inflated once and then recycled; the Holder stored in the tag saves a
            // findViewById call on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_ekstraklasa_intro_team_list_item, parent,
                                                                        false);
                convertView.setTag(new Holder(convertView));
            }

            final Team team = getItem(position);
            final EkstraklasaTeamAdapter.Holder holder = (EkstraklasaTeamAdapter.Holder) convertView.getTag();

            // The logo loads asynchronously into the holder of a recycled row, so the row is tagged
            // with its own request and a late load for a team the row no longer shows is ignored.
            final String logoUrl = ImageResourceHelper.getInstance().getClubLogoUrlDefault(team.getId());
            holder.text.setTag(logoUrl);
            ImageLoader.getInstance().loadImage(logoUrl,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (holder.text.getTag() != logoUrl) {
                                return;
                            }
                            holder.text.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getContext().getResources(),
                                    loadedImage), null, null, null);
                        }
                    });

            // The name is set at once, so it shows before the logo arrives.
            holder.text.setText(team.getName());

            return convertView;
        }

        /**
         * Caches the row's single TextView, which shows the team name and, as its left compound
         * drawable, the logo.
         */
        static class Holder {
            final TextView text;

            Holder(View root) {
                text = (TextView) root.findViewById(R.id.text);
            }
        }
    }
}
