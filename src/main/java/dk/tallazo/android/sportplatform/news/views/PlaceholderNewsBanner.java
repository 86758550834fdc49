// Stand-in for an ad banner: this build has no ad network, so the banner shows a plain
// placeholder and every load succeeds at once.
package dk.tallazo.android.sportplatform.news.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dk.soldaro.android.sportplatform.news.views.NewsBanner;
import dk.tallazo.android.sportplatform.R;

/**
 * Banner of the news screens, the root of their banner layouts; it shows "Annonce" unless the
 * layout gives another text.
 */
public class PlaceholderNewsBanner extends TextView implements NewsBanner {

    public PlaceholderNewsBanner(Context context) {
        // Delegates to the two-argument constructor with no attributes, so the default text is set
        // in this case too.
        this(context, null);
    }

    public PlaceholderNewsBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Text given in the layout wins; only an empty text gets the default string resource.
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.annonce);
        }
    }

    @Override
    public void load(LoadListener listener) {
        // Shows the banner and then reports success with this view at once, so the listener is
        // called before load returns.
        load();
        listener.onSuccess(this);
    }

    @Override
    public void load() {
        setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        // The banner and its view are the same object.
        return this;
    }
}
