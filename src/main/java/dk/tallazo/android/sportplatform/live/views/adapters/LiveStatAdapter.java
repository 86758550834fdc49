/*
 * Shows live match statistics as rows of two values with a bar view for each side. Each row's
 * holder configures its two LiveStatsView bars once when it is bound. On update it sets the
 * numbers, a label translated through a fixed key-to-string map, and each bar's fill against a
 * maximum that depends on the statistic.
 */
package dk.tallazo.android.sportplatform.live.views.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.services.tjeckscores.model.LiveStat;
import dk.tallazo.android.sportplatform.core.views.adapters.SimpleArrayAdapter;
import dk.tallazo.android.sportplatform.core.views.adapters.vo.ViewHolder;
import dk.tallazo.android.sportplatform.live.views.LiveStatsView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveStatAdapter extends SimpleArrayAdapter<LiveStat.Param> {

    public LiveStatAdapter(Context ctx, List<LiveStat.Param> params) {
        super(ctx, params);
    }

    @Override
    protected void updateView(View view, LiveStat.Param objectToShow) {
        ((VH) view.getTag()).update(objectToShow);
    }

    @Override
    protected View newView(ViewGroup parent) {
        View v = layoutInflater.inflate(R.layout.view__ed__match__livestats__list_item, parent, false);
        new VH().bind(v);
        return v;
    }

    public static class VH implements ViewHolder<LiveStat.Param> {
        TextView val1;
        TextView val2;
        LiveStatsView prog1;
        LiveStatsView prog2;
        TextView label;

        /**
         * Smallest maximum used when scaling the substitution bars.
         */
        private static final int SUBST_MAX = 3;
        /**
         * Static and shared by all holders, this maps raw statistic keys to string resources. A
         * key absent from the map has no translation.
         */
        static Map<String, Integer> map = new HashMap<String, Integer>();

        static {
            map.put("corner", R.string.corners);
            map.put("pass", R.string.passes);
            map.put("throwin", R.string.throwin);
            map.put("foulcommit", R.string.fauls);
            map.put("shoton", R.string.shot_ons);
            map.put("offside", R.string.offsides);
            map.put("subst", R.string.substs);
            map.put("rcard", R.string.rcards);
            map.put("ycard", R.string.ycards);
        }

        public Integer translate(String type) {
            return map.get(type);
        }

        @Override
        public ViewHolder<LiveStat.Param> bind(View v) {
            val1 = (TextView) v.findViewById(R.id.value1);
            val2 = (TextView) v.findViewById(R.id.value2);
            label = (TextView) v.findViewById(android.R.id.title);
            prog1 = (LiveStatsView) v.findViewById(R.id.value1_progress);
            prog2 = (LiveStatsView) v.findViewById(R.id.value2_progress);
            // The two bars animate in opposite directions and use a different colour per side.
            // These settings don't depend on the data, so they are applied once per bind.
            prog1.setAnimationDirection(LiveStatsView.AnimationDirection.LEFT);
            prog1.setColorsId(R.color.att1, R.color.bgr_cell_secondary);
            prog2.setAnimationDirection(LiveStatsView.AnimationDirection.RIGHT);
            prog2.setColorsId(R.color.att4, R.color.bgr_cell_secondary);
            v.setTag(this);
            return this;
        }

        @Override
        public ViewHolder<LiveStat.Param> update(LiveStat.Param val) {
            // Concatenating with an empty string turns the numbers into text, so setText doesn't
            // treat them as string resource ids.
            val1.setText(val.value1 + "");
            val2.setText(val.value2 + "");
            Integer translateVal = translate(val.label);
            // A found Integer unboxes to a resource id for setText, while an unknown key falls
            // back to showing the raw label.
            if (translateVal != null) {
                label.setText(translateVal);
            } else {
                label.setText(val.label + "");
            }

            // Substitutions are scaled against the larger of the two counts, but never below
            // SUBST_MAX. With 1 and 2 both bars use 3, and with 4 and 2 they use 4. The label must
            // not be null here, since equals is called on it.
            if (val.label.equals("subst")) {
                int maxVal = Math.max(val.value1, val.value2);
                if (maxVal < SUBST_MAX) {
                    maxVal = SUBST_MAX;
                }
                prog1.updateVal(val.value1, maxVal);
                prog2.updateVal(val.value2, maxVal);
            } else {
                // Other statistics are scaled by their total, so the two bars show shares: values
                // 3 and 5 give 3 of 8 and 5 of 8.
                prog1.updateVal(val.value1, val.value1 + val.value2);
                prog2.updateVal(val.value2, val.value1 + val.value2);
            }

            return this;
        }
    }
}
