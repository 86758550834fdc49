/*
 * Builds one top-scorer table row by inflating its layout into itself when constructed, then
 * filling it through updateView. Every constructor calls initView, which adds the inflated
 * children under this RelativeLayout. updateView then finds each child by id and sets the shirt
 * icon, player name, team name and the first-scorer, penalty and total goal counts. createView
 * only builds the view, so updateView must run before the row shows any data.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.statistic.TopScorer;
import dk.tallazo.android.sportplatform.live.views.helpers.TeamIconProvider;

public class TopScorerListItemView extends RelativeLayout {

	/**
	 * Field initializers run after the super constructor returns but before the rest of the
	 * constructor body, so getContext() is already set here and the inflater is ready when
	 * initView runs.
	 */
	private LayoutInflater inflater = LayoutInflater.from(getContext());
	public TopScorerListItemView(Context context) {
		super(context);
		initView();
	}

	public TopScorerListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TopScorerListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		// Passing true for attachToRoot puts the layout's children directly under this view, which
		// is why updateView can find them with findViewById on this.
		inflater.inflate(R.layout.view__ed__form__top_scores__list_item, this ,true);
	}
	
	public static TopScorerListItemView createView(Context context, TopScorer item){
		TopScorerListItemView view = new TopScorerListItemView(context);
		return view;
	}
	
	
	public TopScorerListItemView updateView(TopScorer item,int position){
		ImageView shirtView = (ImageView) findViewById(R.id.ed_match__form__top_scores__lit_item_shirt);
		// Width and height both read the same dimension, so the shirt icon is square; the int cast
		// drops any fractional pixel.
		int w = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
		int h = (int) getResources().getDimension(R.dimen.top_scores__lit_item_shirt_size);
		TeamIconProvider.loadTeamIcon(shirtView, item.getTeamId(), w,h, true);
		((TextView)	findViewById(R.id.ed_match__form__top_scores__lit_item_player)).setText(item.getName());
		((TextView)	findViewById(R.id.ed_match__form__top_scores__lit_item_team)).setText(item.getTeamName());
		((TextView)	findViewById(R.id.ed_match__form__top_scores__lit_item_first)).setText(String.valueOf(item.getFirstScorer()));
		((TextView)	findViewById(R.id.ed_match__form__top_scores__lit_item_penalty)).setText(String.valueOf(item.getPenalties()));
		((TextView)	findViewById(R.id.ed_match__form__top_scores__lit_item_total)).setText(String.valueOf(item.getGoals()));
		// Returning this lets a caller chain createView and updateView in one expression.
		return this;
	}



	
}
