/*
 * Shows six shot counts over a pitch image: five pitch zones and an outside total. The
 * constructors inflate the layout into this frame, look up the six texts and the image, and read
 * one styled attribute that picks the home or away pitch drawable. Values arrive through update as
 * a Source, a small chained holder of the six strings, which are shown exactly as given.
 */
package dk.tallazo.android.sportplatform.core.views.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

/**
 *         Custom view showing shots per pitch zone
 */

public class ShotsTBView extends FrameLayout {

    /**
     * These are values of the view's first styled attribute. Only LEFT is compared against, so any
     * other value picks the away image.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    private TextView mZoneOne;
    private TextView mZoneTwo;
    private TextView mZoneThree;
    private TextView mZoneFour;
    private TextView mZoneFive;
    private TextView mOutside;

    private ImageView mBackground;

    public ShotsTBView(final Context context) {
        super(context);
        init(context, null);
    }

    public ShotsTBView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShotsTBView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // Passing this as the root attaches the inflated layout directly, so the returned view is
        // this frame and the lookups search inside it.
        View view = inflate(context, R.layout.view__ed__ext__shots_tb, this);

        mZoneOne = (TextView) view.findViewById(R.id.zoneOne);
        mZoneTwo = (TextView) view.findViewById(R.id.zoneTwo);
        mZoneThree = (TextView) view.findViewById(R.id.zoneThree);
        mZoneFour = (TextView) view.findViewById(R.id.zoneFour);
        mZoneFive = (TextView) view.findViewById(R.id.zoneFive);
        mOutside = (TextView) view.findViewById(R.id.outside);

        mBackground = (ImageView) view.findViewById(R.id.background);

        // When the attribute has no value, getInt returns the LEFT default, which gives the home
        // pitch image.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShotsTBView, 0, 0);
        // Index 0 is the first attribute of the ShotsTBView styleable. For example, a value of 1
        // (RIGHT) selects ic_shot_pitch_away, and so does any other non-zero value.
        mBackground.setImageResource(typedArray.getInt(0, LEFT) == LEFT ? R.drawable.ic_shot_pitch_home
                : R.drawable.ic_shot_pitch_away);
        // The framework requires a TypedArray to be recycled once its values are read.
        typedArray.recycle();

    }

    /**
     * Update values
     * 
     * @param data
     */
    public void update(final Source data) {
        // A null Source leaves all six texts unchanged. A Source with a field never set passes
        // null to setText for that zone.
        if (data != null) {
            mZoneOne.setText(data.getZoneOne());
            mZoneTwo.setText(data.getZoneTwo());
            mZoneThree.setText(data.getZoneThree());
            mZoneFour.setText(data.getZoneFour());
            mZoneFive.setText(data.getZoneFive());
            mOutside.setText(data.getOutside());
        }
    }

    /**
     * Builder holding the zone values
     * 
     */
    public static class Source {

        private String mZoneOne;
        private String mZoneTwo;
        private String mZoneThree;
        private String mZoneFour;
        private String mZoneFive;
        private String mOutside;

        /**
         * The constructor is private, so instances come only from here. Each setter returns this
         * for chaining, as in Source.create().zoneOne("3").outside("1"), and fields that are not
         * set stay null.
         */
        public static Source create() {
            return new Source();
        }

        private Source() {

        }

        public Source zoneOne(final String value) {
            mZoneOne = value;
            return this;
        }

        public Source zoneTwo(final String value) {
            mZoneTwo = value;
            return this;
        }

        public Source zoneThree(final String value) {
            mZoneThree = value;
            return this;
        }

        public Source zoneFour(final String value) {
            mZoneFour = value;
            return this;
        }

        public Source zoneFive(final String value) {
            mZoneFive = value;
            return this;
        }

        public Source outside(final String value) {
            mOutside = value;
            return this;
        }

        public String getZoneOne() {
            return mZoneOne;
        }

        public String getZoneTwo() {
            return mZoneTwo;
        }

        public String getZoneThree() {
            return mZoneThree;
        }

        public String getZoneFour() {
            return mZoneFour;
        }

        public String getZoneFive() {
            return mZoneFive;
        }

        public String getOutside() {
            return mOutside;
        }

    }

}
