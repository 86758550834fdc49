/*
 * Feeds an expandable list with tournaments in three tiers: a fixed Top group, a fixed Other
 * group, then one group per country sorted by name. setData rebuilds two structures together, the
 * ordered group list and a map from each group to its children, and every count, lookup and view
 * call reads both by position. Top tournaments follow the soccer order stored by the injected
 * DataProvider; every other list is sorted by rank. Group headers use one of two view types, and
 * tapping a child reports its packed list position and tournament to the listener.
 */
package dk.tallazo.android.sportplatform.standing.views.adapters;

import android.content.Context;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.Country;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.utils.Should;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;
import dk.tallazo.android.sportplatform.standing.loaders.TournamentsLoader.TournamentsTuple;
import dk.tallazo.android.sportplatform.standing.views.TournamentListCountryTitleView;
import dk.tallazo.android.sportplatform.standing.views.TournamentListGroupTitleView;
import dk.tallazo.android.sportplatform.standing.views.TournamentListItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TopAndAllTournamentsExpandableListAdapter extends GenericDataExpandableListAdapter<TournamentsTuple> {

    /**
     * The fixed Top and Other groups use the plain title view; country groups use the title with a
     * flag.
     */
    private static final int TYPE_GROUP_TITLE   = 0;
    private static final int TYPE_COUNTRY_TITLE = 1;

    /**
     * Ascending rank; equal ranks compare as 0, and because Collections.sort is stable such
     * tournaments keep their input order.
     */
    private static final Comparator<Tournament> COMPARATOR = new Comparator<Tournament>() {
        @Override
        public int compare(Tournament lhs, Tournament rhs) {
            return  lhs.getRank() <  rhs.getRank() ? -1 :
                    lhs.getRank() >  rhs.getRank() ?  1 : 0;
        }
    };

    private final Context  mContext;
    private final LayoutInflater mInflater;

    /**
     * Both fixed groups are built with id 0 and localized names; getGroupType matches them by
     * equals, while group matches Top by identity.
     */
    private final Country mTop;
    private final Country mOther;

    private OnTournamentClickListener mOnTournamentClickListener;
    /**
     * Filled by the generated injector during the constructor's inject call; group reads it, so
     * data can be set only after construction.
     */
    @Inject DataProvider dataProvider;
    /**
     * Maps a group to its children; every entry of mSortedGroups needs a key here, or
     * getChildrenCount and getChild fail.
     */
    private Map<Country, List<Tournament>> mTournaments = new HashMap<Country, List<Tournament>>();
    private List<Country> mSortedGroups                 = new ArrayList<Country>();

    public interface OnTournamentClickListener {
        void onTournamentClicked(final long viewPackedPosition, final Tournament aTournament);
    }

    /**
     * Inits adapter
     * @param ctx Should not be null!
     */
    public TopAndAllTournamentsExpandableListAdapter(final Context ctx, final OnTournamentClickListener listener) {
        Should.beNotNull(ctx, "Context is null");
        // Must run before any setData call, since it fills dataProvider.
        SportServiceModule.getObjectGraph().inject(this);

        mContext = ctx;
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOnTournamentClickListener = listener;

        mTop   = new Country(mContext.getString(R.string.standing_tournament_top), 0);
        mOther = new Country(mContext.getString(R.string.standing_tournament_other), 0);
    }

    @Override
    public long getCombinedChildId(final long groupId, final long childId) {
        // Places the group id, masked to 31 bits, in the upper half and the child id in the lower
        // half, with the top bits set to 0x7. Example: group id 5 and child id 3 give
        // 0x7000000500000003.
        return 0x7000000000000000L | ((0x7FFFFFFFL & groupId) << 32) | childId;
    }

    private void group(final TournamentsTuple aData) {
        mTournaments.clear();
        mSortedGroups.clear();

        // Top and Other always come first, ahead of every country.
        mSortedGroups.add(mTop);
        mSortedGroups.add(mOther);

        final List<Integer> orderList = dataProvider.getTournamentsOrder(SportType.SOCCER);

        // Example: with stored order [7, 3] and top tournaments with ids 3, 9 and 7, the result is
        // 7, 3, 9; ids missing from the order get Integer.MAX_VALUE and sort after all listed
        // ones.
        final List<Tournament> topTournaments = FluentIterable.from(aData.getTopTournaments())
                .toSortedList(new Comparator<Tournament>() {
                    @Override
                    public int compare(Tournament lhs, Tournament rhs) {
                        int posL = orderList.indexOf(lhs.getId());
                        int posR = orderList.indexOf(rhs.getId());
                        posL = posL != -1 ? posL : Integer.MAX_VALUE;
                        posR = posR != -1 ? posR : Integer.MAX_VALUE;
                        return posL < posR ? -1 :
                               posL > posR ?  1 : 0;
                    }
                });

        for (Tournament t : aData.getAllTournaments()) {
            final Country country = new Country();
            // A null country name becomes empty so the later name comparison never sees null;
            // tournaments share a list only when their Country keys are equal by Country's own
            // equals.
            country.name = t.getCountryName() == null ? "" : t.getCountryName();
            country.countryId = t.getCountryId();

            if (!mTournaments.containsKey(country)) {
                mTournaments.put(country, new ArrayList<Tournament>());
            }

            mTournaments.get(country).add(t);
        }
        final List<Country> countries = FluentIterable.from(mTournaments.keySet())
                .toSortedList(new Comparator<Country>() {
                    @Override
                    public int compare(Country lhs, Country rhs) {
                        // Natural string order, so names compare case-sensitively and an empty
                        // name sorts first.
                        return Ordering.natural().compare(lhs.name, rhs.name);
                    }
                });

        mSortedGroups.addAll(countries);
        mTournaments.put(mTop, topTournaments);
        // Other always ends up with no children here.
        mTournaments.put(mOther, new ArrayList<Tournament>());

        for (Country key : mTournaments.keySet()) {
            // The top list is skipped: it already follows the stored order, and Guava's
            // toSortedList returns an immutable list that Collections.sort would reject with an
            // exception.
            if (key == mTop) {
                continue;
            }
            Collections.sort(mTournaments.get(key), COMPARATOR);
        }
    }

    /**
     * Rebuilds the groups before notifying, so the list reads the new state when it redraws.
     */
    public void notifyDataSetChanged(final TournamentsTuple aData) {
        setData(aData);
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mSortedGroups.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return mTournaments.get(getGroup(groupPosition)).size();
    }

    @Override
    public Country getGroup(final int groupPosition) {
        return mSortedGroups.get(groupPosition);
    }

    @Override
    public Tournament getChild(final int groupPosition, final int childPosition) {
        return mTournaments.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(final int groupPosition) {
        // Ids come from hashCode, and hasStableIds reports them stable, which holds only while
        // groups and tournaments keep the same hashCode across rebuilds.
        return getGroup(groupPosition).hashCode();
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        return mTournaments.get(getGroup(groupPosition)).get(childPosition).hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView, final ViewGroup parent) {
        // The default branch is reached only if getGroupType returns a value other than the two
        // constants.
        switch (getGroupType(groupPosition)) {
            case TYPE_GROUP_TITLE:
                return groupTitleView(groupPosition, convertView, parent);
            case TYPE_COUNTRY_TITLE:
                return countryTitleView(groupPosition, convertView, parent);
            default:
                throw new IllegalStateException("No such group type!");
        }
    }

    private View countryTitleView(final int groupPosition, final View convertView, final ViewGroup parent) {
        // A recycled view of another class is not reused, because the update methods cast the view
        // to one specific type.
        return updateCountryTitleView(groupPosition, convertView == null || !(convertView instanceof TournamentListCountryTitleView)
                ? mInflater.inflate(R.layout.view__standing__tournament_list_view__item_group_country, parent, false)
                : convertView);
    }

    private View groupTitleView(final int groupPosition, final View convertView, final ViewGroup parent) {
        return updateGroupTitleView(groupPosition, convertView == null || !(convertView instanceof TournamentListGroupTitleView)
                ? new TournamentListGroupTitleView(mContext)
                : convertView);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, final View convertView, final ViewGroup parent) {
        return updateListItemView(groupPosition, childPosition, convertView == null || !(convertView instanceof TournamentListItemView)
                ? mInflater.inflate(R.layout.view__standing__tournament_list_view__item, parent, false)
                : convertView);
    }

    private TournamentListItemView updateListItemView(final int groupPosition, final int childPosition, final View convertView) {
        final TournamentListItemView view = (TournamentListItemView) convertView;
        final Country group = getGroup(groupPosition);
        final Tournament tournament = mTournaments.get(group).get(childPosition);
        // An unrecognized type string becomes an unchecked AndroidRuntimeException, so one such
        // tournament stops the list from drawing.
        Tournament.Type type = null;

        try {
            type = Tournament.Type.fromString(tournament.getType());
        } catch (Tournament.Type.UnknownTournamentTypeException e) {
            throw new AndroidRuntimeException(e);
        }

        view.setText(tournament.getName());
        view.league(type == Tournament.Type.LEAGUE);
        // Favorite is decided by the group's name matching the Top string, so children of Top get
        // the favorite icon, as would a country with that same name.
        view.favorite(group.name.equals(mContext.getString(R.string.standing_tournament_top)));
        // Needed because league and favorite only store the flags.
        view.updateImage();

        // Captures this call's positions and tournament; taps require the constructor to have
        // received a non-null listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final long index = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
                mOnTournamentClickListener.onTournamentClicked(index, tournament);
            }
        });

        return view;
    }

    private TournamentListCountryTitleView updateCountryTitleView(final int groupPosition, final View convertView) {
        final TournamentListCountryTitleView view = (TournamentListCountryTitleView) convertView;
        final Country country = getGroup(groupPosition);
        view.setText(country.name);
        // The flag image is chosen by the country id.
        ImageResourceHelper.getInstance().bindFlag(country.countryId, view.getImage());
        return view;
    }

    private TournamentListGroupTitleView updateGroupTitleView(final int groupPosition, final View convertView) {
        final TournamentListGroupTitleView view = ((TournamentListGroupTitleView) convertView);
        view.setText(getGroup(groupPosition).name);
        return view;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    @Override
    public void setData(final TournamentsTuple aData) {
        group(aData);
    }

    @Override
    public int getGroupType(final int groupPosition) {
        // Both fixed groups report the plain title type; every country reports the flagged type.
        return getGroup(groupPosition).equals(mTop) || getGroup(groupPosition).equals(mOther) ? TYPE_GROUP_TITLE : TYPE_COUNTRY_TITLE;
    }

}
