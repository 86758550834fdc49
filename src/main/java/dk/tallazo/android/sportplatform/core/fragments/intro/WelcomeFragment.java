/*
 * First intro screen with two buttons: set up moves the host BaseIntroActivity to its next screen,
 * while skip records in preferences that the intro was skipped, ends the intro and logs an
 * analytics event.
 */
package dk.tallazo.android.sportplatform.core.fragments.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.SportServiceModule;
import dk.tallazo.android.sportplatform.core.activities.BaseIntroActivity;
import dk.tallazo.android.sportplatform.core.ads.AnalyticLogEvents;
import dk.tallazo.android.sportplatform.core.preferences.ApplicationPreferences;

import javax.inject.Inject;

public class WelcomeFragment extends Fragment implements View.OnClickListener {

    @Inject
    ApplicationPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection happens in onCreateView, before any click can reach onClick, so preferences is
        // set by the time skip is pressed.
        SportServiceModule.getObjectGraph().inject(this);
        return inflater.inflate(R.layout.fragment__intro__welcome, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        obtainViews(view);
    }

    private void obtainViews(View rootView) {
        rootView.findViewById(R.id.intro__set_up_button).setOnClickListener(this);
        rootView.findViewById(R.id.intro__skip_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.intro__set_up_button:
                ((BaseIntroActivity)getActivity()).nextScreen();
                break;

            case R.id.intro__skip_button:
                // The skip flag is saved before finishIntro, and the analytics event is logged
                // afterwards using the same activity.
                preferences.skipIntro(true);
                ((BaseIntroActivity)getActivity()).finishIntro();
                AnalyticLogEvents.getInstance(getActivity()).logEvent("startupflow:2:skip");
                break;
        }
    }
}
