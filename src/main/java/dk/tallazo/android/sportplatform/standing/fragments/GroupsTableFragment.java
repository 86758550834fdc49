/*
 * Shows a tournament's groups as a titled list section: the base class runs a GroupsLoader for the
 * tournament id, onUpdate copies each non-empty result into the inner adapter, and tapping a row
 * opens a details screen for that group. The adapter is created in onListSectionLayoutCreated, so
 * onUpdate relies on the section layout being built before data arrives.
 */
package dk.tallazo.android.sportplatform.standing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.DetailsActivity;
import dk.tallazo.android.sportplatform.core.model.entities.stage.Group;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.standing.fragments.screens.SingleGroupScreenFragment;
import dk.tallazo.android.sportplatform.standing.loaders.GroupsLoader;
import dk.tallazo.android.sportplatform.standing.views.GroupTableListItemView;

import java.util.List;

public class GroupsTableFragment extends TournamentListSectionFragment<List<Group>> {
    private static final String LOG_TAG = GroupsTableFragment.class.getSimpleName();

    private InnerAdapter mAdapter;

    public GroupsTableFragment() {
        super(R.id.standing_groups_table_loader_id);
    }

    public static GroupsTableFragment newInstance(final int tournamentId, final SportType sportType, final int count) {
        GroupsTableFragment fragment = new GroupsTableFragment();
        fragment.setArguments(packArguments(tournamentId, sportType.getId(), count));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This check runs before super.onCreate, so the count is already in the arguments when the
        // base class's onCreate runs. A fragment whose arguments lack a count gets
        // Integer.MAX_VALUE instead.
        if (getArguments() != null && !getArguments().containsKey(EXTRA_COUNT)) {
            // Count was not set, means we need to show all list
            getArguments().putInt(EXTRA_COUNT, Integer.MAX_VALUE);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onListSectionLayoutCreated(ListSectionLayout listSectionLayout, Bundle savedInstanceState) {
        super.onListSectionLayoutCreated(listSectionLayout, savedInstanceState);

        listSectionLayout.setTitleText(R.string.title_groups);
        // The adapter is kept in a field because onUpdate refills this same adapter on every load.
        listSectionLayout.setAdapter(mAdapter = new InnerAdapter(getActivity()));
    }

    @Override
    protected Loader<List<Group>> onCreateLoader() {
        return new GroupsLoader(getActivity(), getTournamentId());
    }

    @Override
    protected boolean onUpdate(final List<Group> data) {
        boolean loaded = true;

        // An empty result leaves the adapter untouched, so rows from an earlier load stay on
        // screen, and false is reported to the base class.
        if (data.isEmpty()) {
            loaded = false;
        } else {
            // Clearing first makes a reload replace the rows rather than append to them: reloading
            // three groups shows three rows, not six.
            mAdapter.clear();
            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

        return loaded;
    }

    private class InnerAdapter extends ArrayAdapter<Group> {
        public InnerAdapter(Context context) {
            // Resource id 0 is passed because getView below builds its own row view and never
            // inflates a layout through the adapter.
            super(context, 0);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is built on every call; convertView is not reused.
            GroupTableListItemView listItemView = new GroupTableListItemView(getContext());
            final Group group = getItem(position);
            listItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen title joins the group label and the group name with a space: a
                    // label of "Group" and a name "A" give "Group A". The sport type is rebuilt
                    // from the stored id.
                    startActivity(DetailsActivity.newIntentToStart(
                        getActivity(),
                        SingleGroupScreenFragment.class,
                        SingleGroupScreenFragment.arguments(getTournamentId(), getSportTypeId(), group),
                        getActivity().getString(R.string.label_group) + " " + group.getName(),
                        SportType.fromInt(getSportTypeId())
                    ));
                }
            });
            listItemView.update(group);
            return listItemView;
        }
    }
}
