/*
 * Shows home and away attack percentages side by side, with three labels and three arrow images
 * per team, each arrow's width scaled to its percentage. The constructors inflate the layout and
 * load the format string. onFinishInflate looks up the children and hides them, and onSizeChanged
 * derives the width limits from the two pitch views. update writes the texts and widths,
 * startAnimation shows the components and slides the arrows in, and resetViewData hides them
 * again. Until onSizeChanged has run, both limits are 0, so update gives every arrow width 0.
 */
package dk.tallazo.android.sportplatform.core.views.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.PVAttackDirection;

import java.util.List;

public class AttackDirectionTBView extends LinearLayout
{
	/**
	 * Fraction of the maximum arrow width used as the smallest arrow width, so that a 0% arrow
	 * stays visible.
	 */
	private static final double MIN_ARROW_SIZE_RATION = 0.2;

	private View mHomePitch;
	private View mAwayPitch;
	private TextView mHomeValueArrow1;
	private ImageView mHomeArrow1;
	private TextView mHomeValueArrow2;
	private ImageView mHomeArrow2;
	private TextView mHomeValueArrow3;
	private ImageView mHomeArrow3;

	private TextView mAwayValueArrow1;
	private ImageView mAwayArrow1;
	private TextView mAwayValueArrow2;
	private ImageView mAwayArrow2;
	private TextView mAwayValueArrow3;
	private ImageView mAwayArrow3;

	/**
	 * Half of the measured pitch width, set in onSizeChanged. It is the arrow width for 100%.
	 */
	private int mHomePitchMaxWidth;
	private int mHomePitchMinWidth;
	private int mAwayPitchMaxWidth;
	private int mAwayPitchMinWidth;

	/**
	 * List of components that are hidden on reset and shown again when the
	 * animation starts
	 */
	private List<View> mResettableUiComponents;

	/**
	 * Field initializers run after the super constructor, so getContext() is already available
	 * here.
	 */
	private Animation slideInLeft = AnimationUtils.loadAnimation(getContext(),
			R.anim.ed_ext_pitch_slide_in_left);
	private Animation slideInRight = AnimationUtils.loadAnimation(getContext(),
			R.anim.ed_ext_pitch_slide_in_right);

	/**
	 * Receives a single float in setValue.
	 */
	private String mValuesFormat;

