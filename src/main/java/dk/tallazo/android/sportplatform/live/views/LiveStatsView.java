/*
 * Draws a bar whose width is val divided by max of this frame's width, and slides it in from one
 * side. The constructors add a zero-width bar and register a one-shot layout listener. updateVal
 * stores the numbers and calls displayVals, which sizes and animates the bar. displayVals does
 * nothing while the frame has no width, so the listener calls it again after the first layout and
 * values set earlier still appear.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import dk.tallazo.android.sportplatform.R;

public class LiveStatsView extends FrameLayout {

	public enum AnimationDirection {
		RIGHT, LEFT
	}

	private AccelerateDecelerateInterpolator mInterpolator = new AccelerateDecelerateInterpolator();
	private AnimationDirection	mAnimationDirection				= AnimationDirection.RIGHT;
	private static final long	ANIMATION_DURATION				= 200;

	private View mBarView;

	/**
	 * Upper bound of the bar; while it is zero, displayVals draws nothing.
	 */
	float max;
	float val;

	public LiveStatsView (Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public LiveStatsView (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	/**
	 * Takes colors from the FormIndicator styleable, falling back to app color resources. It then
	 * adds the bar as the only child, at zero width and full height.
	 */
	private void initView(Context ctx, AttributeSet attrs) {

		final TypedArray a = ctx.getTheme().obtainStyledAttributes(attrs, R.styleable.FormIndicator, 0, 0);
		final Resources res = getResources();

		mBarView = new View(ctx);
		final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0,  ViewGroup.LayoutParams.MATCH_PARENT);
		mBarView.setLayoutParams(lp);
		mBarView.setBackgroundColor(a.getColor(1, res.getColor(R.color.att1)));
		addView(mBarView);
		setBackgroundColor(a.getColor(1, res.getColor(R.color.info1)));

		registerWidthObserver();
	}

	public LiveStatsView setBgrColorId (int id) {
		setBackgroundColor(getResources().getColor(id));
		return this;
	}

	public LiveStatsView setFrgColorId (int id) {
		mBarView.setBackgroundColor(getResources().getColor(id));
		return this;
	}

	public LiveStatsView setAnimationDirection(AnimationDirection anim) {
		mAnimationDirection = anim;
		return this;
	}

	public LiveStatsView setColorsId (int frgId, int bgrId) {
		setFrgColorId(frgId);
		setBgrColorId(bgrId);
		return this;
	}

	/**
	 * The listener removes itself on its first call, so only the first global layout redraws;
	 * after that, the bar changes size only through updateVal.
	 */
	public void registerWidthObserver() {
		final LiveStatsView view = this;
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (view != null) {
					view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					displayVals();
				}
			}
		});
	}

	private void displayVals() {

		// Example: a frame width of 400 with val 30 and max 100 gives scale 0.3 and a 120-pixel
		// bar.
		if (max != 0 && getWidth() != 0) {
			float scale = val / max;
			int w = (int) (getWidth() * scale);

			final ViewGroup.LayoutParams lp = mBarView.getLayoutParams();
			lp.width = w;
			mBarView.setLayoutParams(lp);

			int from;
			int to;

			int width = mBarView.getLayoutParams().width;

			// RIGHT slides the bar from just off the left edge (-120) to 0; LEFT starts it at the
			// right edge (400) and ends it right-aligned at 280.
			if (mAnimationDirection == AnimationDirection.RIGHT) {
				from = -width;
				to = 0;
			} else {
				from = getWidth();
				to = getWidth() - width;
			}

			mBarView.setX(from);
			mBarView.animate()
					.setInterpolator(mInterpolator)
					.setDuration(ANIMATION_DURATION)
					.translationX(to)
					.start();

		}
	}

	public void updateVal(float value, float max) {
		this.val = value;
		this.max= max;
		displayVals();
	}

}
