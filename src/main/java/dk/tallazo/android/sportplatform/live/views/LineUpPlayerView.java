/*
 * Shows a line-up player through an inflated layout instead of drawing it: a RelativeLayout whose
 * child views hold the shirt, name, number, a "new" marker and incident icons. updateWith stores
 * the item, fills the texts, sets the incident icons from the event's incidents and moves the view
 * to the item's coordinates. It returns this, so calls can be chained.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.Incident;
import dk.tallazo.android.sportplatform.core.model.entities.lineup.LineUpItem;
import dk.tallazo.android.sportplatform.live.views.helpers.ImageResourceHelper;

import java.util.List;

/**
 * Facades players + substitutions
 */
public class LineUpPlayerView extends RelativeLayout {

	private static final String LOG_TAG = LineUpPlayerView.class
			.getSimpleName();


	/**
	 * Read by the incident predicates, so updateWith assigns it before calling addIncidentViews.
	 */
	public LineUpItem lineupItem;
	ImageView tshirt;

	public LineUpPlayerView(Context context) {
		super(context);
		iniView(context);
	}

	public LineUpPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iniView(context);

	}

	public LineUpPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		iniView(context);
	}

	private void iniView(Context context) {
		// The layout is inflated into this view, so later findViewById calls find its children.
		inflate(context, R.layout.view__ed__lineup_player, this);
		tshirt = (ImageView) findViewById(R.id.ed_lineup__player__shirt);
	}


	public LineUpPlayerView updateWith(LineUpItem lineUpItem,
			dk.tallazo.android.sportplatform.core.model.entities.Event event) {

		this.lineupItem = lineUpItem;


		((TextView) findViewById(R.id.ed_lineup__player__name))
				.setText(lineUpItem.getShortName());

		// The "new" marker is shown only for live or upcoming events.
		if (lineUpItem.isNew() && (event.isLive() || event.isComming())) {
			findViewById(R.id.ed_lineup__player__new).setVisibility(View.VISIBLE);
		}
        
        // A number of 0 leaves the number text as the layout has it.
        if(lineUpItem.getNumber() != 0) {
    		((TextView) findViewById(R.id.ed_lineup__player__num))
    				.setText(String.valueOf(lineUpItem.getNumber()));
        }
        
        addIncidentViews(event);

        // Places the view at the item's coordinates within its parent, after the content has been
        // filled in.
        setX(lineUpItem.getX());
        setY(lineUpItem.getY());

		return this;
	}
    
    
    private void addIncidentViews(dk.tallazo.android.sportplatform.core.model.entities.Event event) {
        List<Incident> goals = FluentIterable.from(event.getIncidents()).filter(new Predicate<Incident>() {
            @Override public boolean apply(Incident input) {
                return input.isGoalScored() && input.getParticipantId() == lineupItem.getPlayerId();
            }
        }).toList();
        
        TextView goalsLabel = (TextView) findViewById(R.id.goals_label);
    	// The goal icon is bounded to a 12dp square because setCompoundDrawables draws at the
    	// drawable's own bounds; it is drawn to the left of the count text.
    	Drawable img = getResources().getDrawable( R.drawable.ic_incident_goal );
    	float sizeInDp = 12;
    	float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, getResources().getDisplayMetrics());
    	img.setBounds( 0, 0, (int)pixel, (int)pixel );
    	goalsLabel.setCompoundDrawables( img, null, null, null );

        // No goals hides the label, one goal shows only the icon with empty text, and more show
        // the count, for example "2".
        if (goals.size() == 0) {
            goalsLabel.setVisibility(View.GONE);
        } else {
            if (goals.size() == 1)
                goalsLabel.setText("");
            else
                goalsLabel.setText("" + goals.size());
            goalsLabel.setVisibility(View.VISIBLE);
        }
        
        
        boolean hasSubst = FluentIterable.from(event.getIncidents()).anyMatch(new Predicate<Incident>() {
            @Override public boolean apply(Incident input) {
                return input.getSubtype().equals("subst") && input.getParticipantId() == lineupItem.getPlayerId();
            }
        });
        
        // The substitution icon is shown if any substitution incident belongs to this player.
        findViewById(R.id.subst_incident_icon).setVisibility(hasSubst ? View.VISIBLE : View.GONE);
        
        //cards
        Incident cardIncident = FluentIterable.from(event.getIncidents())
                .filter(new Predicate<Incident>() {
                    @Override
                    public boolean apply(Incident incident) {
                        return  incident.getSubtype().equals("card") && incident.getParticipantId() == lineupItem.getPlayerId();
                    }
                }).last().orNull();
        // Only the last card incident for the player is used; the helper chooses the image shown
        // in the card view.
        if (cardIncident != null) {
            findViewById(R.id.card_incidents).setVisibility(VISIBLE);
            ImageResourceHelper.getInstance().bind(cardIncident, (ImageView) findViewById(R.id.card_incidents));
        } else {
            findViewById(R.id.card_incidents).setVisibility(GONE);
        }
    }
}
