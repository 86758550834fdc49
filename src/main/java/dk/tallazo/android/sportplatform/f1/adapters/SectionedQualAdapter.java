/*
 * Supplies the section header rows for a qualifying driver list wrapped around a base recycler
 * adapter, and shows each section's title. The header layout is inflated once per holder, and the
 * holder looks up the title view at construction. Each bind copies the Section's title into that
 * view, so a recycled header always shows the section it is bound to.
 */
package dk.tallazo.android.sportplatform.f1.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.adapters.AbsSectionedRecyclerAdapter;
import dk.tallazo.android.sportplatform.core.adapters.Section;

public class SectionedQualAdapter extends AbsSectionedRecyclerAdapter<SectionedQualAdapter.MyHolder> {

    public SectionedQualAdapter(Context context, AbsRecyclerAdapter baseAdapter) {
        super(context, baseAdapter);
    }

    @Override
    public MyHolder onCreateSectionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MyHolder(inflater.inflate(R.layout.view__f1__qual__driver__list_section_header, parent, false));
    }

    @Override
    public void onBindSectionViewHolder(MyHolder viewHolder, Section item) {
        viewHolder.update(item);
    }

    /**
     * Declared as an inner, non-static class, so each holder is tied to an enclosing adapter
     * instance and can only be created from inside it.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public MyHolder(View v) {
            super(v);

            // The title view is found by the platform id android.R.id.title, so the qualifying
            // header layout must contain a TextView with that id.
            title = (TextView) v.findViewById(android.R.id.title);
        }

        public void update(Section item) {
            title.setText(item.getTitle());
        }
    }
}
