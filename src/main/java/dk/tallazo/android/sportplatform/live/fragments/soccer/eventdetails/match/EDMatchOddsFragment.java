/*
 * Odds section that looks up the configured provider when the first event arrives. On every event
 * it then picks that provider's first offer with the wanted live flag, and shows or hides itself
 * accordingly. Subclasses can change the title and, through isLiveOffer, switch to live offers,
 * which also need the provider's live ticker. A tap sends the odd's tag as the pick to the deep
 * link service off the main thread, then opens the returned URL if the fragment is still added.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.match;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.nostra13.universalimageloader.core.ImageLoader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.io.services.DOIRestApi;
import dk.tallazo.android.sportplatform.core.model.entities.BetOffer;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.entities.ws.DBUpdate;
import dk.tallazo.android.sportplatform.core.model.vo.DeepLinkUrl;
import dk.tallazo.android.sportplatform.core.model.vo.OddsCFG;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The configured odds provider's 1 / X / 2 offer for the event before kick-off. A tap on an odd
 * asks the provider for a deep link and opens it. Hidden while there is no such offer.
 */
public class EDMatchOddsFragment extends EDBaseFragment implements View.OnClickListener {

    /**
     * Tag for the deep link error log.
     */
    private static final String LOG_TAG = EDMatchOddsFragment.class.getSimpleName();

    @Inject
    ApplicationPreferences preferences;

    @Inject
    DOIRestApi doiService;

    private ImageView logo;
    private TextView title;
    private TextView bet1;
    private TextView betx;
    private TextView bet2;

    /**
     * Read once, on the first event. Later updates keep this provider and its id.
     */
    private OddsCFG provider;
    /**
     * 0 when no provider is configured, so only offers whose provider id is 0 can match then.
     */
    private int providerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__ed__match__bet_offer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logo = (ImageView) view.findViewById(R.id.odds_logo);
        title = (TextView) view.findViewById(android.R.id.title);
        bet1 = (TextView) view.findViewById(R.id.bet1);
        betx = (TextView) view.findViewById(R.id.betx);
        bet2 = (TextView) view.findViewById(R.id.bet2);
        // The tags are the picks sent in the deep link, as in the list rows.
        bet1.setTag("1");
        betx.setTag("x");
        bet2.setTag("2");
        bet1.setOnClickListener(this);
        betx.setOnClickListener(this);
        bet2.setOnClickListener(this);
        title.setText(getTitle());

        // Shown once an offer of the provider is found.
        hideImmediately();
    }

    /**
     * Title resource, which subclasses can override.
     */
    protected int getTitle() {
        return R.string.ed_match_odds_title;
    }

    /**
     * Whether this section shows the live offers or the pre-match ones.
     */
    protected boolean isLiveOffer() {
        return false;
    }

    @Override
    protected void onEventLoaded(Event e) {
        super.onEventLoaded(e);
        provider = preferences.getOddsProvider();
        providerId = provider != null ? provider.getOddsProviderId() : 0;
        // The logo is hidden when there is no provider or its logo URL is empty.
        if (provider != null && !TextUtils.isEmpty(provider.getLogoURL())) {
            ImageLoader.getInstance().displayImage(provider.getLogoURL(), logo);
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.GONE);
        }
        updateOdds(e);
    }

    @Override
    public void onEventUpdated(Event e, DBUpdate.TYPE what) {
        super.onEventUpdated(e, what);
        updateOdds(e);
    }

    private void updateOdds(Event e) {
        // Takes the first matching offer in list order and ignores any later match. Example: with
        // provider 7 in the pre-match section, an offer with provider id 7 and isLive false
        // matches.
        BetOffer bo = FluentIterable.from(e.getBetOffers()).firstMatch(new Predicate<BetOffer>() {
            @Override
            public boolean apply(BetOffer input) {
                return input.getProviderId() == providerId && input.isLive() == isLiveOffer();
            }
        }).orNull();

        // Live offers are shown only when the provider has its live ticker on.
        boolean enabled = !isLiveOffer() || (provider != null && provider.isLiveTickerEnabled());
        if (bo != null && enabled) {
            bet1.setText(bo.getOdd1f());
            betx.setText(bo.getOddxf());
            bet2.setText(bo.getOdd2f());
            // Every update sets all three odds and shows the section again. If a later update has
            // no matching offer, the section hides again.
            show();
        } else {
            hideImmediately();
        }
    }

    @Override
    public void onClick(View v) {
        // These values are read here, on the main thread, before the work moves off it. The
        // section is shown only after an event has arrived, so event is set by the time a tap can
        // happen.
        final int pId = providerId;
        // The stake comes from an integer resource.
        final int pStake = getResources().getInteger(R.integer.odds_stake_def);
        final int eventId = event.getEventId();

        // subscribeOn moves the source and the map, including its network call, to the computation
        // scheduler. The result comes back on the main thread.
        Observable.just(String.valueOf(v.getTag())).map(new Func1<String, String>() {
            @Override
            public String call(String vote) {
                String url = null;
                try {
                    // The pick follows the event id. For example, event 123 with tag x gives
                    // 123|x.
                    DeepLinkUrl dpl = doiService.deeplink(pId, pStake, eventId + "|" + vote);
                    url = dpl.url;
                } catch (Exception e) {
                    Log.e(LOG_TAG, "deeplink " + e.getMessage(), e);
                }
                return url;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                // The answer can come after the fragment has left its activity, and startActivity
                // would throw then.
                if (isAdded() && url != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }, RxUtils.DEFAULT_ERROR_ACTION);
    }
}
