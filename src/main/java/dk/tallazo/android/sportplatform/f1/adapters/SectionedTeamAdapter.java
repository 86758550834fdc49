/*
 * Supplies the section header rows for the team standings list wrapped around a base recycler
 * adapter. It overrides the AbsSectionedRecyclerAdapter hooks to inflate the team header layout.
 * The holder keeps no child views and binding ignores the Section, so every header is the same
 * static layout.
 */
package dk.tallazo.android.sportplatform.f1.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.adapters.AbsSectionedRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.adapters.Section;

public class SectionedTeamAdapter extends AbsSectionedRecyclerAdapter<SectionedTeamAdapter.MyHolder> {

    public SectionedTeamAdapter(Context context, AbsRecyclerAdapter baseAdapter) {
        super(context, baseAdapter);
    }

    @Override
    public MyHolder onCreateSectionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MyHolder(inflater.inflate(R.layout.view__f1__team__list_header, parent, false));
    }

    /**
     * Left empty because no per-section data is shown in the team header.
     */
    @Override
    public void onBindSectionViewHolder(MyHolder viewHolder, Section item) {
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View v) {
            super(v);
        }
    }
}
