/*
 * Wraps the library article fragment in a child container and mirrors its state in this fragment's
 * own views. onCreate adds the fragment from createArticleFragment, onCreateView finds the
 * progress and error views and starts listening for the library's local broadcasts, and
 * onDestroyView stops listening, so the receiver runs only while those views exist. The host
 * activity must implement Listener, because onAttach casts the context to it.
 */
package dk.tallazo.android.sportplatform.news.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.soldaro.android.sportplatform.news.fragments.NewsArticleConstants;
import dk.tallazo.android.sportplatform.R;

/**
 * Hosts an article fragment of the news library and acts on its local broadcasts: progress while
 * the article loads, a message when it fails, the article title as the activity title, and a
 * related article tapped goes to the activity as {@link Listener#onChangeFragment(int)}.
 */
public abstract class BaseWebArticleFragment extends Fragment {

    /**
     * Implemented by the activity that shows the article.
     */
    public interface Listener {

        /**
         * Called when the article asks for another article to be shown instead.
         */
        void onChangeFragment(int articleId);
    }

    /**
     * Set from the activity in onAttach and cleared in onDetach.
     */
    private Listener mListener;
    private View mProgressView;
    private View mErrorView;

    private final BroadcastReceiver mArticleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A new load clears an earlier error before the progress shows.
            if (NewsArticleConstants.ACTION_ARTICLE_UPDATING.equals(action)) {
                mErrorView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.VISIBLE);
            } else if (NewsArticleConstants.ACTION_ARTICLE_UPDATED.equals(action)) {
                mProgressView.setVisibility(View.GONE);
            } else if (NewsArticleConstants.ACTION_LOAD_ERROR.equals(action)) {
                mProgressView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            } else if (NewsArticleConstants.ACTION_ARTICLE_CURRENT.equals(action)) {
                // The receiver is registered only while the view exists, so the fragment is
                // attached and getActivity returns its activity.
                getActivity().setTitle(intent.getStringExtra(NewsArticleConstants.EXTRA_TITLE));
            } else if (NewsArticleConstants.ACTION_ARTICLE_NEW.equals(action)) {
                // A missing id extra reaches the listener as 0.
                mListener.onChangeFragment(intent.getIntExtra(NewsArticleConstants.EXTRA_ARTICLE_ID, 0));
            }
        }
    };

    /**
     * The library fragment that shows the article; called once, when this fragment is first
     * created.
     */
    protected abstract Fragment createArticleFragment();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement Listener.
        mListener = (Listener) context;
    }

    @Override
    public void onDetach() {
        // Cleared before super, so the detached fragment keeps no reference to the activity.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After a recreation the child fragment manager brings the article back itself.
        if (savedInstanceState == null) {
            // Added once per fresh creation; the container id must exist in this fragment's
            // layout, which is inflated later, in onCreateView.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.news_article_container, createArticleFragment())
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_article, container, false);

        mProgressView = view.findViewById(R.id.news_article_progress);
        mErrorView = view.findViewById(R.id.news_article_error);

        // Registered with the view rather than in onResume: the article fragment announces its
        // first load while it is being created, before this fragment is started. An article
        // replaced onto the back stack loses its view, so only the shown article listens.
        IntentFilter filter = new IntentFilter();
        filter.addAction(NewsArticleConstants.ACTION_ARTICLE_UPDATING);
        filter.addAction(NewsArticleConstants.ACTION_ARTICLE_UPDATED);
        filter.addAction(NewsArticleConstants.ACTION_LOAD_ERROR);
        filter.addAction(NewsArticleConstants.ACTION_ARTICLE_CURRENT);
        filter.addAction(NewsArticleConstants.ACTION_ARTICLE_NEW);
        // LocalBroadcastManager delivers within this app only, and to every receiver registered
        // for the action.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mArticleReceiver, filter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so no broadcast reaches views that are
        // gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mArticleReceiver);
        super.onDestroyView();
    }
}
