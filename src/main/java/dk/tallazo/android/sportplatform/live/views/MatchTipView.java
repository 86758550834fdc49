/*
 * Fills an inflated tip card from an EDMatchInfoFragment.MatchTip, hides every part the tip leaves
 * empty, and can flash its background. onFinishInflate finds the child views by id, so
 * updateWithMatchTip must only run on an instance inflated from a layout that holds those ids.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDMatchInfoFragment;

public class MatchTipView extends LinearLayout {

	TextView title;
	TextView subTitle;
	ImageView icon;
	TextView iconText;
	TextView text;
	TextView iconTextHor;
	TextView text2;

	public MatchTipView (Context context) {
		super(context);
	}

	public MatchTipView (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchTipView (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Children exist only once inflation finishes, so they are looked up here rather than in the
	 * constructors.
	 */
	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();
		title = (TextView) findViewById(R.id.match_tip_title);
		subTitle = (TextView) findViewById(R.id.match_tip_sub_title);
		text = (TextView) findViewById(R.id.match_tip_text);
		text2 = (TextView) findViewById(R.id.match_tip_text_2);
		icon = (ImageView) findViewById(android.R.id.icon);
		iconText = (TextView) findViewById(R.id.icon_text);
		iconTextHor = (TextView) findViewById(R.id.icon_text_2);
	}

	public void updateWithMatchTip(EDMatchInfoFragment.MatchTip matchTip) {

		title.setText(matchTip.title);
		subTitle.setText(matchTip.subTitle);
		text.setText(matchTip.text);
		text2.setText(matchTip.text2);
		iconText.setText(matchTip.iconText);
		iconTextHor.setText(matchTip.iconText2);

		// A null string field hides its view with GONE, so that part takes no space and the
		// remaining parts close up.
		title.setVisibility(matchTip.title == null?GONE:VISIBLE);
		subTitle.setVisibility(matchTip.subTitle== null?GONE:VISIBLE);
		text.setVisibility(matchTip.text== null?GONE:VISIBLE);
		text2.setVisibility(matchTip.text2== null?GONE:VISIBLE);
		icon.setVisibility(matchTip.icon== 0?GONE:VISIBLE);
		iconText.setVisibility(matchTip.iconText== null?GONE:VISIBLE);
		iconTextHor.setVisibility(matchTip.iconText2== null?GONE:VISIBLE);

		// An icon value of 0 means no drawable; any other value is loaded as a resource id.
		if (matchTip.icon != 0) {
			icon.setImageResource(matchTip.icon);
			icon.setVisibility(VISIBLE);
		} else icon.setVisibility(GONE);
	}

	/**
	 * ObjectAnimator drives setBackgroundColor through the backgroundColor property, and
	 * ArgbEvaluator blends each ARGB channel from the first color to the second over one second.
	 */
	public void animateAppaerence() {
		this.animate();
		ObjectAnimator colorFade = ObjectAnimator.ofObject(this, "backgroundColor",
				new ArgbEvaluator(), 0x70FF0000, 0x70000000);
		colorFade.setDuration(1000);
		colorFade.start();
	}
}
