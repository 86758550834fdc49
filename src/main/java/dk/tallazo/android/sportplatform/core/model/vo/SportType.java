/*
 * Lists the supported sports, each with a numeric id, a list fragment class, a background drawable
 * and a short name. fromInt maps an id back to its constant by a linear scan of values().
 */
package dk.tallazo.android.sportplatform.core.model.vo;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.live.fragments.EventsListFragment;
import dk.tallazo.android.sportplatform.live.fragments.basket.BasketListFragment;
import dk.tallazo.android.sportplatform.live.fragments.handball.HandballListFragment;
import dk.tallazo.android.sportplatform.live.fragments.hockey.HockeyListFragment;
import dk.tallazo.android.sportplatform.live.fragments.soccer.SoccerListFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.TennisListFragment;

public enum SportType {
    /**
     * Ids are not contiguous (1, 2, 3, 5, 6, 20, 23), so no id is ever used as an index. GOLF and
     * F1 have a null list class, so getListClass() needs a null check. GOLF also reuses the soccer
     * background.
     */
    SOCCER(1, SoccerListFragment.class, R.drawable.bg_soccer, "soccer"), TENNIS(2, TennisListFragment.class, R.drawable.bg_tennis, "tennis"), GOLF(3, null, R.drawable.bg_soccer, "golf"), HOCKEY(5, HockeyListFragment.class, R.drawable.bg_hockey, "hockey"), F1(6, null, R.drawable.bg_f1, "f1"), HANDBALL(20, HandballListFragment.class, R.drawable.bg_handball, "handball"), BASKET(23, BasketListFragment.class, R.drawable.bg_basket, "basket");

    private Class<? extends EventsListFragment> clazz;
    private int id;
    private final int bgrId;
    private final String name;

    private SportType(int i, Class<? extends EventsListFragment> clazz, int bgr, String name) {
        this.clazz = clazz;
        this.id = i;
        this.bgrId = bgr;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public Class<? extends EventsListFragment> getListClass() {
        return clazz;
    }

    public int getBgrId() {
        return bgrId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the first constant with a matching id, or null when none matches; for example,
     * fromInt(4) finds nothing and returns null.
     */
    public static SportType fromInt(int i) {
        for (SportType st : values()) {
            if (st.getId() == i) {
                return st;
            }
        }
        return null;
    }
}
