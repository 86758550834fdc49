/*
 * A dialog listing the user's favourite teams for one sport. The sport travels as an int id in the
 * arguments and is decoded in onCreate. onCreateView injects DataProvider and starts loadTeams,
 * which reads the favourites on a computation thread. On the main thread it then shows either the
 * empty message or a list adapter. The subscription is kept so onDestroyView can cancel delivery
 * to views that no longer exist. A row click opens the team profile and closes the dialog, but
 * only for soccer and handball teams.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;
import dk.tallazo.android.sportplatform.teamprofile.fragments.TeamProfileFragment;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FavTeamsFragment extends DialogFragment {

  public static final String TAG = FavTeamsFragment.class.getSimpleName();
  /**
   * Prefixed with TAG so the key is specific to this fragment.
   */
  private static final String EXTRA_SPORT_TYPE_ID = TAG + ".EXTRA_SPORT_TYPE_ID";

  @Inject
  DataProvider dataProvider;
  private SportType mSportType;
  private ListView mListView;
  private View mProgressBar;
  private View mEmptyMessage;
  private Subscription mSubscription;

  public static FavTeamsFragment newInstance(SportType sportType) {
    FavTeamsFragment frag = new FavTeamsFragment();
    frag.setArguments(arguments(sportType));
    return frag;
  }

  public static FavTeamsFragment newInstance() {
    return newInstance(SportType.SOCCER);
  }

  public static Bundle arguments(SportType sportType) {
    Bundle arguments = new Bundle();
    // Only the numeric id is stored, and onCreate turns it back into a SportType.
    arguments.putInt(EXTRA_SPORT_TYPE_ID, sportType.getId());
    return arguments;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Falls back to soccer's id when the key is absent.
    mSportType = SportType.fromInt(getArguments().getInt(EXTRA_SPORT_TYPE_ID,
        SportType.SOCCER.getId()));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // Injection must come before loadTeams, whose background work reads dataProvider.
    SportServiceModule.getObjectGraph().inject(this);
    View rootView = inflater.inflate(R.layout.fragment__fav_teams, container, false);
    mListView = (ListView) rootView.findViewById(R.id.fav_teams_list);
    mProgressBar = rootView.findViewById(R.id.fav_teams_progressbar);
    mEmptyMessage = rootView.findViewById(R.id.fav_teams_empty);
    loadTeams();
    getDialog().setTitle(R.string.menu_section_favs);
    return rootView;
  }

  @Override
  public void onStart() {
    int width = getResources().getDimensionPixelSize(R.dimen.fav_teams_dialog_width);
    // Fixes the dialog width from a dimension, while the height wraps the content.
    getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    super.onStart();
  }

  @Override
  public void onDestroyView() {
    if (mSubscription != null) {
      mSubscription.unsubscribe();
      // Cleared after unsubscribing, so a later call skips the block.
      mSubscription = null;
    }
    super.onDestroyView();
  }

  private void loadTeams() {
    Observable<List<Team>> favsObservable = Observable.create(new Observable.OnSubscribe<List<Team>>() {
      @Override
      public void call(Subscriber<? super List<Team>> subscriber) {
        // Emits a single list for each subscription, read on the computation thread.
        subscriber.onNext(dataProvider.getFavoritesTeams(mSportType));
      }
    });

    mSubscription = favsObservable.observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
        .subscribe(new Action1<List<Team>>() {
          @Override
          public void call(List<Team> teams) {
            // For null or empty results, the progress bar goes INVISIBLE, keeping its space. With
            // no adapter set, setEmptyView makes the list show mEmptyMessage in its place.
            if (teams == null || teams.isEmpty()) {
              mProgressBar.setVisibility(View.INVISIBLE);
              mListView.setEmptyView(mEmptyMessage);
            } else {
              mProgressBar.setVisibility(View.GONE);
              mListView.setAdapter(new FavTeamsAdapter(getActivity(), teams));
            }
          }
        }, RxUtils.DEFAULT_ERROR_ACTION);
  }

  class FavTeamsAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final List<Team> mTeams;
    private final int mImageW;
    private final int mImageH;

    FavTeamsAdapter(Context context, List<Team> teams) {
      mInflater = LayoutInflater.from(context);
      mTeams = teams;
      mImageW = context.getResources().getDimensionPixelSize(R.dimen.menu_tshirt_width);
      mImageH = context.getResources().getDimensionPixelSize(R.dimen.menu_tshirt_height);
    }

    @Override
    public int getCount() {
      return mTeams.size();
    }

    @Override
    public Team getItem(int position) {
      return mTeams.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The row id is the team id, not the position.
      return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Recycled rows are reused as they are, and their child views are looked up again on each
      // call.
      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.view_team_item, parent, false);
      }

      final Team item = getItem(position);

      TextView tv = ((TextView) convertView.findViewById(R.id.fav_team_name));
      tv.setText(item.getName());

      ImageView img = (ImageView) convertView.findViewById(R.id.fav_team_shirt);
      // Cleared before the asynchronous load so a recycled row does not briefly show the previous
      // team's shirt.
      img.setImageBitmap(null);

      String tShirtUrl = TeamIconProvider.getTeamIconUrl(item.getId(), mImageW, mImageH, true);
      ImageLoader.getInstance().displayImage(tShirtUrl, img);

      // A new listener is set on each bind, so it captures this row's team rather than a recycled
      // one.
      convertView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          SportType sportType = SportType.fromInt(item.getSportId());
          // Teams of other sports do nothing on click, and the dialog stays open.
          if (SportType.SOCCER == sportType
              || SportType.HANDBALL == sportType) {

            OpenDetailsHelper.with(getActivity())
                .open(TeamProfileFragment.class, TeamProfileFragment.arguments(item.getId()));
            dismiss();
          }
        }
      });
      return convertView;
    }
  }
}
