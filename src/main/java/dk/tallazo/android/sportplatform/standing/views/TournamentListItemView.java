/*
 * A list row that shows a tournament name beside an icon chosen from two flags, league and
 * favorite. After inflation it finds its image and text children and creates a helper that loads
 * four drawables once. Callers set the flags through favorite and league, then call updateImage to
 * push the matching drawable into the image view. The flags live only in the helper, so the
 * getters report what was last set, which can differ from what is drawn until updateImage runs.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.utils.Should;

public class TournamentListItemView extends RelativeLayout {

    private ImageView mImage;
    private TextView mText;
    private DrawableHelper mHelper;

    public TournamentListItemView(Context context) {
        super(context);
    }

    public TournamentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TournamentListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImage  = (ImageView) findViewById(R.id.image);
        mText   = (TextView)  findViewById(R.id.text);
        Should.notContainNull("Some of the view did not found", mImage, mText);

        mHelper = new DrawableHelper(getContext());
        // Both flags start false, so the first icon shown is tournamentRegular.
        updateImage();
    }

    public void setText(final String text) {
        mText.setText(text);
    }

    public void setText(final int resId) {
        setText(getContext().getString(resId));
    }

    /**
     * Only records the flag; the icon changes on the next updateImage call.
     */
    public void favorite(final boolean isFavorite) {
        mHelper.setFavorite(isFavorite);
    }

    public void league(final boolean isLeague) {
        mHelper.setLeague(isLeague);
    }

    public void updateImage() {
        mImage.setImageDrawable(mHelper.getDrawable());
        mImage.invalidate();
    }

    public boolean isFavorite() {
        return mHelper.isFavorite();
    }

    public boolean isLeague() {
        return mHelper.isLeague();
    }

    /**
     * Holds the two flags and maps each of their four combinations to one of four drawables,
     * loaded once per row view.
     */
    private static final class DrawableHelper {

        final Drawable leagueFavorite;
        final Drawable leagueRegular;
        final Drawable tournamentFavorite;
        final Drawable tournamentRegular;

        private boolean mIsFavorite;
        private boolean mIsLeague;

        DrawableHelper(final Context ctx) {
            leagueFavorite = ctx.getResources().getDrawable(R.drawable.ic_league_fav);
            leagueRegular  = ctx.getResources().getDrawable(R.drawable.ic_league_reg);
            tournamentFavorite = ctx.getResources().getDrawable(R.drawable.ic_leaguetournament_fav);
            tournamentRegular  = ctx.getResources().getDrawable(R.drawable.ic_tournament_reg);
        }

        Drawable getDrawable() {
            // League and favorite gives leagueFavorite, league alone gives leagueRegular, favorite
            // alone gives tournamentFavorite, and neither gives tournamentRegular.
            return mIsLeague && mIsFavorite    ? leagueFavorite : mIsLeague && !mIsFavorite    ? leagueRegular :
                   !mIsLeague && mIsFavorite   ? tournamentFavorite : tournamentRegular;

        }

        void setFavorite(final boolean isFavorite) {
            mIsFavorite = isFavorite;
        }

        void setLeague(final boolean isLeague) {
            mIsLeague = isLeague;
        }

        boolean isFavorite() {
            return mIsFavorite;
        }

        boolean isLeague() {
            return mIsLeague;
        }

    }

}
