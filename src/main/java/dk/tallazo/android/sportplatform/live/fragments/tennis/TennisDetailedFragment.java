/*
 * Shows the detail screen for one tennis event on top of InfoDetailFragment. newInstance stores
 * the event id in the arguments, onCreate injects dependencies and reads that id, and onAttach
 * requires the host activity to supply events through IEventManageable. onActivityCreated
 * subscribes to the host's event subject on the main thread; the first non-null event is kept and
 * may add a ranking tab after the match tab from getTabsConfiguration, through the inherited
 * descriptors and tabsView. onDestroyView ends the subscription.
 */
package dk.tallazo.android.sportplatform.live.fragments.tennis;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.db.DataProvider;
import dk.tallazo.android.sportplatform.core.fragments.InfoDetailFragment;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.core.model.vo.VPBFragmentDescriptor;
import dk.tallazo.android.sportplatform.core.rx.RxUtils;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.IEventManageable;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisMatchInfoFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabMatchFragment;
import dk.tallazo.android.sportplatform.live.fragments.tennis.eventdetails.TennisTabWorldRankFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TennisDetailedFragment extends InfoDetailFragment {

  public static final java.lang.String EXTRA_EVENT_ID = "EXTRA_EVENT_ID";

  @Inject
  DataProvider dataProvider;

  /**
   * Holds the first non-null event received; once it is set, later emissions are ignored, so
   * onEventLoaded adds at most one ranking tab while this field stays set.
   */
  Event event;

  int eventId;

  protected IEventManageable eventManagable;

  private Subscription subscription;


  public static TennisDetailedFragment newInstance(int eventId) {
    TennisDetailedFragment eventFragment = new TennisDetailedFragment();
    Bundle args = new Bundle();
    args.putInt(EXTRA_EVENT_ID, eventId);
    eventFragment.setArguments(args);
    return eventFragment;

  }

  @Override
  protected List<VPBFragmentDescriptor> getTabsConfiguration() {
    List<VPBFragmentDescriptor> descriptors = new ArrayList<VPBFragmentDescriptor>();

    // Match data should always be displayed
    descriptors.add(new VPBFragmentDescriptor(TennisTabMatchFragment.class, R.string.ed_tab_the_match));
    return descriptors;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills dataProvider from the shared object graph through the generated inject adapter.
    SportServiceModule.getObjectGraph().inject(this);
    // Needs the arguments set by newInstance; a fragment built without them has null arguments,
    // and this line then throws.
    eventId = getArguments().getInt(EXTRA_EVENT_ID);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (!(activity instanceof IEventManageable)) {
      // An Error rather than an Exception, so handlers that catch only Exception do not stop it;
      // the host must implement IEventManageable.
      throw new Error("yo");
    }
    eventManagable = (IEventManageable) activity;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ImageView ibgr = (ImageView) view.findViewById(R.id.background_image);
    // Null-checked so that layouts without a background image view are accepted.
    if (ibgr != null)
        ibgr.setImageResource(SportType.TENNIS.getBgrId());
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    subscription = eventManagable
            .getEventSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<Event>() {
              @Override
              public void call(Event event) {
                if (event != null && TennisDetailedFragment.this.event == null) {
                  TennisDetailedFragment.this.event = event;
                  onEventLoaded(event);
                }
              }
            })
            .subscribe(RxUtils.DEFAULT_NONE_ACTION, RxUtils.DEFAULT_ERROR_ACTION);
  }

  @Override
  public void onDestroyView() {
    // Unsubscribing before super.onDestroyView stops event callbacks before the views they touch
    // are torn down.
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
    super.onDestroyView();
  }

  private void onEventLoaded(Event loadedEvent) {
    // A men's single takes precedence, giving the ATP rank tab; a women's single gives the WTA
    // rank tab; for any other event no tab is added, but the tabs view is still notified.
    if (loadedEvent.getProperties().isTennisManSingle()) {
      descriptors.add(new VPBFragmentDescriptor(TennisTabWorldRankFragment.class, R.string.ed_tab_atp_rank));
    }
    else
    if (loadedEvent.getProperties().isTennisWomanSingle()) {
      descriptors.add(new VPBFragmentDescriptor(TennisTabWorldRankFragment.class, R.string.ed_tab_wta_rank));
    }
    tabsView.notifyDescriptorsChanged();
  }




  @Override
  public Fragment createInfoFragment() {
    return new TennisMatchInfoFragment();
  }

  @Override
  public IInfoViewAnimationDelegate getInfoViewAnimationDelegate() {
    // Looks up the child fragment in the info container and returns it only if it implements the
    // delegate; otherwise, or if none is there, the result is null.
    Fragment f = getChildFragmentManager().findFragmentById(R.id.info_container);
    return f instanceof IInfoViewAnimationDelegate ? (IInfoViewAnimationDelegate) f : null;
  }

}
