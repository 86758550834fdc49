/*
 * Lays out one team's starting eleven on a horizontal pitch inside this RelativeLayout. initData
 * takes the team id from the event's home or away side and hands a holder to processTeam.
 * processTeam groups the starters by positionY, writes pitch coordinates onto each LineUpItem
 * through calculatePlayerPositions, builds one LineUpPlayerView per starter, adds them here and
 * then has loadTShirts fetch one shirt image for the whole team. Coordinates come from the
 * measured width and height, so they only make sense once the view has been measured. The Rx chain
 * has no scheduler, so it runs synchronously on the calling thread, and errors go to
 * RxUtils.DEFAULT_ERROR_ACTION.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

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
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.core.utils.OpenDetailsHelper;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.playerprofile.fragments.PlayerProfileMainFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SoccerFieldHOneTeamView extends RelativeLayout {
	private final static String LOG_TAG = SoccerFieldHOneTeamView.class
			.getSimpleName();
	/**
	 * Views currently added for this team; processTeam removes them before a rebuild and refills
	 * the list only when the new lineup has exactly eleven starters.
	 */
	List<LineUpPlayerView> homeItems = new ArrayList<LineUpPlayerView>();

	/**
	 * Kept so the click listeners read the tournament template id when the click happens.
	 */
	private Event event;

	public SoccerFieldHOneTeamView(Context context) {
		super(context);
		initView(context);
	}

	public SoccerFieldHOneTeamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SoccerFieldHOneTeamView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view__ed__lineup__field_one_team, this);
	}

	/**
	 * Returns this for chaining; the home flag chooses both the team id read from the event and
	 * whether the layout is mirrored.
	 */
	public SoccerFieldHOneTeamView initData(List<LineUpItem> homeTeam,

	Event event, boolean home) {
		this.event = event;

		TeamInfoHolder homeHolder = new TeamInfoHolder(homeTeam, home ? event
				.getHomeId() : event.getAwayId(),
				R.id.ed_lineup__home,
				R.id.ed_lineup__home_bench_inj_n_susp_section,
				R.id.ed_lineup__home_bench_section,
				home,
				R.id.ed_lineup__home_bench_inj_n_susp_label
				);

		processTeam(homeHolder, homeItems, home);

		return this;
	}

	private void processTeam(final TeamInfoHolder teamInfo,
							 final List<LineUpPlayerView> playerViews, final boolean home) {
		// Old views are detached first, but the list itself is only cleared further down, when a
		// full eleven is present.
		if (!playerViews.isEmpty())
			for (View view : playerViews)
				removeView(view);

		Observable.just(true)
				.map(new Func1<Boolean, List<LineUpPlayerView>>() {
					@Override
					public List<LineUpPlayerView> call(Boolean aBoolean) {
						// Only players whose position code is not 0 are laid out.
						List<LineUpItem> startingPlayers =
								FluentIterable.from(teamInfo.players).filter(new Predicate<LineUpItem>() {
									@Override
									public boolean apply(LineUpItem input) {
										return input.getPositionCode() != 0;
									}
								}).toList();
						// Groups starters by positionY, so each key is one line of the formation
						// and its values are the players on that line.
						Multimap<Integer, LineUpItem> formation = Multimaps.index(startingPlayers, new Function<LineUpItem, Integer>() {
							@Override
							public Integer apply(LineUpItem input) {
								return input.getPositionY();
							}
						});

						// Copied into a mutable ArrayListMultimap because calculatePlayerPositions
						// sorts each line's list in place; the LineUpItem objects are shared, so
						// the coordinates it sets are also seen through startingPlayers.
						ArrayListMultimap<Integer, LineUpItem> indexedFormation = ArrayListMultimap.create(formation);

						calculatePlayerPositions(indexedFormation, home);
						// With any count other than eleven the list is returned unchanged, so the
						// subscriber adds back the views removed above.
						if (startingPlayers.size() == 11) {
							playerViews.clear();
							for (int i = 0; i < 11; i++) {
								LineUpItem player = startingPlayers.get(i);
								LineUpPlayerView view = new LineUpPlayerView(getContext());

								setItemOnClickListener(player.getPlayerId(), teamInfo.teamId, event.isLive(), view);
								view.updateWith(player, event);
								playerViews.add(view);
							}
						}
						return playerViews;
					}
				})
				.subscribe(new Action1<List<LineUpPlayerView>>() {
					@Override
					public void call(List<LineUpPlayerView> playerViews) {
						// Runs straight after map on the same thread; a single shirt image is then
						// requested for the team and applied to every view.
						for (View view : playerViews)
							addView(view);

						loadTShirts(teamInfo, playerViews);
					}
				}, RxUtils.DEFAULT_ERROR_ACTION);

	}


	/**
	 * Pixel size of the lineup_player_width dimension; calculatePlayerPositions subtracts half of
	 * it, halved as an int, to centre a view vertically on its slot.
	 */
	public int getPlayerViewWidth() {
		return getResources().getDimensionPixelSize(
				R.dimen.lineup_player_width);
	}

	private void calculatePlayerPositions(ArrayListMultimap<Integer, LineUpItem> map, final boolean home) {
		List<Integer> lines = new ArrayList<Integer>(map.keySet());
		Collections.sort(lines);

		for (Integer row : lines) {
			List<LineUpItem> lineupRow = map.get(row);
			// Home lines are ordered by ascending positionX and away lines by descending
			// positionX, which flips the top-to-bottom order for the away team.
			Collections.sort(lineupRow, new Comparator<LineUpItem>() {
				@Override
				public int compare(LineUpItem lhs, LineUpItem rhs) {
					if (home) {
						if (lhs.getPositionX() < rhs.getPositionX())
							return -1;
						else if (lhs.getPositionX() > rhs.getPositionX())
							return 1;
					} else {
						if (lhs.getPositionX() < rhs.getPositionX())
							return 1;
						else if (lhs.getPositionX() > rhs.getPositionX())
							return -1;
					}

					return 0;
				}

			});

			// Each line splits the height into size + 1 gaps; a line of four on a 500 px tall view
			// gives cellY 100 and slots at 100, 200, 300 and 400 before the half-width offset.
			float cellY = (float) getMeasuredHeight() / (lineupRow.size() + 1);
			float cellX = (float) (getMeasuredWidth() - 10) / lines.size();

			for (LineUpItem player : lineupRow) {

				// indexOf returns the first equal item, which gives the player's slot in the
				// sorted line.
				int playerIndex = lineupRow.indexOf(player);
				int playerYRow = lines.indexOf(player.getPositionY());
				float y = cellY * (playerIndex + 1) - getPlayerViewWidth() / 2;
				// The cut comes after y is computed, so in formations of more than five lines, on
				// lines past the fourth, each later player in the line sits a further 10 px closer
				// to the previous one.
				if (lines.size() > 5 && playerYRow > 3)
					cellY -= 10;
				float x;
				if (home) {
					x = cellX * playerYRow + 10;
				} else {
					x = Math.abs(getMeasuredWidth() - cellX * (playerYRow + 1));
					x -= 10;
				}
				player.setX(x);
				player.setY(y);
			}
		}

	}

	/**
	 * Width and height are both read from lineup_tshirt_height, so the requested shirt is square.
	 * The listener keeps the same list object, so the image goes to whatever views that list holds
	 * when the load ends.
	 */
	public void loadTShirts(final TeamInfoHolder teamInfo,
			final List<LineUpPlayerView> lineup) {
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
						// On failure every view shows the bundled default home or away shirt
						// instead.
						for (LineUpPlayerView v : lineup)
							v.tshirt.setImageResource(teamInfo.homeTeam ? R.drawable.shirt_home_def
									: R.drawable.shirt_away_def);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						for (LineUpPlayerView v : lineup)
							v.tshirt.setImageBitmap(loadedImage);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

	}

	/**
	 * Team data read by processTeam and loadTShirts: the player list, the team id, the home flag
	 * and the field-part id.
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

}
