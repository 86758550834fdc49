/*
 * Styles a TextView entirely in code, so the group headers need no layout file. Every constructor
 * runs init, which sets the padding, vertical centring, a bold 16sp font, and the text and
 * background colours from resources.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

/**
 * Plain group title of the tournament list ("top" and "other"), built in code.
 */
public class TournamentListGroupTitleView extends TextView {

    public TournamentListGroupTitleView(Context context) {
        super(context);
        init();
    }

    public TournamentListGroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TournamentListGroupTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 12dp converted to pixels for the screen density: 24 px at density 2.0, 18 px at 1.5. The
        // cast drops any fraction.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        // Given in sp, so the size also follows the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(getResources().getColor(R.color.text_main_1));
        // A colour resource works as a background drawable here.
        setBackgroundResource(R.color.bgr_cell_secondary);
    }
}