	public AttackDirectionTBView(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public AttackDirectionTBView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public AttackDirectionTBView(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		View view = inflate(getContext(),
				R.layout.view__ed__ext__attack_direction_tb, null);
		addView(view);

		mValuesFormat = getContext().getString(
				R.string.ext_live_pitch_percents);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		mHomePitch = findViewById(R.id.homePitch);
		mAwayPitch = findViewById(R.id.awayPitch);
		mHomeValueArrow1 = (TextView) findViewById(R.id.homeValueArrow1);
		mHomeArrow1 = (ImageView) findViewById(R.id.homeArrow1);
		mHomeValueArrow2 = (TextView) findViewById(R.id.homeValueArrow2);
		mHomeArrow2 = (ImageView) findViewById(R.id.homeArrow2);
		mHomeValueArrow3 = (TextView) findViewById(R.id.homeValueArrow3);
		mHomeArrow3 = (ImageView) findViewById(R.id.homeArrow3);

		mAwayValueArrow1 = (TextView) findViewById(R.id.awayValueArrow1);
		mAwayArrow1 = (ImageView) findViewById(R.id.awayArrow1);
		mAwayValueArrow2 = (TextView) findViewById(R.id.awayValueArrow2);
		mAwayArrow2 = (ImageView) findViewById(R.id.awayArrow2);
		mAwayValueArrow3 = (TextView) findViewById(R.id.awayValueArrow3);
		mAwayArrow3 = (ImageView) findViewById(R.id.awayArrow3);

		// This is the group that is toggled together; the order in the list has no effect.
		mResettableUiComponents = Lists.newArrayList(mHomeValueArrow1,
				mHomeArrow1, mHomeValueArrow2, mHomeArrow2, mHomeValueArrow3,
				mHomeArrow3, mAwayValueArrow1, mAwayArrow1, mAwayValueArrow2,
				mAwayArrow2, mAwayValueArrow3, mAwayArrow3);

		// The components stay hidden until startAnimation shows them.
		updateUiComponentsVisibility(false);
	}

	/**
	 * Updates visibility of UI component on target view
	 * 
	 * @param visible whether the components are shown or hidden
	 */
	private void updateUiComponentsVisibility(final boolean visible)
	{
		for (View v : mResettableUiComponents)
		{
			// INVISIBLE rather than GONE keeps their layout space, so hiding them does not shift
			// the pitch views.
			v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// For example, a pitch measured at 600 px gives a maximum of 300 and a minimum of
		// (int)(300 * 0.2) = 60.
		mHomePitchMaxWidth = mHomePitch.getMeasuredWidth() / 2;
		mAwayPitchMaxWidth = mAwayPitch.getMeasuredWidth() / 2;

		mHomePitchMinWidth = (int) (mHomePitchMaxWidth * MIN_ARROW_SIZE_RATION);
		mAwayPitchMinWidth = (int) (mAwayPitchMaxWidth * MIN_ARROW_SIZE_RATION);
	}

	/**
	 * percent is on a 0–100 scale, and the result is clamped up to minWidth. With max 300 and
	 * min 60, 35% gives 105, and 10% gives 30, which is raised to 60.
	 */
	private int getCurrentWidth(int maxWidth, int minWidth, float percent)
	{
		// Values above 100 are not capped: 120% of 300 gives 360. Negative values give a negative
		// width, which is then raised to minWidth.
		int width = Math.round(maxWidth * (percent / 100f));
		width = Math.max(width, minWidth);
		return width;
	}

	private void setValue(TextView v, float value)
	{
		// String.format uses the default locale, so the decimal separator follows the device
		// settings.
		v.setText(String.format(mValuesFormat, value));
	}

	private void applyNewWidth(ImageView v, int value)
	{
		// The existing params are changed in place and set again so that a new layout is
		// requested. This needs the view to already have layout params.
		ViewGroup.LayoutParams l = v.getLayoutParams();
		l.width = value;
		v.setLayoutParams(l);
	}

	public void update(PVAttackDirection arrowData)
	{
		// On missing data the previous texts and widths stay as they are.
		if (arrowData == null || arrowData.home == null || arrowData.away == null)
		{
			return;
		}

		// Home arrows 1 to 3 show left, center and right. The away side is mirrored, so its arrow
		// 1 shows right and arrow 3 shows left.
		setValue(mHomeValueArrow1, arrowData.home.leftAttacksPercent);
		setValue(mHomeValueArrow2, arrowData.home.centerAttacksPercent);
		setValue(mHomeValueArrow3, arrowData.home.rightAttacksPercent);
		
		// Reverse
		setValue(mAwayValueArrow1, arrowData.away.rightAttacksPercent);
		setValue(mAwayValueArrow2, arrowData.away.centerAttacksPercent);
		setValue(mAwayValueArrow3, arrowData.away.leftAttacksPercent);

		// The widths use the same mapping as the labels, so each arrow matches the text beside it.
		applyNewWidth(
				mHomeArrow1,
				getCurrentWidth(mHomePitchMaxWidth, mHomePitchMinWidth,
						arrowData.home.leftAttacksPercent));
		applyNewWidth(
				mHomeArrow2,
				getCurrentWidth(mHomePitchMaxWidth, mHomePitchMinWidth,
						arrowData.home.centerAttacksPercent));
		applyNewWidth(
				mHomeArrow3,
				getCurrentWidth(mHomePitchMaxWidth, mHomePitchMinWidth,
						arrowData.home.rightAttacksPercent));

		// Reverse
		applyNewWidth(
				mAwayArrow1,
				getCurrentWidth(mAwayPitchMaxWidth, mAwayPitchMinWidth,
						arrowData.away.rightAttacksPercent));
		applyNewWidth(
				mAwayArrow2,
				getCurrentWidth(mAwayPitchMaxWidth, mAwayPitchMinWidth,
						arrowData.away.centerAttacksPercent));
		applyNewWidth(
				mAwayArrow3,
				getCurrentWidth(mAwayPitchMaxWidth, mAwayPitchMinWidth,
						arrowData.away.leftAttacksPercent));
	}

	public void startAnimation()
	{
		updateUiComponentsVisibility(true);
		
		List<ImageView> imageViews = Lists.newArrayList(
				mHomeArrow1, mHomeArrow2, mHomeArrow3,
				mAwayArrow1, mAwayArrow2, mAwayArrow3);

		// Home arrows slide in from the left and away arrows from the right. Each Animation
		// instance is shared by three views.
		mHomeArrow1.startAnimation(slideInLeft);
		mAwayArrow1.startAnimation(slideInRight);
		mHomeArrow2.startAnimation(slideInLeft);
		mAwayArrow2.startAnimation(slideInRight);
		mHomeArrow3.startAnimation(slideInLeft);
		mAwayArrow3.startAnimation(slideInRight);

		for (ImageView iv : imageViews)
		{
			// Returns any horizontal offset to 0 alongside the view animations.
			iv.animate().translationX(0).start();
		}
	}

	public void resetViewData()
	{
		// This only hides the components. The texts and widths stay until the next update.
		updateUiComponentsVisibility(false);
	}
}
