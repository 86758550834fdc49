package dk.tallazo.android.sportplatform.core.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;

/**
 * A layout that can be used to structure an activity's layout into sections.
 * <p>
 * Each section will have a title, sub title, button, and body section that can
 * contain other layouts/views.
 */
public class SectionLayout extends FrameLayout {

    private final ViewGroup mTitleLayout;
    private final TextView mTitle;
    private final TextView mSubTitle;
    protected final ViewGroup mBodyContainer;
    private final ViewGroup mBody;
    private final Button mButton;

    public SectionLayout(Context context) {
        this(context, null);
    }

    public SectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_section_layout, this, true);

        mTitleLayout = (ViewGroup) findViewById(R.id.titleLayout);
        mTitle = (TextView) findViewById(R.id.title);
        mSubTitle = (TextView) findViewById(R.id.subTitle);

        mBodyContainer = (ViewGroup) findViewById(R.id.bodyContainer);
        mBody = (ViewGroup) findViewById(R.id.body);

        mButton = (Button) findViewById(R.id.button);
    }

    /**
     * Helper method for setting a background on a view so that it works on
     * various versions of Android.
     * <p>
     * For example, calling setBackground(drawable) works on devices running SDK
     * 16 (JELLY_BEAN) and all subsequent versions. However, it is marked
     * {@code @since SDK16} in the documentation, so lint will complain when
     * using it against lower API levels.
     * <p>
     * Calling setBackgroundDrawable(drawable) is deprecated since SDK 16 and
     * might be removed in the future (it still works though on devices running
     * older SDK versions).
     * <p>
     * This method will call the appropriate method on the given view to set the
     * given background depending on the SDK version this app is running on.
     *
     * @param view       The view whose background to set.
     * @param background The background to set for the view.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    protected static void setViewBackgroundSafely(View view, Drawable background) {
        // Picks setBackground on API 16 and above, and the deprecated setBackgroundDrawable below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    public View getBodyView() {
        // The body holds at most one child; setBodyView replaces it.
        return (mBody.getChildCount() == 0 ? null : mBody.getChildAt(0));
    }

    public void setBodyView(View view) {
        mBody.removeAllViews();
        mBody.addView(view);
    }

    public View inflateBodyView(int layout) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against mBody but not attached, so layout params come from mBody and
        // setBodyView then performs a single add.
        View childView = inflater.inflate(layout, mBody, false);
        setBodyView(childView);

        return childView;
    }

    public void setTitleSubText(CharSequence subTitle) {
        mSubTitle.setText(subTitle);
        // The subtitle is hidden for null or empty text.
        mSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    public void setTitleSubText(int subtitleResourceId) {
        setTitleSubText(getResources().getString(subtitleResourceId));
    }

    public void setTitleBackground(Drawable background) {
        setViewBackgroundSafely(mTitleLayout, background);
    }

    public void setTitleBackground(int backgroundResourceId) {
        mTitleLayout.setBackgroundResource(backgroundResourceId);
    }

    public void setButtonOnClickListener(View.OnClickListener onClickListener) {
        mButton.setOnClickListener(onClickListener);
        // A null listener also hides the button.
        setButtonEnabled(onClickListener != null);
    }

    public void setTitleText(CharSequence title) {
        mTitle.setText(title);
        // Empty text hides the whole title bar, subtitle included.
        setTitleEnabled(!TextUtils.isEmpty(title));
    }

    public void setTitleText(int titleResourceId) {
        setTitleText(getResources().getString(titleResourceId));
    }

    public void setButtonEnabled(boolean buttonEnabled) {
        mButton.setVisibility(buttonEnabled ? View.VISIBLE : View.GONE);
    }

    public void setTitleEnabled(boolean titleEnabled) {
        mTitleLayout.setVisibility(titleEnabled ? View.VISIBLE : View.GONE);
    }

    public void setButtonText(CharSequence buttonText) {
        mButton.setText(buttonText);
    }

    public void setButtonText(int buttonTextResourceId) {
        setButtonText(getResources().getString(buttonTextResourceId));
    }

    /**
     * Interface that listeners can implement to be notified when a snapshot of
     * this section layout is taken.
     */
    public interface OnSnapshotTakenListener {
        /**
         * Invoked when a snapshot of this section layout has been taken.
         *
         * @param snapshot A bitmap that represents a snapshot of this section
         *                 layout.
         */
        public void onSnapshotTaken(Bitmap snapshot);
    }
}
