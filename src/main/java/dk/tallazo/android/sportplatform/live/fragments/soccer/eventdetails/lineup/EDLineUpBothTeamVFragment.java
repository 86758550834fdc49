/*
 * Shows both teams' line-ups on a vertical field, with two toggle buttons that drop down each
 * team's bench: a grid of substitutes and, below it, a grid of injured or suspended players.
 * Control runs from onEventLoaded through the LineUpLoader to onLoadFinished, which fills the
 * field and calls initHomeBench and initAwayBench. Each of those filters the substitutes and
 * builds the popup and its adapter. Only then does it filter injured or suspended players into a
 * second adapter, because that step needs the popup to exist. Tapping a bench player opens the
 * player profile, and dismissing a popup unchecks its toggle.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.lineup;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.nostra13.universalimageloader.core.ImageLoader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;
import dk.tallazo.android.sportplatform.live.loaders.LineUpLoader;
import dk.tallazo.android.sportplatform.live.views.SoccerFieldVBothTeamView;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

import java.util.List;
import java.util.Map;

import net.londatiga.android.CustomPopupWindow;
import net.londatiga.android.Popup;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class EDLineUpBothTeamVFragment extends EDBaseFragment implements LoaderManager.LoaderCallbacks<Map<String, List<LineUpItem>>>, View.OnClickListener {

	private static final String LOG_TAG = EDLineUpBothTeamVFragment.class.getSimpleName();

	private List<LineUpItem> mHomeTeam;
	private List<LineUpItem> mAwayTeam;


    private SoccerFieldVBothTeamView mField = null;
    private ToggleButton tbHome;
    private ToggleButton tbAway;
    /**
     * Both popups stay null until a line-up with both teams has loaded, and onClick checks for
     * that, so taps before then show nothing.
     */
    private PopupBench popupHomeBench;
    private PopupBench popupAwayBench;

	/**
	 * The bench adapters are kept as fields because the popup click listeners read the tapped
	 * player from them at click time; all four are rebuilt on every load.
	 */
	private PopupBenchAdapter adapterHomeBench, adapterAwayBench, adapterInjSuspHomeBench, adapterInjSuspAwayBench;

	protected Event event;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment__ed__lineup_both_v, container, false);
	}

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mField = (SoccerFieldVBothTeamView) v.findViewById(R.id.ed_lineup__field);
        tbHome = (ToggleButton) v.findViewById(R.id.ed_lineup__home_bench_button);
        tbAway = (ToggleButton) v.findViewById(R.id.ed_lineup__away_bench_button);
        tbHome.setOnClickListener(this);
        tbAway.setOnClickListener(this);
    }

	@Override
    public void onEventLoaded(Event event) {
        super.onEventLoaded(event);
        // The event is stored before initLoader because onCreateLoader and the bench setup read
        // this field.
        this.event = event;

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Map<String, List<LineUpItem>>> onCreateLoader(int id, Bundle args) {
        return new LineUpLoader(getActivity(), event);
    }

    @Override
    public void onLoadFinished(Loader<Map<String, List<LineUpItem>>> loader, Map<String, List<LineUpItem>> data) {
        if (data != null) {
            mHomeTeam = data.get("KEY_HOME_TEAM");
            mAwayTeam = data.get("KEY_AWAY_TEAM");

            // The field and benches are set up only when both teams are in the map; otherwise the
            // popups stay null.
            if (mHomeTeam != null && mAwayTeam != null) {
                mField.initData(mHomeTeam, mAwayTeam, event);
                initHomeBench(mHomeTeam);
                initAwayBench(mAwayTeam);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Map<String, List<LineUpItem>>> loader) {
    }

    @Override
    public void onClick(View v) {
        // The toggle's id decides which bench popup opens, anchored below the tapped toggle.
        switch (v.getId()) {
            case R.id.ed_lineup__home_bench_button:
                if (popupHomeBench != null) {
                    popupHomeBench.showAsDropDown(v);
                }
                break;
            case R.id.ed_lineup__away_bench_button:
                if (popupAwayBench != null) {
                    popupAwayBench.showAsDropDown(v);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Observable.just(true) only triggers the chain; with no scheduler given, the filter and
     * subscriber run synchronously on the calling thread, here the loader callback. Players whose
     * isSubs is true become the bench list. setHomeBench then builds the popup, and
     * initInjHomeBench adds the injured/suspended grid, in that order because the latter needs
     * popupHomeBench.
     */
    private void initHomeBench(final List<LineUpItem> players) {
        Observable.just(true)
                .map(new Func1<Boolean, List<LineUpItem>>() {
                    @Override
                    public List<LineUpItem> call(Boolean aBoolean) {
                        return FluentIterable.from(players).filter(new Predicate<LineUpItem>() {
                            @Override
                            public boolean apply(LineUpItem input) {
                                return input.isSubs();
                            }
                        })
                        .toList();
                    }
                })
                .subscribe(new Action1<List<LineUpItem>>() {
                    @Override
                    public void call(List<LineUpItem> subs) {
                        setHomeBench(event, subs);
                        initInjHomeBench(players);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

	/**
	 * Same steps as initHomeBench for the away team: substitutes first, then the injured/suspended
	 * grid once popupAwayBench exists.
	 */
	private void initAwayBench(final List<LineUpItem> players) {
        Observable.just(true)
                .map(new Func1<Boolean, List<LineUpItem>>() {
                    @Override
                    public List<LineUpItem> call(Boolean aBoolean) {
                        return FluentIterable.from(players).filter(new Predicate<LineUpItem>() {
                            @Override
                            public boolean apply(LineUpItem input) {
                                return input.isSubs();
                            }
                        })
                                .toList();
                    }
                })
                .subscribe(new Action1<List<LineUpItem>>() {
                    @Override
                    public void call(List<LineUpItem> subs) {
                        setAwayBench(event, subs);
                        initInjAwayBench(players);
                    }
                }, RxUtils.DEFAULT_ERROR_ACTION);
    }

	/**
	 * A new popup and adapter replace any earlier ones on each load. The width comes from the
	 * toggle's measured width, so it is 0 if the toggle has not been measured yet. The adapter
	 * gets the home team id and home = true so rows show the home shirt.
	 */
	private void setHomeBench(final Event event, List<LineUpItem> substitutes) {
		popupHomeBench = new PopupBench(getActivity());
		popupHomeBench.setWidth(tbHome.getMeasuredWidth());

		popupHomeBench.setAdapter(adapterHomeBench = new PopupBenchAdapter(getActivity(), event.getHomeId(), true));
		adapterHomeBench.addAll(substitutes);

		// The tapped position indexes adapterHomeBench; the profile opens with the home team id,
		// the tournament template and the event's live flag.
		popupHomeBench.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// go to player profile
				OpenDetailsHelper.with(getActivity())
						.open(PlayerProfileMainFragment.class, PlayerProfileMainFragment.createArguments(
								adapterHomeBench.getItem(position).getPlayerId(),
								event.getHomeId(),
								event.getTournamentTemplateId(),
								event.isLive()));
			}
		});

        // Unchecking on dismiss keeps the toggle unchecked whenever the popup closes.
        popupHomeBench.setOnDismissListener(new CustomPopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tbHome.setChecked(false);
            }
        });
	}

	/**
	 * Mirror of setHomeBench with the away team id and home = false, so rows show the away shirt;
	 * the toggle's measured width sets the popup width.
	 */
	private void setAwayBench(final Event event, List<LineUpItem> substitutes) {
		popupAwayBench = new PopupBench(getActivity());
		popupAwayBench.setWidth(tbAway.getMeasuredWidth());

		popupAwayBench.setAdapter(adapterAwayBench = new PopupBenchAdapter(getActivity(), event.getAwayId(), false));
		adapterAwayBench.addAll(substitutes);
		// Taps open the profile of the away substitute at that adapter position, with the away
		// team id.
		popupAwayBench.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// go to player profile
				OpenDetailsHelper.with(getActivity())
						.open(PlayerProfileMainFragment.class, PlayerProfileMainFragment.createArguments(
								adapterAwayBench.getItem(position).getPlayerId(),
								event.getAwayId(),
								event.getTournamentTemplateId(),
								event.isLive()));
			}
		});

        popupAwayBench.setOnDismissListener(new CustomPopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tbAway.setChecked(false);
            }
        });
	}


    /**
     * Players flagged injured or suspended are collected, in their original order, for the lower
     * grid of the home popup; like the bench step, this runs synchronously.
     */
    private void initInjHomeBench(final List<LineUpItem> players) {
        Observable.just(true).map(new Func1<Boolean, List<LineUpItem>>() {
            @Override
            public List<LineUpItem> call(Boolean bool) {
                return FluentIterable.from(players).filter(new Predicate<LineUpItem>() {
                    @Override
                    public boolean apply(LineUpItem input) {
                        return input.isInj() || input.isSusp();
                    }
                }).toList();
            }
        }).subscribe(new Action1<List<LineUpItem>>() {
            @Override
            public void call(List<LineUpItem> subs) {
                setInjHomeBench(event, subs);
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Away counterpart of initInjHomeBench.
     */
    private void initInjAwayBench(final List<LineUpItem> players) {
        Observable.just(true).map(new Func1<Boolean, List<LineUpItem>>() {
            @Override
            public List<LineUpItem> call(Boolean bool) {
                return FluentIterable.from(players).filter(new Predicate<LineUpItem>() {
                    @Override
                    public boolean apply(LineUpItem input) {
                        return input.isInj() || input.isSusp();
                    }
                }).toList();
            }
        }).subscribe(new Action1<List<LineUpItem>>() {
            @Override
            public void call(List<LineUpItem> subs) {
                setInjAwayBench(event, subs);
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }

    /**
     * Guarded on the popup because it is built in setHomeBench; an empty list still sets an
     * adapter and hides the section title.
     */
    private void setInjHomeBench(final Event event, List<LineUpItem> injuredOrSuspended) {
        if (popupHomeBench != null) {
            adapterInjSuspHomeBench = new PopupBenchAdapter(getActivity(), event.getHomeId(), true);
            adapterInjSuspHomeBench.addAll(injuredOrSuspended);
            popupHomeBench.setInjuredSuspendedAdapter(adapterInjSuspHomeBench);
        }
	}

	/**
	 * Away counterpart: it needs popupAwayBench from setAwayBench and hides the title when nobody
	 * is injured or suspended.
	 */
	private void setInjAwayBench(final Event event, List<LineUpItem> injuredOrSuspended) {
		if (popupAwayBench != null) {
            adapterInjSuspAwayBench = new PopupBenchAdapter(getActivity(), event.getAwayId(), false);
            adapterInjSuspAwayBench.addAll(injuredOrSuspended);
            popupAwayBench.setInjuredSuspendedAdapter(adapterInjSuspAwayBench);
        }
	}

	/**
	 * Popup holding two grids and a title from popup__lineup__bench: the upper grid for
	 * substitutes and the lower one, under the title, for injured or suspended players. The
	 * setters dereference views assigned in onViewCreated, so they must not be called before that
	 * has run.
	 */
	public static class PopupBench extends Popup {
		private GridView grid;
		private GridView injuredSuspendedGrid;

		public PopupBench(Context context) {
			super(context);
		}

		@Override
		public View onCreateView(LayoutInflater layoutInflater) {
			return layoutInflater.inflate(R.layout.popup__lineup__bench, null);
		}

        private View injuriesSuspensionsTitle;


		@Override
		public void onViewCreated(View rootView) {
			grid = (GridView) rootView.findViewById(R.id.grid);
            injuredSuspendedGrid = (GridView) rootView.findViewById(R.id.grid1);
            injuriesSuspensionsTitle = rootView.findViewById(R.id.lineup_injuries_suspensions_title);
		}

		public void setAdapter(BaseAdapter adapter) {
			grid.setAdapter(adapter);
		}

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			grid.setOnItemClickListener(onItemClickListener);
		}

        public void setInjuredSuspendedAdapter(BaseAdapter adapter) {
            // The title is hidden when the adapter is null or has no items, so a team with nobody
            // injured or suspended shows only the substitutes grid.
            injuriesSuspensionsTitle.setVisibility(adapter == null || adapter.isEmpty() ? View.GONE : View.VISIBLE);
            injuredSuspendedGrid.setAdapter(adapter);
        }

        private void checkAdapters() {
        }

        public void setInjuredSuspendedOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            injuredSuspendedGrid.setOnItemClickListener(onItemClickListener);
        }
    }

	/**
	 * Adapter for one team's bench rows; the team id, home flag and shirt pixel size w by h select
	 * the shirt image requested from ImageResourceHelper.
	 */
	public static class PopupBenchAdapter extends ArrayAdapter<LineUpItem> {

		private int w, h;

        private boolean home = false;
		private int teamId;

		public PopupBenchAdapter(Context context, int teamId, boolean home) {
			super(context, R.layout.view__ed__lineup_bench_player);
			w = context.getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_width);
			h = context.getResources().getDimensionPixelSize(R.dimen.live_list_tshirt_height);
            this.home = home;

            this.teamId = teamId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and their child views cached in a ViewHolder tag; recycled
			// rows reuse the holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.view__ed__lineup_bench_player, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.ed__lineup_bench_player_name);
				holder.shirt = (ImageView) convertView.findViewById(R.id.ed__lineup_bench_player_shirt);
                holder.ivSubIn = (ImageView) convertView.findViewById(R.id.ivSubIn);
                holder.ivSubOut = (ImageView) convertView.findViewById(R.id.ivSubOut);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LineUpItem item = getItem(position);
			holder.name.setText(item.getName());

            // Every branch sets both arrows, because a recycled row may still carry the visibility
            // of a previous player; only SUB_IN and SUB_OUT show an arrow.
            switch (item.getSubsType()) {
                case SUB_IN:
                    holder.ivSubIn.setVisibility(View.VISIBLE);
                    holder.ivSubOut.setVisibility(View.GONE);
                    break;
                case SUB_OUT:
                    holder.ivSubIn.setVisibility(View.GONE);
                    holder.ivSubOut.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.ivSubIn.setVisibility(View.GONE);
                    holder.ivSubOut.setVisibility(View.GONE);
                    break;
            }

            // Injury takes precedence over suspension, which takes precedence over the shirt: a
            // player flagged both injured and suspended shows the injury icon, and only players
            // with neither flag get the team shirt loaded through ImageLoader.
            if (item.isInj()) {
                holder.shirt.setImageResource(R.drawable.ic_incident_injury);
            }
            else if (item.isSusp()) {
                holder.shirt.setImageResource(R.drawable.ic_incident_red);
            }
            else {
                String tshirtUrl = ImageResourceHelper.getInstance().getTShirtUrl(teamId, w, h, this.home);
                ImageLoader.getInstance().displayImage(tshirtUrl, holder.shirt);
            }

			convertView.setId(position);

			return convertView;
		}

		/**
		 * Holds a row's name, shirt and substitution-arrow views so getView skips findViewById on
		 * recycled rows.
		 */
		static class ViewHolder {

			TextView name;
			ImageView shirt;
            ImageView ivSubIn;
            ImageView ivSubOut;
		}
	}

}
