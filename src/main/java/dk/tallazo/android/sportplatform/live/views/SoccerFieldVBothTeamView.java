/*
 * Draws both starting elevens on a vertical pitch, home in one container and away in the other,
 * with coach names and formation strings shown alongside. initData resets the animation clock and
 * runs processTeam for home, then for away. For each team, three synchronous Rx chains build and
 * place the player views, find the coach, and build the tactic string. Player views are posted one
 * at a time through a WeakHandler so they fade in one after another, home first, and one shirt
 * image is loaded per team. Positions use this view's measured size, so initData needs a measured
 * layout to place players sensibly.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.core.utils.Reversed;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SoccerFieldVBothTeamView extends RelativeLayout implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Containers for each team's half, found once after inflating; player views are added to and
	 * removed from these, not this view.
	 */
	private RelativeLayout rlHomeContainer;
	private RelativeLayout rlAwayContainer;
	/**
	 * Views shown for each team, kept so that the next processTeam can remove them from their
	 * container.
	 */
	List<LineUpPlayerOnDrawView> homeItems = new ArrayList<LineUpPlayerOnDrawView>();
	List<LineUpPlayerOnDrawView> awayItems = new ArrayList<LineUpPlayerOnDrawView>();

	/**
	 * Posts the delayed fade-ins in startShowViews.
	 */
	private WeakHandler mHandler;
	/**
	 * Milliseconds between successive player views appearing.
	 */
	private int delay = 50;
	/**
	 * Delay in milliseconds for the next view to be posted; it grows by delay for each view.
	 */
	private int startTime;
	private Event event;

	public SoccerFieldVBothTeamView(Context context) {
		super(context);
		startTime = 0;
		initView(context);
	}

	public SoccerFieldVBothTeamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startTime = 0;
		initView(context);
	}

	public SoccerFieldVBothTeamView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		startTime = 0;
		initView(context);
	}

	private void initView(Context context) {
		mHandler = new WeakHandler();
		inflate(context, R.layout.view__ed__lineup__field_2nd_gen, this);

		rlHomeContainer = (RelativeLayout) findViewById(R.id.ed_lineup__home);
		rlAwayContainer = (RelativeLayout) findViewById(R.id.ed_lineup__away);
	}

	public SoccerFieldVBothTeamView initData(List<LineUpItem> homeTeam,
			List<LineUpItem> awayTeam,
			Event event) {
		this.event = event;
		final String benchTpl = getContext().getString(R.string.bench_tpl);

		TeamInfoHolder homeHolder = new TeamInfoHolder(homeTeam,
				event.getHomeId(),
				R.id.ed_lineup__home,
				R.id.ed_lineup__home_bench_inj_n_susp_section,
				R.id.ed_lineup__home_bench_section,
				true,
				R.id.ed_lineup__home_bench_inj_n_susp_label
				);
		// Each holder also names its coach and tactic TextViews, which the second and third chains
		// in processTeam fill.
		homeHolder.coachField = R.id.ed_lineup__home_coach;
		homeHolder.tacticField = R.id.ed_lineup__home_tactic;
		TeamInfoHolder awayHolder = new TeamInfoHolder(awayTeam,
				event.getAwayId(),
				R.id.ed_lineup__away,
				R.id.ed_lineup__away_bench_inj_n_susp_section,
				R.id.ed_lineup__away_bench_section,
				false,
				R.id.ed_lineup__away_bench_inj_n_susp_label
				);
		awayHolder.coachField = R.id.ed_lineup__away_coach;
		awayHolder.tacticField = R.id.ed_lineup__away_tactic;

		startTime = 0;
		// Order matters: home views take the first delays and away views carry on from there; with
		// eleven each, home views are posted at 0 to 500 ms and away views at 550 to 1050 ms.
		processTeam(rlHomeContainer, homeHolder, homeItems, true);

		processTeam(rlAwayContainer, awayHolder, awayItems, false);

		return this;
	}

	private void processTeam(final RelativeLayout container,
							 final TeamInfoHolder teamInfo,
							 final List<LineUpPlayerOnDrawView> teamview,
							 final boolean isHome) {
		// Removes the previous build's views from this team's container; the list is cleared only
		// when a new eleven is built.
		if (!teamview.isEmpty())
			for (View view : teamview)
				container.removeView(view);

		Observable.just(true)
				.map(new Func1<Boolean, List<LineUpPlayerOnDrawView>>() {
					@Override
					public List<LineUpPlayerOnDrawView> call(Boolean aBoolean) {
						List<LineUpItem> startingPlayers =
								FluentIterable.from(teamInfo.players).filter(new Predicate<LineUpItem>() {
									@Override
									public boolean apply(LineUpItem input) {
										return input.getPositionCode() != 0;
									}
								}).toList();
						Multimap<Integer, LineUpItem> formation = Multimaps.index(startingPlayers, new Function<LineUpItem, Integer>() {
							@Override
							public Integer apply(LineUpItem input) {
								return input.getPositionY();
							}
						});

						// Mutable copy so calculatePlayerPositions can sort each line in place; it
						// writes coordinates onto the same LineUpItem objects that are read below.
						ArrayListMultimap<Integer, LineUpItem> indexedFormation = ArrayListMultimap.create(formation);

						calculatePlayerPositions(indexedFormation, teamInfo.homeTeam);

						// Any other count returns the list unchanged, so startShowViews adds back
						// the views removed above.
						if (startingPlayers.size() == 11) {
							teamview.clear();
							for (int i = 0; i < 11; i++) {
								LineUpItem player = startingPlayers.get(i);
								LineUpPlayerOnDrawView view = new LineUpPlayerOnDrawView(container.getContext());

								setItemOnClickListener(player.getPlayerId(), teamInfo.teamId, event.isLive(), view);
								view.setHome(isHome);
								view.setLineupItem(player);
								view.addIncidentViews(event);
								// measure(0, 0) passes UNSPECIFIED specs in both directions and
								// gives the view's natural size; subtracting half of it makes the
								// computed point the view's centre rather than its top-left
								// corner.
								view.measure(0, 0);
								view.setX(player.getX() - view.getMeasuredWidth()/2);
								view.setY(player.getY() - view.getMeasuredHeight()/2);

								teamview.add(view);
							}
						}
						return teamview;
					}
				})
				.subscribe(new Action1<List<LineUpPlayerOnDrawView>>() {
					@Override
					public void call(List<LineUpPlayerOnDrawView> playerViews) {
						// Runs synchronously right after map, because no scheduler is set.
						startShowViews(container, playerViews, isHome);

						loadTShirts(teamInfo, playerViews);
					}
				}, RxUtils.DEFAULT_ERROR_ACTION);

		Observable.just(true)
				.map(new Func1<Boolean, LineUpItem>() {
					@Override
					public LineUpItem call(Boolean aBoolean) {
						// The coach is the first player whose positionEnetType is 10; if none
						// matches, orNull yields null and the coach field keeps its text.
						return FluentIterable.from(teamInfo.players).firstMatch(new Predicate<LineUpItem>() {
							@Override
							public boolean apply(LineUpItem input) {
								return input.getPositionEnetType() == 10; // TODO enums
							}
						}).orNull();
					}
				})
				.subscribe(new Action1<LineUpItem>() {
					@Override
					public void call(LineUpItem coach) {
						if (coach != null)
							((TextView) findViewById(teamInfo.coachField)).setText(coach.getName());
					}
				}, RxUtils.DEFAULT_ERROR_ACTION);

		// Regroups the starters the same way as the first chain to derive the formation string for
		// the tactic field.
		Observable.just(true)
				.map(new Func1<Boolean, String>() {
					@Override
					public String call(Boolean aBoolean) {
						List<LineUpItem> startingPlayers =
								FluentIterable.from(teamInfo.players).filter(new Predicate<LineUpItem>() {
									@Override
									public boolean apply(LineUpItem input) {
										return input.getPositionCode() != 0;
									}
								}).toList();
						Multimap<Integer, LineUpItem> formation = Multimaps.index(startingPlayers, new Function<LineUpItem, Integer>() {
							@Override
							public Integer apply(LineUpItem input) {
								return input.getPositionY();
							}
						});

						ArrayListMultimap<Integer, LineUpItem> indexedFormation = ArrayListMultimap.create(formation);

						return initTactic(indexedFormation);
					}
				})
				.subscribe(new Action1<String>() {
					@Override
					public void call(String tactic) {
						((TextView) findViewById(teamInfo.tacticField)).setText(tactic);
					}
				}, RxUtils.DEFAULT_ERROR_ACTION);

	}

	private String initTactic(Multimap<Integer, LineUpItem> yMap) {
		Integer[] arr = new Integer[yMap.keySet().size()];
		yMap.keySet().toArray(arr);
		// The fixed-size list from Arrays.asList still allows Collections.sort, which only
		// replaces elements.
		List<Integer> sortedArray = Arrays.asList(arr);
		Collections.sort(sortedArray);

		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 1; i < sortedArray.size(); i++) {
			if (stringBuilder.length() != 0)
				stringBuilder.append("-");

			int key = sortedArray.get(i);
			stringBuilder.append(yMap.get(key).size());
		}

		return stringBuilder.toString();

	}

	/**
	 * Writes each player's centre point onto its LineUpItem within one team's half: lines, taken
	 * as sorted positionY keys, stack down the height and the players in a line spread across the
	 * width.
	 */
	private void calculatePlayerPositions(ArrayListMultimap<Integer, LineUpItem> map, final boolean home) {
		List<Integer> horizontalLines = new ArrayList<Integer>(map.keySet());
		Collections.sort(horizontalLines);

		for (Integer row : horizontalLines) {
			List<LineUpItem> lineupRow = map.get(row);
			Collections.sort(lineupRow, new Comparator<LineUpItem>() {
				@Override
				public int compare(LineUpItem lhs, LineUpItem rhs) {
					// Subtraction comparator: ascending positionX for home and descending for
					// away, which mirrors the away side left to right.
					return home ? lhs.getPositionX() - rhs.getPositionX() : rhs.getPositionX() - lhs.getPositionX();
				}
			});

			// A line of n players splits the full width into n + 1 gaps; four players on 1000 px
			// get x at 200, 400, 600 and 800.
			float cellX = (float) getMeasuredWidth() / (lineupRow.size() + 1);
			// Half the height, halved as an int, minus 10 is shared equally by the lines; a height
			// of 1020 with five lines gives cellY 100.
			float cellY =  (float) (getMeasuredHeight() / 2 - 10) / (horizontalLines.size());
			// With more than five lines, cellY is 10 px smaller for each line after the fourth,
			// so the deepest lines sit closer together and stay within the team's half.
			if (horizontalLines.size() > 5 && horizontalLines.indexOf(row) > 3) {
				cellY -= 10;
			}

			for (LineUpItem player : lineupRow) {
				int playerIndex = lineupRow.indexOf(player);
				int playerYRow = horizontalLines.indexOf(player.getPositionY());
				float x = cellX * (playerIndex + 1);
				float y;
				if (home) {
					y = cellY * playerYRow + 10;
				} else {
					y = Math.abs(getMeasuredHeight() / 2 - cellY * (playerYRow + 1));
					y -= 10;
				}

				player.setX(x);
				// Adding half a cell moves the point to the middle of its line's cell.
				player.setY(y + (cellY / 2) );
			}
		}
	}

	/**
	 * Logs the same bench analytics event for either team's bench button, and only when the button
	 * becomes checked; other ids and unchecking do nothing.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.ed_lineup__home_bench_button:
				if (isChecked) {
					AnalyticLogEvents.getInstance(getContext()).logEvent("soccer_live_list:detail:linup:bench");
				}
				break;
			case R.id.ed_lineup__away_bench_button:
				if (isChecked) {
					AnalyticLogEvents.getInstance(getContext()).logEvent("soccer_live_list:detail:linup:bench");
				}
				break;
		}
	}

	/**
	 * Team data read across processTeam's chains and loadTShirts; initData sets coachField and
	 * tacticField after construction.
	 */
	private class TeamInfoHolder {
		private TeamInfoHolder(List<LineUpItem> players, int teamId, int fieldPartLayout, int benchInjSuspLayout, int benchSectionId, boolean homeTeam, int benchInjSuspLabel) {
			this.players = players;
			this.teamId = teamId;
			this.fieldPartLayout = fieldPartLayout;
			this.homeTeam = homeTeam;
		}

		final int fieldPartLayout;
		private final List<LineUpItem> players;
		int teamId;
		boolean homeTeam;
		int shirt;
		int coachField;
		int tacticField;

	}

	/**
	 * Requests one square shirt image per team, both sides taken from lineup_tshirt_height, and
	 * hands the bitmap to every view in the list when loading completes. Failure and cancellation
	 * leave the views untouched.
	 */
	public void loadTShirts(final TeamInfoHolder teamInfo,
			final List<LineUpPlayerOnDrawView> lineup) {
		int w = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_height);
		int h = getResources().getDimensionPixelSize(R.dimen.lineup_tshirt_height);

		String tshirtUrl = ImageResourceHelper.getInstance().getTShirtUrl(
			teamInfo.teamId, w, h, teamInfo.homeTeam);

		ImageLoader.getInstance().loadImage(tshirtUrl,
			new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
											FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
					for (LineUpPlayerOnDrawView v : lineup)
						v.setBmShirt(loadedImage);

				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});

	}

    /**
     * Copies the arguments into finals for the anonymous listener; the event is read from the
     * field at click time, not when the listener is set.
     */
    private void setItemOnClickListener(int playerId, int teamId, boolean isLive, View view) {
        final int finalPlayerId = playerId;
        final int finalTeamId = teamId;
        final boolean finalIsLive = isLive;

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDetailsHelper.with(getContext()).open(PlayerProfileMainFragment.class,
						PlayerProfileMainFragment.createArguments(
								finalPlayerId,
								finalTeamId,
								event.getTournamentTemplateId(),
								finalIsLive
						)
                );
            }
        });
    }

	/**
	 * Away views are walked in reverse, so they appear in the opposite order to the home views.
	 * Each view is posted startTime ms from now, added at alpha 0 and faded to 1 over 200 ms;
	 * startTime then grows by delay, so the views appear 50 ms apart.
	 */
	private void startShowViews(final ViewGroup container, final List<LineUpPlayerOnDrawView> playerViews, final boolean isHome) {
        List<LineUpPlayerOnDrawView> playerViewsInOrder = playerViews;
		if (!isHome) {
            playerViewsInOrder = Reversed.reversed(playerViewsInOrder);
        }
		for (final LineUpPlayerOnDrawView view : playerViewsInOrder) {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Alpha is set before addView, so the view is never drawn at full opacity
						// before its fade starts.
						view.setAlpha(0);
						container.addView(view);
						view.animate().setDuration(200).alpha(1);
				}
			}, startTime);

			// startTime is reset by each initData call, so away views follow the home views.
			startTime += delay;
		}
	}
}
