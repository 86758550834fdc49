/*
 * Splits one row among two or three segments in proportion to the given values, and labels each
 * with its rounded value and a percent sign. onFinishInflate binds the segments by id. The
 * updateWithData overloads then reweight them and return this for chaining.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

public class ProgressBar extends LinearLayout {

	TextView val1;
	TextView val2;
	TextView valx;

	public ProgressBar (Context context) {
		super(context);
	}

	public ProgressBar (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressBar (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();

		val1 = (TextView) findViewById(R.id.val1);
		val2 = (TextView) findViewById(R.id.val2);
		valx = (TextView) findViewById(R.id.valx);
	}

	public ProgressBar updateWithData(float val1, float val2, float valx) {

		// Setting weightSum to the total gives each segment value/sum of the width; for 45, 30 and
		// 25 the sum is 100 and the shares are 45%, 30% and 25%.
		final float sum = val1 + val2 + valx;
		setWeightSum(sum);

		((LinearLayout.LayoutParams) this.val1.getLayoutParams()).weight = val1;
		((LinearLayout.LayoutParams) this.val2.getLayoutParams()).weight = val2;
		((LinearLayout.LayoutParams) this.valx.getLayoutParams()).weight = valx;

		this.val1.setText(String.format("%d%%", Math.round(val1)));
		this.val2.setText(String.format("%d%%", Math.round(val2)));
		this.valx.setText(String.format("%d%%", Math.round(valx)));

		// The weights are changed on the existing layout params in place, so a new layout pass has
		// to be requested for them to apply.
		requestLayout();
		return this;
	}

	public ProgressBar updateWithData(float val1, float val2) {

		final float sum = val1 + val2;
		setWeightSum(sum);

		((LinearLayout.LayoutParams) this.val1.getLayoutParams()).weight = val1;
		((LinearLayout.LayoutParams) this.val2.getLayoutParams()).weight = val2;

		// The two-value form hides the third segment with GONE so it takes no width.
		valx.setVisibility(GONE);

		this.val1.setText(String.format("%d%%", Math.round(val1)));
		this.val2.setText(String.format("%d%%", Math.round(val2)));

		requestLayout();
		return this;
	}

	public void startAnimation() {

	}

}
