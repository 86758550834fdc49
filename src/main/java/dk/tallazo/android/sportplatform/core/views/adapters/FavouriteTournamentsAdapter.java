/*
 * Lists a sport's tournaments with checkboxes and keeps the user's top-tournament list in
 * DataProvider in step with them. Each notifyDataSetChanged, including the constructor's, rebuilds
 * mChecked from the stored user top, the default top ids and the user's excludes. It then reorders
 * the caller's list in place: checked first, then unchecked top tournaments by priority, then the
 * rest by display name. onCheckedChanged writes each toggle straight to DataProvider, and
 * saveCheckedItems writes the whole checked set again; injection must precede the first reorder.
 */
package dk.tallazo.android.sportplatform.core.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.model.entities.Tournament;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class FavouriteTournamentsAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    /**
     * Both comparators are built once in the static block and shared by all instances. The name
     * order compares the same country-and-name text that the rows display.
     */
    private static final Comparator<Tournament> NAME_COMPARATOR;
    private static final Comparator<Tournament> PRIORITY_COMPARATOR;

    static {
        NAME_COMPARATOR = getTournamentNameComparator();
        PRIORITY_COMPARATOR = getTournamentPriorityComparator();
    }

    private final List<Tournament> mList;
    private LayoutInflater mInflater;
    @Inject
    DataProvider dataProvider;
    /**
     * Ticked tournaments in display order. contains and remove match by equals and scan the whole
     * list.
     */
    private List<Tournament> mChecked = new ArrayList<>();
    private SportType mSportType;

    public FavouriteTournamentsAdapter(final Context context, final SportType sportType, final List<Tournament> list) {
        SportServiceModule.getObjectGraph().inject(this);
        mInflater = LayoutInflater.from(context);
        mSportType = sportType;
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Tournament getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getId();
    }

    private class Holder {
        private final TextView mName;
        private final CheckBox mCheckbox;

        private Holder(final View view) {

            mName = (TextView) view.findViewById(R.id.item_name);
            mCheckbox = (CheckBox) view.findViewById(R.id.item_checkbox);
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view__intro__list_item, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        final Holder holder = (Holder) convertView.getTag();
        final Tournament tournament = getItem(position);
        holder.mName.setText(tournament.getCountryName() + " - " + tournament.getName());
        holder.mCheckbox.setTag(tournament.getId());
        // The listener is detached while the recycled box is set, so binding a row does not fire
        // onCheckedChanged and write to DataProvider.
        holder.mCheckbox.setOnCheckedChangeListener(null);
        holder.mCheckbox.setChecked(mChecked.contains(tournament));
        holder.mCheckbox.setOnCheckedChangeListener(this);

        // A row tap clicks the checkbox, which toggles it and runs the same listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                holder.mCheckbox.performClick();
            }
        });
        return convertView;
    }

    private Tournament getItemById(final int id) {
        for (final Tournament tournament : mList) {
            if (tournament.getId() == id) {
                return tournament;
            }
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        resortAll();
        super.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The tag holds the tournament id set in getView. Checking adds the id to the user top and
        // throws if no listed tournament has it; unchecking removes the id from the user top.
        int id = (Integer) buttonView.getTag();
        final Tournament tournament = getItemById(id);
        if (isChecked) {
            if (tournament != null) {
                dataProvider.addTournamentToUserTop(mSportType, id);
                mChecked.add(tournament);
            } else {
                throw new IllegalArgumentException("Unknown ID: " + buttonView.getTag().toString());
            }
        } else {
            dataProvider.removeTournamentFromUserTop(mSportType, id);
            mChecked.remove(tournament);
        }
    }

    /**
     * Writes every currently checked id to the user top. That includes default top tournaments
     * that resortAll ticked without the user touching them.
     */
    public void saveCheckedItems() {
        for (Tournament t : mChecked) {
            dataProvider.addTournamentToUserTop(mSportType, t.getId());
        }
    }

    /**
     * Synchronized on the adapter, so two reorders of the same adapter cannot interleave; an empty
     * list is left alone. The id lists are copied into new ArrayLists before the removeAll and
     * addAll calls below change them.
     */
    private synchronized void resortAll() {
        if (!mList.isEmpty()) {
            final List<Integer> saved = new ArrayList<>(dataProvider.getTournamentsIdsInUserTop(mSportType));
            final List<Integer> excludes = new ArrayList<>(dataProvider.getTournamentsIdsInUserExcludes(mSportType));
            final List<Integer> top = new ArrayList<>(dataProvider.getTopTournamentsIds(mSportType));

            final List<Tournament> tops = new ArrayList<>();
            final List<Tournament> commons = new ArrayList<>();

            // Tournaments excluded by user should be omitted
            saved.removeAll(excludes);
            top.removeAll(excludes);

            // Insert top tournaments
            saved.addAll(top);

            // At this point saved holds every id that should show ticked. For example, user top
            // {1, 2}, excludes {2, 5} and default top {5, 7} give {1, 7}. So tournament 7 is
            // ticked though the user never chose it, and 2 stays unticked though it is stored.
            final List<Tournament> topSelected = new ArrayList<>();
            final List<Tournament> commonsSelected = new ArrayList<>();
            for (final Tournament tournament : mList) {
                if (saved.contains(tournament.getId())) {
                    if (tournament.isTop()) {
                        topSelected.add(tournament);
                    } else  {
                        commonsSelected.add(tournament);
                    }
                } else if (tournament.isTop()) {
                    tops.add(tournament);
                } else {
                    commons.add(tournament);
                }
            }

            // Checked tournaments flagged top come first, by priority, then the other checked ones
            // by name. The two unchecked groups follow in the same two orders.
            Collections.sort(topSelected, PRIORITY_COMPARATOR);
            Collections.sort(commonsSelected, NAME_COMPARATOR);

            mChecked.clear();
            mChecked.addAll(topSelected);
            mChecked.addAll(commonsSelected);

            Collections.sort(tops, PRIORITY_COMPARATOR);
            Collections.sort(commons, NAME_COMPARATOR);

            // The caller's list object is cleared and refilled, so the caller sees the new order.
            mList.clear();
            mList.addAll(mChecked);
            mList.addAll(tops);
            mList.addAll(commons);
        }
    }

    private static Comparator<Tournament> getTournamentNameComparator() {
        return new Comparator<Tournament>() {
            @Override
            public int compare(Tournament lhs, Tournament rhs) {
                String lStr = lhs.getCountryName() + " - " + lhs.getName();
                String rStr = rhs.getCountryName() + " - " + rhs.getName();
                return lStr.compareTo(rStr);
            }
        };
    }

    private static Comparator<Tournament> getTournamentPriorityComparator() {
        return new Comparator<Tournament>() {
            @Override
            public int compare(Tournament lhs, Tournament rhs) {
                // Sorts by ascending priority value, so priority 1 comes before priority 3.
                return (Integer.valueOf(lhs.getPriority())).compareTo(rhs.getPriority());
            }
        };
    }
}
