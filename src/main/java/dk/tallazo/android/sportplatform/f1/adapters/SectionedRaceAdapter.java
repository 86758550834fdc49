/*
 * Adds section headers to a list whose rows come from an ArrayAdapter of driver results, by way of
 * AbsSectionedListAdapter. The adapter stores a fastest-lap driver name and time through two
 * setters and passes both to every header it updates. Each header decides from its section title
 * whether to show its "in race" or "out of race" part, and shows the fastest-lap subtitle only
 * when both values are present.
 */
package dk.tallazo.android.sportplatform.f1.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.adapters.AbsSectionedListAdapter;
import dk.tallazo.android.sportplatform.core.adapters.Section;
import dk.tallazo.android.sportplatform.core.adapters.ViewHolder;
import dk.tallazo.android.sportplatform.core.model.f1.DriverResults;

public class SectionedRaceAdapter extends AbsSectionedListAdapter<SectionedRaceAdapter.MyHolder, DriverResults> {

    /**
     * The adapter holds these two values and reads them at each header update, so setting them
     * affects only headers updated afterwards.
     */
    private String fastestLapDriverName;
    private String fastestLapTime;

    public SectionedRaceAdapter(Context context, ArrayAdapter<DriverResults> baseAdapter) {
        super(context, baseAdapter);
    }

    @Override
    public View onInflateHeaderItem(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view__f1__race__driver__list_header, parent, false);
    }

    @Override
    public MyHolder onCreateViewHolder(View v) {
        return new MyHolder(v);
    }

    @Override
    public void onUpdatedHeaderItem(MyHolder viewHolder, Section item) {
        // The same fastest-lap values go to every header, whichever section it belongs to.
        viewHolder.update(item, fastestLapDriverName, fastestLapTime);
    }

    public void setFastestLapDriverName(String fastestLapDriverName) {
        this.fastestLapDriverName = fastestLapDriverName;
    }

    public void setFastestLapTime(String fastestLapTime) {
        this.fastestLapTime = fastestLapTime;
    }

    public static class MyHolder extends ViewHolder {
        public TextView subtitle;
        public View headerRaceIn;
        public View headerRaceOut;

        public MyHolder(View v) {
            super(v);
            headerRaceIn = v.findViewById(R.id.header_RaceIn);
            headerRaceOut = v.findViewById(R.id.header_RaceOut);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
        }

        public void update(Section item, String fastestLapDriverName, String fastestLapTime) {
            // A section counts as "in" only when its title exactly equals the gpdRace_FastestLap
            // string resource. Any other title, including null, selects the out-of-race header.
            boolean isIn = headerRaceIn.getResources().getString(R.string.gpdRace_FastestLap).equals(item.title);
            // The subtitle is shown only when both values are non-empty. For example, the name "X"
            // with a null or "" time hides it. Otherwise it reads like "X - 1:23.4".
            if(TextUtils.isEmpty(fastestLapDriverName) || TextUtils.isEmpty(fastestLapTime)) {
                subtitle.setVisibility(View.GONE);
            } else {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(fastestLapDriverName + " - " + fastestLapTime);
            }
            // The two header parts are mutually exclusive, and the subtitle is set independently
            // of which part is visible.
            headerRaceIn.setVisibility(isIn ? View.VISIBLE : View.GONE);
            headerRaceOut.setVisibility(isIn ? View.GONE : View.VISIBLE);
        }
    }
}
