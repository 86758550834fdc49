package dk.tallazo.android.sportplatform.news.activities;

import android.support.v7.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.google.common.base.Preconditions;

import dk.soldaro.android.sportplatform.news.model.entities.Ad;
import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.activities.BaseSportActivity;
import dk.tallazo.android.sportplatform.core.activities.MainActivity;
import dk.tallazo.android.sportplatform.news.fragments.BaseWebArticleFragment;
import dk.tallazo.android.sportplatform.news.fragments.SportNewsFragment;
import dk.tallazo.android.sportplatform.news.fragments.WebArticleFragment;

/**
 * Activity displaying one news article.
 *
 * <p/> The article is rendered using {@link WebArticleFragment}.
 */
public class NewsArticleActivity extends BaseSportActivity implements BaseWebArticleFragment.Listener {

    /**
     * Creates a new instance intent to start News Article Activity.
     *
     * @throws NullPointerException if ad null
     */
    public static Intent newIntentToStart(Context context, Ad ad) {
        Intent intent = new Intent(context, NewsArticleActivity.class);
        intent.putExtra("EXTRA_SERIALIZABLE_ARTICLE", Preconditions.checkNotNull(ad).getFields().getId());
        return intent;
    }
    /**
     * Creates a new instance intent to start News Article Activity.
     */
    public static Intent newIntentToStart(Context context, int articleId) {
        Intent intent = new Intent(context, NewsArticleActivity.class);
        intent.putExtra("EXTRA_SERIALIZABLE_ARTICLE", articleId);
        return intent;
    }
    /**
     * Creates a new instance intent to start News Article Activity.
     */
    public static Intent newIntentToStartGCM(Context context, int articleId) {
        Intent intent = new Intent(context, NewsArticleActivity.class);
        intent.putExtra("EXTRA_SERIALIZABLE_ARTICLE", articleId);
        // A unique action makes the intent differ from others, so pending intents built from it
        // are not merged.
        intent.setAction("" + System.currentTimeMillis());//it's set just to differentiate this intent from other ones.
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_article);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing or is not an int.
        int id = intent.getIntExtra("EXTRA_SERIALIZABLE_ARTICLE", 0);

        Fragment mFragment = this.getSupportFragmentManager().findFragmentByTag(WebArticleFragment.TAG);
        // After a recreation the fragment manager restores the existing fragment, so a second one
        // is added only on a fresh start.
        if (mFragment == null) {
            this.getSupportFragmentManager().beginTransaction().add(R.id.container, WebArticleFragment.create(id), WebArticleFragment.TAG).commit();
        }

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:

                // Up navigation always opens the news list in MainActivity and finishes this
                // activity, rather than going back through the stack.
                Intent intent = MainActivity.newIntentToStart(this, SportNewsFragment.class, new Bundle());
                startActivity(intent);
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     *
     * <p/>Replaces the current article fragment with a new one for the given article.
     * The transaction is added to the backstack so that user can go back
     * to previous fragment by clicking 'back' button.
     *
     * @param articleID article id.
     */
    @Override
    public void onChangeFragment(int articleID) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment mFragment = getSupportFragmentManager().findFragmentByTag(WebArticleFragment.TAG);
        if(mFragment!=null)
        {
            // Only one fragment with this tag is kept in the container; the removal is part of the
            // back stack entry, so back restores it.
            transaction.remove(mFragment);
        }
        transaction.add(R.id.container, WebArticleFragment.create(articleID), WebArticleFragment.TAG).addToBackStack(null).commit();
    }
}
