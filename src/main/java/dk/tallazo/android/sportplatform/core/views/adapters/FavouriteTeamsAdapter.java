/*
 * Lists the teams of one sport with a checkbox each and keeps the user's favourite teams in
 * DataProvider in step with the boxes. Each notifyDataSetChanged, including the one the
 * constructor makes, first reorders the caller's list in place and rebuilds mChecked from the
 * stored favourites. getView then binds each box from mChecked, and toggling a box goes through
 * onCheckedChanged, which writes to DataProvider and updates mChecked. Injection has to happen
 * before that first reorder, because the reorder reads the stored favourites.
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
import dk.tallazo.android.sportplatform.core.model.entities.Team;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;

public class FavouriteTeamsAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private final List<Team> mList;
    /**
     * Holds the teams whose boxes are ticked. As a TreeSet it keeps them in Team's natural
     * ordering and keeps only one of any two teams that compare equal.
     */
    TreeSet<Team> mChecked = new TreeSet<>();
    LayoutInflater mInflater;
    private final SportType mSportType;
    private final boolean mNationalOnTop;
    @Inject
    DataProvider dataProvider;

    public FavouriteTeamsAdapter(Context context, final List<Team> list, final boolean isNationalOnTop, final SportType sportType) {
        SportServiceModule.getObjectGraph().inject(this);
        mInflater = LayoutInflater.from(context);
        mList = list;
        mNationalOnTop = isNationalOnTop;
        mSportType = sportType;
        notifyDataSetChanged();
    }

    public FavouriteTeamsAdapter(Context context, final List<Team> list, final boolean isNationalOnTop) {
        this(context, list, isNationalOnTop, SportType.SOCCER);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Team getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for a national team while national-on-top is set, and 0 for every other
        // row, which mirrors the layout test in getView. With the flag off, every team is type 0.
        return mNationalOnTop && getItem(position).isNationalTeam() ? 1 : 0;
    }

    private class Holder {
        private final TextView mName;
        private final CheckBox mCheckbox;

        private Holder(View view) {
            mName = (TextView) view.findViewById(R.id.item_name);
            mCheckbox = (CheckBox) view.findViewById(R.id.item_checkbox);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Team team = getItem(position);
        // The layout is chosen only when a row is first inflated; the view types keep a recycled
        // view to teams of the same kind.
        if (convertView == null) {
            int layoutId = R.layout.view__intro__list_item;
            if (mNationalOnTop && team.isNationalTeam()) {
                layoutId = R.layout.view__intro__list_item_alternative;
            }
            convertView = mInflater.inflate(layoutId, parent, false);
            convertView.setTag(new Holder(convertView));
        }
        final Holder holder = (Holder) convertView.getTag();
        holder.mName.setText(team.getName());
        holder.mCheckbox.setTag(team.getId());
        // The listener is detached while the recycled box is set, so restoring a row's state does
        // not fire onCheckedChanged and write a change to DataProvider.
        holder.mCheckbox.setOnCheckedChangeListener(null);
        holder.mCheckbox.setChecked(mChecked.contains(team));
        holder.mCheckbox.setOnCheckedChangeListener(this);
        // Tapping anywhere on the row clicks the checkbox, which toggles it and runs the same
        // onCheckedChanged path.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mCheckbox.performClick();
            }
        });
        return convertView;
    }

    private Team getItemById(int id) {
        for (Team team : mList) {
            if (team.getId() == id) {
                return team;
            }
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is reordered before the base notification, so views requested afterwards read
        // the new order.
        resortAll();
        super.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag holds the team id set in getView. Checking stores the team as a favourite, adds
        // its main tournament to the user's top tournaments, and throws if no listed team has that
        // id. Unchecking removes only the favourite entry.
        int id = (Integer) buttonView.getTag();
        final Team team = getItemById(id);
        if (isChecked) {
            if (team != null) {
                dataProvider.addFavoritesTeam(mSportType, id);
                dataProvider.addTournamentToUserTop(mSportType, team.getMainTournamentId());
                mChecked.add(team);
            } else {
                throw new IllegalArgumentException("Unknown ID: " + buttonView.getTag().toString());
            }
        } else {
            dataProvider.removeFavoritesTeam(mSportType, id);
            mChecked.remove(team);
        }
    }

    /**
     * Leaves a null or empty list alone. A team counts as a favourite when the stored list
     * contains it by equals, and that test comes first, so a saved national team goes into
     * mChecked and not into national.
     */
    private void resortAll() {
        if (mList != null && !mList.isEmpty()) {
            List<Team> saved = dataProvider.getFavoritesTeams(mSportType);
            mChecked.clear();

            final TreeSet<Team> top = new TreeSet<>();
            final TreeSet<Team> superTop = new TreeSet<>();
            final TreeSet<Team> common = new TreeSet<>();
            final TreeSet<Team> national = new TreeSet<>();

            for (final Team team : mList) {
                if (saved.contains(team)) {
                    mChecked.add(team);
                } else if (mNationalOnTop && team.isNationalTeam()) {
                    national.add(team);
                } else if (team.isSuperTop()) {
                    superTop.add(team);
                } else if (team.isTop()) {
                    top.add(team);
                } else {
                    common.add(team);
                }
            }
            // The same list object is cleared and refilled, so the caller sees the new order. For
            // example, teams A (national), B (saved) and C (top) come out as A, B, C with
            // national-on-top set; with it unset, A falls into super-top, top or common by its own
            // flags.
            mList.clear();

            mList.addAll(national);
            mList.addAll(mChecked);
            mList.addAll(superTop);
            mList.addAll(top);
            mList.addAll(common);
        }
    }
}
