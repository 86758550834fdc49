/*
 * Backs a golf leaderboard ListView with the caller's list of Participant objects. getView
 * inflates a row only when no recycled view is given. It keeps a ParticipantHolder in the view's
 * tag, so the row's views are looked up once, and update refills them for the participant at that
 * position. Missing values show as a blank rank or a dash, and the score to par is written in the
 * usual golf form.
 */
package dk.tallazo.android.sportplatform.golf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.golf.Participant;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

/**
 * Leaderboard rows: rank, flag, player, strokes of rounds 1 to 4, total and score to par.
 */
public class LeaderboardAdapter extends BaseAdapter {

	/**
	 * Matches the four round TextViews the holder looks up.
	 */
	private static final int ROUNDS = 4;

	private final LayoutInflater mInflater;
	/**
	 * The caller's list is kept by reference; after changing it, call notifyDataSetChanged.
	 */
	private final List<Participant> mList;

	public LeaderboardAdapter(List<Participant> list, Context context) {
		super();
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Participant getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The participant id serves as the row id.
		return getItem(position).getParticipantId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view__golf__leaderboard_item, parent, false);
			// One holder is made per inflated view and reused for every later position that view
			// shows.
			convertView.setTag(new ParticipantHolder(convertView));
		}
		((ParticipantHolder) convertView.getTag()).update(getItem(position));
		return convertView;
	}

	private static class ParticipantHolder {
		private final TextView rank;
		private final ImageView flag;
		private final TextView name;
		private final TextView[] rounds = new TextView[ROUNDS];
		private final TextView total;
		private final TextView par;

		ParticipantHolder(View view) {
			rank = (TextView) view.findViewById(R.id.golf__leaderboard__item_rank);
			flag = (ImageView) view.findViewById(R.id.golf__leaderboard__item_flag);
			name = (TextView) view.findViewById(R.id.golf__leaderboard__item_name);
			rounds[0] = (TextView) view.findViewById(R.id.golf__leaderboard__item_r1);
			rounds[1] = (TextView) view.findViewById(R.id.golf__leaderboard__item_r2);
			rounds[2] = (TextView) view.findViewById(R.id.golf__leaderboard__item_r3);
			rounds[3] = (TextView) view.findViewById(R.id.golf__leaderboard__item_r4);
			total = (TextView) view.findViewById(R.id.golf__leaderboard__item_total);
			par = (TextView) view.findViewById(R.id.golf__leaderboard__item_par);
		}

		void update(Participant participant) {
			// A rank of zero or below shows as blank.
			rank.setText(participant.getRank() > 0 ? String.valueOf(participant.getRank()) : "");
			// The helper maps the country id to a drawable resource id.
			flag.setImageResource(ImageResourceHelper.getInstance().getF1FlagImage(participant.getCountryId()));
			name.setText(participant.getParticipantName());
			// Rounds are asked for by number starting at 1, so index 0 holds round 1.
			for (int i = 0; i < ROUNDS; i++) {
				// A round not played yet has 0 strokes and shows as a dash.
				int strokes = participant.getStrikes(i + 1);
				rounds[i].setText(strokes > 0 ? String.valueOf(strokes) : "-");
			}
			// A total of 0 shows a dash, like an unplayed round.
			total.setText(participant.getTotal() > 0 ? String.valueOf(participant.getTotal()) : "-");
			// Score to par: "E" for even, "+3" over and "-2" under par.
			int toPar = participant.getPar();
			par.setText(toPar == 0 ? "E" : toPar > 0 ? "+" + toPar : String.valueOf(toPar));
		}
	}
}
