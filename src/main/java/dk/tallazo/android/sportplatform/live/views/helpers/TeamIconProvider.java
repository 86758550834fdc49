/*
 * Loads team icons as club logos by passing each call to the shared ImageResourceHelper, so
 * ImageResourceHelper.init must run before any of these methods. Sizes and listeners are passed
 * on, but the home flag is not.
 */
package dk.tallazo.android.sportplatform.live.views.helpers;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class TeamIconProvider {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private TeamIconProvider() {}
    
    public static void loadTeamIcon(ImageView iconView, int team, int w, int h, boolean home){
    	ImageResourceHelper.getInstance().loadClubLogo(iconView, team, w, h );
    }
    
    public static void loadTeamIconDefault( ImageView iconView, int team, boolean home ){
    	ImageResourceHelper.getInstance().loadClubLogoDefault(iconView, team);
    }

    public static void loadTeamIcon(ImageView iconView, int team, int w, int h, boolean home, ImageLoadingListener l){
    	ImageResourceHelper.getInstance().loadClubLogo(iconView, team, w, h, l );
    }

    public static String getTeamIconUrl(int team, int w, int h, boolean home){
    	return ImageResourceHelper.getInstance().getClubLogoUrl(team, w, h);
    }
}
