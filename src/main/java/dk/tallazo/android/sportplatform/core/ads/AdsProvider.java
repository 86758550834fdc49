/*
 * Defines the ad placements a screen can ask to fill in a given container or list. Subclasses must
 * implement the live list, event details and F1 placements. The other placements default to
 * returning false without touching the view, so a subclass overrides only those it fills.
 */
package dk.tallazo.android.sportplatform.core.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class AdsProvider  {
    public abstract boolean injectAdForLiveList(Context context, ViewGroup root);
    public abstract boolean injectAdForEventDetails(Context context, ViewGroup root);
    public abstract boolean injectAdViewForF1(Context context, ViewGroup root);
    public boolean injectAdViewForPlayerProfile(Context context, ViewGroup root){
        return false;
    }
    public boolean injectAdViewForTournaments(Context context, ListView listView){
        return false;
    };
    public boolean injectAdViewForLiveList(Context context, ListView listView){
        return false;
    };
    public boolean injectAdViewForLiveListLowerRight(Context context, ViewGroup root){
        return false;
    };
}
