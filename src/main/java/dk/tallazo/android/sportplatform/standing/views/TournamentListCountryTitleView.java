/*
 * Country header whose child views come from an inflated layout. onFinishInflate looks up the
 * views with ids image and text once inflation is done, and setText and getImage then work on
 * them. Built by a constructor alone, the fields stay unset, so the view has to come from XML.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.utils.Should;

/**
 * Group title of one country in the tournament list: the country's flag and name.
 */
public class TournamentListCountryTitleView extends RelativeLayout {

    private ImageView mImage;
    private TextView mText;

    public TournamentListCountryTitleView(Context context) {
        super(context);
    }

    public TournamentListCountryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TournamentListCountryTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Searched only after super.onFinishInflate, when the children exist.
        mImage = (ImageView) findViewById(R.id.image);
        mText = (TextView) findViewById(R.id.text);
        Should.notContainNull("Some of the view did not found", mImage, mText);
    }

    public void setText(final String text) {
        mText.setText(text);
    }

    /**
     * Hands out the image view itself so the caller can set its picture.
     */
    public ImageView getImage() {
        return mImage;
    }
}
