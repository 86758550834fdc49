/*
 * Draws one team's crossing statistics on a half pitch whose orientation is held in halfPitch,
 * LEFT or RIGHT. When the view is built from XML, the orientation comes from the first attribute
 * of the AttackDirectionView styleable; otherwise it comes from setHalfPitch. initiatePitchSide
 * then flips the symbols, arrows, label alignment, pitch image and background colour to match.
 * setValue formats the left and right figures and places them on the top or bottom row by the same
 * orientation, so it must run after any orientation change. Labels are faded in by startAnimation
 * and made transparent by resetViewData.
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
import dk.tallazo.android.sportplatform.core.model.entities.extendedlive.CrossesInPlay;

import java.text.DecimalFormat;

public class CrossesInPlayView extends LinearLayout {
    public final static int LEFT = 0;
    public final static int RIGHT = 1;

    /**
     * Allows at most one fractional digit and forces no zeros, so 66.67 prints as "66.7" and 50.0
     * as "50".
     */
    private final DecimalFormat df = new DecimalFormat("##.#");

    /**
     * Defaults to LEFT. The single-argument constructor never reads attributes, so it keeps this
     * value until setHalfPitch is called.
     */
    private int halfPitch = LEFT;

    private Animation slideInLeft;
    private Animation slideInRight;

    private ImageView pitch;
    private TextView team;

    private TextView tvTop;
    private TextView tvTopLabel1;
    private TextView tvTopLabel2;

    private TextView tvBottom;
    private TextView tvBottomLabel1;
    private TextView tvBottomLabel2;

    private ImageView ivTopLeftArrow;
    private ImageView ivTopRightArrow;

    private ImageView ivBottomLeftArrow;
    private ImageView ivBottomRightArrow;

    public CrossesInPlayView(final Context context) {
        super(context);

        slideInLeft = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_in_left);
        slideInRight = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_in_right);

        inflateLayout();
    }

    public CrossesInPlayView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        slideInLeft = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_in_left);
        slideInRight = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_in_right);

        inflateLayout();

        readAttrs(context, attrs);
    }

    public CrossesInPlayView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        slideInLeft = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_in_left);
        slideInRight = AnimationUtils.loadAnimation(this.getContext(), R.anim.slide_in_right);

        inflateLayout();

        readAttrs(context, attrs);
    }

    private void inflateLayout() {
        this.addView(inflate(getContext(), R.layout.view__ed__ext__crosses_in_play, null));
    }

    private void readAttrs(final Context context, final AttributeSet attrs) {
        // Attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AttackDirectionView, 0, 0);

        try {
            // Reads index 0 of the obtained array, the first attribute in the styleable, and uses
            // LEFT when it is absent. Any other integer is stored as is and acts as RIGHT, because
            // every check below only tests for LEFT.
            halfPitch = a.getInt(0, LEFT);
        } finally {
            // recycle hands the TypedArray back to the framework; it sits in finally so an
            // exception while reading still releases it.
            if (a != null) {
                a.recycle();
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

        tvTopLabel1 = (TextView) findViewById(R.id.edExtTopLabel1);
        tvTopLabel2 = (TextView) findViewById(R.id.edExtTopLabel2);

        ivTopLeftArrow = (ImageView) findViewById(R.id.edExtTopLeftArrow);
        ivTopRightArrow = (ImageView) findViewById(R.id.edExtTopRightArrow);

        tvBottomLabel1 = (TextView) findViewById(R.id.edExtBottomLabel1);
        tvBottomLabel2 = (TextView) findViewById(R.id.edExtBottomLabel2);

        ivBottomLeftArrow = (ImageView) findViewById(R.id.edExtBottomLeftArrow);
        ivBottomRightArrow = (ImageView) findViewById(R.id.edExtBottomRightArrow);

        // Orientation is applied here because the views it touches exist only after the lookups
        // above; the constructor, which ran earlier, has already read the attribute.
        initiatePitchSide();
    }

    public void setHalfPitch(final int halfPitch) {
        // Values other than LEFT and RIGHT fall back to LEFT instead of being stored.
        switch (halfPitch) {
            case LEFT:
            case RIGHT:
                this.halfPitch = halfPitch;
                break;
            default:
                this.halfPitch = LEFT;
        }

        // This dereferences the looked-up views, so calling setHalfPitch before onFinishInflate
        // throws a NullPointerException. Labels keep their current text, so figures move between
        // rows only when setValue runs again.
        initiatePitchSide();
    }

    private void animateViews(final View... views) {
        for (View view : views) {
            // Animates to full opacity with the animator's default duration and no start delay.
            view.animate().alpha(1).start();
        }
    }

    private void initiatePitchSide() {
        // Top
        team.setGravity(halfPitch == LEFT ? Gravity.LEFT : Gravity.RIGHT);

        tvTop.setText(halfPitch == LEFT ? R.string.ext_live_pitch_left_symbol : R.string.ext_live_pitch_right_symbol);
        // The cast requires the label's direct parent to be a FrameLayout, and the gravity is
        // changed on the existing params object in place.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)tvTop.getLayoutParams();
        lp.gravity = (halfPitch == LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;

        // Bottom
        tvBottom.setText(halfPitch == LEFT ? R.string.ext_live_pitch_right_symbol : R.string.ext_live_pitch_left_symbol);
        lp = (FrameLayout.LayoutParams)tvBottom.getLayoutParams();
        lp.gravity = (halfPitch == LEFT ? Gravity.LEFT : Gravity.RIGHT) | Gravity.BOTTOM;

        // Pitch
        pitch.setImageResource(halfPitch == LEFT ? R.drawable.bg_pitch_half_left : R.drawable.bg_pitch_half_right);

        // Top Line
        ivTopLeftArrow.setVisibility(halfPitch == LEFT ? GONE : VISIBLE);
        ivTopRightArrow.setVisibility(halfPitch == LEFT ? VISIBLE : GONE);

        tvTopLabel1.setGravity(halfPitch == LEFT ? Gravity.RIGHT : Gravity.LEFT);
        tvTopLabel2.setGravity(halfPitch == LEFT ? Gravity.RIGHT : Gravity.LEFT);

        // Bottom Line
        ivBottomLeftArrow.setVisibility(halfPitch == LEFT ? GONE : VISIBLE);
        ivBottomRightArrow.setVisibility(halfPitch == LEFT ? VISIBLE : GONE);

        tvBottomLabel1.setGravity(halfPitch == LEFT ? Gravity.RIGHT : Gravity.LEFT);
        tvBottomLabel2.setGravity(halfPitch == LEFT ? Gravity.RIGHT : Gravity.LEFT);

        // LEFT uses the home colour and RIGHT the away colour.
        pitch.setBackgroundColor(
            getResources().getColor(halfPitch == LEFT ? R.color.homePitchBackColor : R.color.awayPitchBackColor)
        );
    }

    public void setValue(final String name, final CrossesInPlay value) {
        // A null value makes every figure zero instead of failing, so the percentage prints as "0"
        // and both counts as 0.
        String leftLabel1 = String.format(getContext().getString(R.string.ext_live_pitch_success), df.format(value == null ? 0 : value.leftSuccessfulCrossesPercent));
        String leftLabel2 = String.format(getContext().getString(R.string.ext_live_pitch_fraction), (value == null ? 0 : value.leftSuccessfulCrosses), (value == null ? 0 : value.leftCrosses));

        String rightLabel1 = String.format(getContext().getString(R.string.ext_live_pitch_success), df.format(value == null ? 0 : value.rightSuccessfulCrossesPercent));
        String rightLabel2 = String.format(getContext().getString(R.string.ext_live_pitch_fraction), (value == null ? 0 : value.rightSuccessfulCrosses), (value == null ? 0 : value.rightCrosses));

        // In LEFT mode the left figures go on top and the right figures below; RIGHT mode swaps
        // the rows.
        tvTopLabel1.setText(halfPitch == LEFT ? leftLabel1 : rightLabel1);
        tvTopLabel2.setText(halfPitch == LEFT ? leftLabel2 : rightLabel2);

        tvBottomLabel1.setText(halfPitch == LEFT ? rightLabel1 : leftLabel1);
        tvBottomLabel2.setText(halfPitch == LEFT ? rightLabel2 : leftLabel2);

        team.setText(name);
    }

    public void startAnimation() {
        animateViews(tvTopLabel1, tvTopLabel2, tvBottomLabel1, tvBottomLabel2);
    }

    public void resetViewData() {
        // Only alpha is reset; the text stays, so startAnimation can fade the same figures back
        // in.
        tvTopLabel1.setAlpha(0);
        tvTopLabel2.setAlpha(0);

        tvBottomLabel1.setAlpha(0);
        tvBottomLabel2.setAlpha(0);
    }
}
