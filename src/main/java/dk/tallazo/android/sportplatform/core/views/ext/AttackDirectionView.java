/*
 * Draws one team's half of the pitch with three attack arrows and their percentage labels,
 * mirrored depending on whether the half is LEFT or RIGHT. The half comes from the first styleable
 * attribute or from setHalfPitch, and initiatePitchSide applies it to gravities, side symbols, the
 * pitch image, the arrow drawables and the background colour. onSizeChanged takes the pitch's
 * measured width as the maximum arrow width. setAttackDirection sets the texts and widths and
 * pushes each arrow out by its width. startAnimation slides the arrows back to 0, and
 * resetViewData pushes them out again.
 */
package dk.tallazo.android.sportplatform.core.views.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.AttackDirection;

public class AttackDirectionView extends LinearLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private static final double MIN_ARROW_SIZE_RATION = 0.2;

	private ImageView pitch;
	private TextView team;
	private TextView tvTop;
	private TextView tvBottom;
	private TextView tvArrow1;
	private TextView tvArrow2;
	private TextView tvArrow3;
	private ImageView ivArrow1;
	private ImageView ivArrow2;
	private ImageView ivArrow3;

	/**
	 * Every check compares against LEFT, so any other value, including one read unchecked from the
	 * attribute, is drawn as RIGHT.
	 */
	private int halfPitch = LEFT;

	private int minWidth = 0;
	/**
	 * Both stay 0 until onSizeChanged runs, so arrows sized before the first layout get width 0.
	 */
	private int maxWidth = 0;
	private Animation slideInLeft = AnimationUtils.loadAnimation(getContext(),
			R.anim.ed_ext_pitch_slide_in_left);
	private Animation slideInRight = AnimationUtils.loadAnimation(getContext(),
			R.anim.ed_ext_pitch_slide_in_right);

	public AttackDirectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The attribute is read before onFinishInflate runs initiatePitchSide, so the first pass
		// already uses the half from XML.
		inflateLayout();
		readAttrs(context, attrs);
	}

	public AttackDirectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
		readAttrs(context, attrs);
	}

	public AttackDirectionView(Context context) {
		super(context);
		// No attributes are read here, so the half stays LEFT until setHalfPitch is called.
		inflateLayout();
	}

	private void inflateLayout() {
		View view = inflate(getContext(),
				R.layout.view__ed__ext__attack_direction, null);
		addView(view);
	}

	private void readAttrs(Context context, AttributeSet attrs) {
		TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.AttackDirectionView, 0, 0);
		// getInt returns LEFT when the attribute is not set.
		try {
			// first attribute of the styleable: the pitch half
			halfPitch = arr.getInt(0, LEFT);
		} finally {
			if (arr != null) {
				arr.recycle();
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		pitch = (ImageView) findViewById(R.id.edExtPitch);
		team = (TextView) findViewById(R.id.edExtTeam);
		tvTop = (TextView) findViewById(R.id.edExtTopSide);
		tvBottom = (TextView) findViewById(R.id.edExtBottomSide);
		tvArrow1 = (TextView) findViewById(R.id.edExtTvArrow1);
		tvArrow2 = (TextView) findViewById(R.id.edExtTvArrow2);
		tvArrow3 = (TextView) findViewById(R.id.edExtTvArrow3);
		ivArrow1 = (ImageView) findViewById(R.id.edExtIvArrow1);
		ivArrow2 = (ImageView) findViewById(R.id.edExtIvArrow2);
		ivArrow3 = (ImageView) findViewById(R.id.edExtIvArrow3);

		initiatePitchSide();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Uses the full pitch width, since this view draws only one half. A width of 400 gives a
		// maximum of 400 and a minimum of 80.
		maxWidth = pitch.getMeasuredWidth();
		minWidth = (int)(maxWidth * MIN_ARROW_SIZE_RATION);
	}

	public void setHalfPitch(int halfPitch) {
		switch (halfPitch) {
		case LEFT:
		case RIGHT:
			this.halfPitch = halfPitch;
			break;
		default:
			this.halfPitch = LEFT;
		}
		initiatePitchSide();
	}

	/**
	 * The suppression covers Resources.getColor(int), which is deprecated in newer API levels.
	 */
	@SuppressWarnings("deprecation")
	private void initiatePitchSide() {
		// The team name is aligned to the half's own side, and the top and bottom symbols sit on
		// the opposite side.
		team.setGravity(halfPitch == LEFT ? Gravity.LEFT : Gravity.RIGHT);
		tvTop.setText(halfPitch == LEFT ? R.string.ext_live_pitch_left_symbol
				: R.string.ext_live_pitch_right_symbol);
		((FrameLayout.LayoutParams) (tvTop.getLayoutParams())).gravity = (halfPitch == LEFT ? Gravity.RIGHT
				: Gravity.LEFT) | Gravity.TOP;
		tvBottom.setText(halfPitch == LEFT ? R.string.ext_live_pitch_right_symbol
				: R.string.ext_live_pitch_left_symbol);
		((FrameLayout.LayoutParams) (tvBottom.getLayoutParams())).gravity = (halfPitch == LEFT ? Gravity.RIGHT
				: Gravity.LEFT) | Gravity.BOTTOM;
		pitch.setImageResource(halfPitch == LEFT ? R.drawable.bg_pitch_half_left
				: R.drawable.bg_pitch_half_right);
		// One params object is shared by the three labels, so changing its gravity for one label
		// changes it for all three. setAttackDirection later gives the arrow images their own
		// params.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvArrow1
				.getLayoutParams();
		layoutParams.gravity = (halfPitch == LEFT ? Gravity.LEFT : Gravity.RIGHT)
				| Gravity.CENTER_VERTICAL;
		tvArrow1.setLayoutParams(layoutParams);
		tvArrow2.setLayoutParams(layoutParams);
		tvArrow3.setLayoutParams(layoutParams);
		ivArrow1.setBackgroundResource(halfPitch == LEFT ? R.drawable.ic_pitch_arrow2_left
				: R.drawable.ic_pitch_arrow2_right);
		ivArrow1.setLayoutParams(layoutParams);
		ivArrow2.setBackgroundResource(halfPitch == LEFT ? R.drawable.ic_pitch_arrow2_left
				: R.drawable.ic_pitch_arrow2_right);
		ivArrow2.setLayoutParams(layoutParams);
		ivArrow3.setBackgroundResource(halfPitch == LEFT ? R.drawable.ic_pitch_arrow2_left
				: R.drawable.ic_pitch_arrow2_right);
		ivArrow3.setLayoutParams(layoutParams);
		pitch.setBackgroundColor(getResources().getColor(
				halfPitch == LEFT ? R.color.homePitchBackColor
						: R.color.awayPitchBackColor));
	}

	/**
	 * Same clamp as in the two-team view: with a maximum of 400 and a minimum of 80, 50% gives
	 * 200, and 10% gives 40, which is raised to 80.
	 */
	private int getCurrentWidth(int maxWidth, int minWidth, float percent) {
		int width = Math.round(maxWidth * (percent / 100f));
		width = Math.max(width, minWidth);
		return width;
	}

	public void setAttackDirection(String name, AttackDirection direction) {
		team.setText(name);
		// A null direction shows 0 in every label and gives every arrow the minimum width.
		String leftAttackPercents = getContext()
				.getString(R.string.ext_live_pitch_percents,
						direction == null ? 0 : direction.leftAttacksPercent);
		String centerAttackPercents = getContext()
				.getString(
						R.string.ext_live_pitch_percents,
						direction == null ? 0 : direction.centerAttacksPercent);
		String rightAttackPercents = getContext().getString(
				R.string.ext_live_pitch_percents,
				direction == null ? 0 : direction.rightAttacksPercent);
		// On a LEFT half arrow 1 shows left attacks and arrow 3 shows right attacks. A RIGHT half
		// swaps them and keeps the center.
		tvArrow1.setText(halfPitch == LEFT ? leftAttackPercents
				: rightAttackPercents);
		tvArrow2.setText(centerAttackPercents);
		tvArrow3.setText(halfPitch == LEFT ? rightAttackPercents
				: leftAttackPercents);
		float arrow1Percent = direction == null ? 0 : (halfPitch == LEFT ? direction.leftAttacksPercent
				: direction.rightAttacksPercent);
		float arrow2Percent = direction == null ? 0 : direction.centerAttacksPercent;
		float arrow3Percent = direction == null ? 0 : (halfPitch == LEFT ? direction.rightAttacksPercent
				: direction.leftAttacksPercent);
		// New params replace the shared ones, and the gravity anchors each arrow to the team's
		// side.
		ivArrow1.setLayoutParams(new FrameLayout.LayoutParams(
				getCurrentWidth(maxWidth, minWidth, arrow1Percent),
				FrameLayout.LayoutParams.WRAP_CONTENT,
				(halfPitch == LEFT ? Gravity.LEFT : Gravity.RIGHT)
						| Gravity.CENTER_VERTICAL));
		ivArrow2.setLayoutParams(new FrameLayout.LayoutParams(
				getCurrentWidth(maxWidth, minWidth, arrow2Percent),
				FrameLayout.LayoutParams.WRAP_CONTENT,
				(halfPitch == LEFT ? Gravity.LEFT : Gravity.RIGHT)
						| Gravity.CENTER_VERTICAL));
		ivArrow3.setLayoutParams(new FrameLayout.LayoutParams(
				getCurrentWidth(maxWidth, minWidth, arrow3Percent),
				FrameLayout.LayoutParams.WRAP_CONTENT,
				(halfPitch == LEFT ? Gravity.LEFT : Gravity.RIGHT)
						| Gravity.CENTER_VERTICAL));
		// getWidth still returns the width from the last layout, not the one just set, and is 0
		// before the first layout. The offset points outward: negative on LEFT and positive on
		// RIGHT.
		ivArrow1.setTranslationX(ivArrow1.getWidth()
				* (halfPitch == LEFT ? -1 : 1));
		ivArrow2.setTranslationX(ivArrow2.getWidth()
				* (halfPitch == LEFT ? -1 : 1));
		ivArrow3.setTranslationX(ivArrow3.getWidth()
				* (halfPitch == LEFT ? -1 : 1));
	}

	public void startAnimation() {
		// ViewPropertyAnimator runs with its default duration, since none is set.
		ivArrow1.animate().translationX(0).start();
		ivArrow2.animate().translationX(0).start();
		ivArrow3.animate().translationX(0).start();
	}

	public void resetViewData() {
		// Applies the same offsets as setAttackDirection so that startAnimation can play the slide
		// again.
		ivArrow1.setTranslationX(ivArrow1.getWidth()
				* (halfPitch == LEFT ? -1 : 1));
		ivArrow2.setTranslationX(ivArrow2.getWidth()
				* (halfPitch == LEFT ? -1 : 1));
		ivArrow3.setTranslationX(ivArrow3.getWidth()
				* (halfPitch == LEFT ? -1 : 1));
	}
}
