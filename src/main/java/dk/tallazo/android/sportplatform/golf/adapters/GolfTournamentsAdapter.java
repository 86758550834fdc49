/*
 * Feeds an expandable list with tournaments grouped by country. process buckets the caller's list
 * by country ID into an insertion-ordered map, and group positions index the map's keys in the
 * order each country first appears. Group headers show the country name and flag taken from the
 * group's first tournament, and child rows show the name and dates. Tapping a row opens the golf
 * leaderboard for that tournament in DetailsActivity, using the tournament ID stored in the row's
 * holder.
 */
package dk.tallazo.android.sportplatform.golf.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.DetailsActivity;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.golf.fragments.LeaderboardFragments;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GolfTournamentsAdapter extends BaseExpandableListAdapter implements View.OnClickListener    {

	private LayoutInflater mInflater;
	private LinkedHashMap<Integer, List<Tournament>> mTournamentsMap;
	/**
	 * The caller's list is kept by reference. After changing it, call notifyDataSetChanged so the
	 * grouping is rebuilt.
	 */
	private final List<Tournament> mList;
	private ArrayList<Integer> mGroups;

	public GolfTournamentsAdapter(List<Tournament> list, Context context) {
		super();
		mInflater = LayoutInflater.from(context);
		mList = list;
		process(mList);
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Regrouping has to happen before the superclass notifies observers, so the list reads the
		// new counts.
		process(mList);
		super.notifyDataSetChanged();
	}

	private void process(List<Tournament> list) {
		// A fresh map is built each time, so tournaments removed from the list drop out of their
		// groups.
		mTournamentsMap = new LinkedHashMap<Integer, List<Tournament>>();
		for (Tournament tournament : list) {
			List<Tournament> container = mTournamentsMap.get(tournament.getCountryId());
			if (container == null) {
				container = new ArrayList<Tournament>();
			}
			container.add(tournament);
			// Putting an existing key back keeps its original position in a LinkedHashMap, so
			// groups follow first appearance: countries A, B, A give groups A then B.
			mTournamentsMap.put(tournament.getCountryId(), container);
		}
		mGroups = new ArrayList<Integer>(mTournamentsMap.keySet());
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mTournamentsMap.get(getGroup(groupPosition)).size();
	}

	@Override
	public Integer getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Tournament getChild(int groupPosition, int childPosition) {
		return mTournamentsMap.get(getGroup(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group IDs are the country IDs and child IDs are the tournament IDs, yet hasStableIds
		// reports false.
		return mGroups.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return getChild(groupPosition, childPosition).getId();
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view__golf__tournament_group_header, parent, false);
			convertView.setTag(new GroupHolder(convertView));
		}
		GroupHolder groupHolder = (GroupHolder) convertView.getTag();
		// A bucket is created only when a tournament is added to it, so every group has a child 0
		// to read the country from.
		groupHolder.update(getChild(groupPosition, 0));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view__golf__tournament_group_item, parent, false);
			convertView.setTag(new TournamentHolder(convertView));	
		}
		TournamentHolder holder = (TournamentHolder) convertView.getTag();
		Tournament child = getChild(groupPosition, childPosition);
		holder.update(child);
		
		// The adapter itself handles row clicks, and onClick relies on the row's tag being a
		// TournamentHolder.
		convertView.setOnClickListener(this); 
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	private static class GroupHolder {
		private final TextView title;
		private final ImageView flag;
		
		GroupHolder(View view) {
			title = (TextView) view.findViewById(R.id.golf__tournaments_list__header_name);
			flag = (ImageView) view.findViewById(R.id.golf__tournaments_list__header_flag);
		}
		
		public void update(Tournament tournament) {
			title.setText(tournament.getCountryName());
			flag.setImageResource(ImageResourceHelper.getInstance().getF1FlagImage(tournament.getCountryId()));
		}

	}

	private static class TournamentHolder {
		private final static String FORMAT_DATE = "d MMM";
		private final static String FORMAT_PERIOD_DATE = "dd.MM.yy";
		/**
		 * These static formatters are shared by every holder. The period shows start and end as
		 * two-digit day, month and year joined by a dash, and the date shows the day and
		 * abbreviated month name in the default locale.
		 */
		private final static DateFormat periodDF = new SimpleDateFormat(FORMAT_PERIOD_DATE);
		private final static DateFormat df = new SimpleDateFormat(FORMAT_DATE);

		/**
		 * Rebound on each update because recycled rows change tournament, and onClick reads it.
		 */
		private int id;
		private final TextView name;
		private final TextView date;
		private final TextView period;
		
		private TournamentHolder(View view) {
			name = (TextView) view.findViewById(R.id.golf__tournaments_list__item_name);
			date = (TextView) view.findViewById(R.id.golf__tournaments_list__item_date);
			period = (TextView) view.findViewById(R.id.golf__tournaments_list__item_period);
		}
		
		/**
		 * Update views with tournament info
		 */
		public void update(Tournament tournament) {
			this.id = tournament.getId();
			name.setText(tournament.getName());
			period.setText(periodDF.format(tournament.getStartDate())+" - " + periodDF.format(tournament.getEndDate()));
			date.setText(df.format(tournament.getStartDate()));
		}
		
		public int getId() {
			return id;
		}

	}

	@Override
	public void onClick(View v) {
		// Builds a DetailsActivity intent showing LeaderboardFragments for this tournament, titled
		// with the golf tournaments string and tagged as golf.
		int id = ((TournamentHolder) v.getTag()).getId();
		Intent intent = DetailsActivity.newIntentToStart(v.getContext(), LeaderboardFragments.class,
				LeaderboardFragments.packArguments(id),
				v.getContext().getString(R.string.golf_tournaments), SportType.GOLF);
		v.getContext().startActivity(intent);
	}
}
