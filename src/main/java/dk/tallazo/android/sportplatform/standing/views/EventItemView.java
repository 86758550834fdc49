/*
 * Renders one match row: team names, shirt icons, a start date, and either a final score or a
 * start time, depending on the event status. update first resets fonts and colors so a reused view
 * drops the previous event's styling. It then fills mContainer with an EventScoreView for finished
 * matches or a time label for ones not yet started. The colors read from the layout in init are
 * the normal colors restored on each update, and mLooseColor marks the losing side in both the
 * names and the score.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

import java.text.SimpleDateFormat;

public
class EventItemView extends FrameLayout
{
    private static final String FORMAT_DATE = "dd.MM.yy";
    /**
     * In SimpleDateFormat, k is the hour in the range 1-24, so midnight prints as 24:00.
     */
    private static final String FORMAT_TIME = "k:mm";

    private ViewGroup mContainer;

    private TextView mHomeTeam;
    private TextView mAwayTeam;
    private TextView mDate;

    private ImageView mHomeShirt;
    private ImageView mAwayShirt;

    private int mHomeTeamColor;
    private int mAwayTeamColor;
    /**
     * Color for the losing side, read from a color resource and also handed to each
     * EventScoreView.
     */
    private int mLooseColor;


    public
    EventItemView(Context context)
    {
        super(context);
        init();
    }


    public
    EventItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }


    public
    EventItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }


    private
    void
    init()
    {
        LayoutInflater
            .from(getContext())
            .inflate(R.layout.view__standing__event_item, this, true);

        mContainer = (ViewGroup) findViewById(R.id.container);
        mDate = (TextView) findViewById(R.id.date);
        mHomeTeam = (TextView) findViewById(R.id.home);
        mAwayTeam = (TextView) findViewById(R.id.away);
        mHomeShirt = (ImageView) findViewById(R.id.shirt_home);
        mAwayShirt = (ImageView) findViewById(R.id.shirt_away);

        // Captured once from the inflated layout so update can restore them after an earlier event
        // recolored the names.
        mHomeTeamColor = mHomeTeam.getTextColors().getDefaultColor();
        mAwayTeamColor = mAwayTeam.getTextColors().getDefaultColor();
        mLooseColor = getContext().getResources().getColor(R.color.text_cell_active);
    }


    public
    void
    update(Event event)
    {
        // A null event leaves the view showing its previous content.
        if (event != null)
        {
            loadShirts(event);

            // A new SimpleDateFormat is built per call and uses the default locale and time zone.
            mDate.setText(new SimpleDateFormat(FORMAT_DATE).format(event.getStartDate()));
            mHomeTeam.setText(event.getHomeName());
            mAwayTeam.setText(event.getAwayName());

            Event.StatusType type = getStatusType(event);
            // Cleared on each bind so a recycled view shows only the current event's score or
            // time.
            mContainer.removeAllViews();
            mHomeTeam.setTypeface(Typeface.DEFAULT);
            mHomeTeam.setTextColor(mHomeTeamColor);
            mAwayTeam.setTypeface(Typeface.DEFAULT);
            mAwayTeam.setTextColor(mAwayTeamColor);

            // Statuses other than FINISHED and NOT_STARTED add nothing, so mContainer stays empty.
            switch (type)
            {
                case FINISHED:
                {
                    int homeScore = event.getHomeScore();
                    int awayScore = event.getAwayScore();

                    EventScoreView scoreView = new EventScoreView(getContext());
                    scoreView.setLooseColor(mLooseColor);
                    scoreView.setHomeScore(homeScore);
                    scoreView.setAwayScore(awayScore);

                    // The winner is bold in its own color and the loser normal in mLooseColor. For
                    // 3 to 1 the home name is bold; a draw makes both bold in their normal colors.
                    if (homeScore > awayScore)
                    {
                        mHomeTeam.setTypeface(Typeface.DEFAULT_BOLD);
                        mHomeTeam.setTextColor(mHomeTeamColor);
                        mAwayTeam.setTypeface(Typeface.DEFAULT);
                        mAwayTeam.setTextColor(mLooseColor);
                    }
                    else if (homeScore < awayScore)
                    {
                        mAwayTeam.setTypeface(Typeface.DEFAULT_BOLD);
                        mAwayTeam.setTextColor(mAwayTeamColor);
                        mHomeTeam.setTypeface(Typeface.DEFAULT);
                        mHomeTeam.setTextColor(mLooseColor);
                    }
                    else
                    {
                        mHomeTeam.setTypeface(Typeface.DEFAULT_BOLD);
                        mHomeTeam.setTextColor(mHomeTeamColor);
                        mAwayTeam.setTypeface(Typeface.DEFAULT_BOLD);
                        mAwayTeam.setTextColor(mAwayTeamColor);
                    }

                    mContainer.addView(scoreView);

                    break;
                }

                case NOT_STARTED:
                {
                    // Inflated with this as parent only to get layout params, then attached to
                    // mContainer.
                    TextView time = (TextView) LayoutInflater
                        .from(getContext())
                        .inflate(R.layout.view__standing__event_item_time, this, false);

                    time.setText(new SimpleDateFormat(FORMAT_TIME).format(event.getStartDate()));
                    mContainer.addView(time);

                    break;
                }
            }
        }
    }


    private
    void
    loadShirts(Event event)
    {
        // One dimension drives both width and height, so shirts are square; getDimension is
        // truncated to whole pixels.
        int w = (int)getResources().getDimension(R.dimen.upcoming_event__shirt_size);
        int h = (int)getResources().getDimension(R.dimen.upcoming_event__shirt_size);

        TeamIconProvider.loadTeamIcon(mHomeShirt, event.getHomeId(), w, h, true);
        TeamIconProvider.loadTeamIcon(mAwayShirt, event.getAwayId(), w, h, false);
    }


    private
    Event.StatusType
    getStatusType(Event event)
    {
        Event.StatusType type;

        try
        {
            // An unrecognised status string falls back to NOT_STARTED, so the row shows the start
            // time.
            type = Event.StatusType.fromString(event.getStatusType());
        }
        catch (Event.StatusType.UnknownStatusTypeException e)
        {
            type = Event.StatusType.NOT_STARTED;
        }

        return type;
    }
}
