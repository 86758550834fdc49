/*
 * Hosts a single fragment whose class comes from the launching intent, and passes all of the
 * intent's extras to it as arguments. When a SportType is given, it sets the matching background
 * image. The action bar shows the given title, and its up button acts as back.
 */
package dk.tallazo.android.sportplatform.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;

import java.lang.reflect.Constructor;

public class DetailsActivity extends BaseSportActivity {

    private static final String LOG_TAG = DetailsActivity.class.getSimpleName();

    private static final String EXTRA_ACTIONBAR_TITLE = "EXTRA_ACTIONBAR_TITLE";
    private static final String EXTRA_FRAGMENT_CLASS = "EXTRA_FRAGMENT_CLASS";
    private static final String EXTRA_SPORT_TYPE = "EXTRA_SPORT_TYPE";

    /**
     * The caller's bundle is merged first and the three keys are added after it, so a bundle entry
     * under the same key is overwritten.
     */
    public static Intent newIntentToStart(Context c, Class clazz, Bundle bundle, String
            actionbarTitle, SportType type) {
        Intent intent = new Intent(c, DetailsActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(EXTRA_ACTIONBAR_TITLE, actionbarTitle);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, clazz);
        intent.putExtra(EXTRA_SPORT_TYPE, type);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // A null type leaves the background set by the layout.
        SportType type = (SportType) getIntent().getSerializableExtra(EXTRA_SPORT_TYPE);
        if (type != null) {
            ImageView bgr = (ImageView) findViewById(R.id.detail_bgr);
            bgr.setImageResource(type.getBgrId());
        }

        // A Class is Serializable, so it comes back out of the extras as it was put in.
        Class fragmentClass = (Class) getIntent().getExtras().get(EXTRA_FRAGMENT_CLASS);

        try {
            // Any failure, such as a missing public no-argument constructor, a class that is not a
            // Fragment or a null class, is only logged, and the container stays empty.
            Constructor<?> ctor = fragmentClass.getConstructor();
            Fragment fragment = (Fragment) ctor.newInstance();
            // The arguments also carry the title, class and sport type extras.
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .commit();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);

        }

        getSupportActionBar().setTitle(getIntent().getExtras().getString(EXTRA_ACTIONBAR_TITLE));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:

                // Skips the back action if the activity is already finishing.
                if (!isFinishing()) {
                    onBackPressed();
                }

                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
