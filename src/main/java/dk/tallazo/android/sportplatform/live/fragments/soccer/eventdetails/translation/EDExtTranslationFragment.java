/*
 * Soccer commentary as a block of fixed height. newInstance merges the base event arguments with
 * the sport arguments from withArgs, and onViewCreated resizes the pager that the parent class
 * sets up.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.translation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.vo.SportType;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

/**
 * The soccer commentary (incidents, and comments when the event has live stats) embedded in a
 * column of the tablet match tab, with a pager of fixed height.
 */
public class EDExtTranslationFragment extends EDTranslationFragment {

    public static EDExtTranslationFragment newInstance(int eventId) {
        EDExtTranslationFragment fragment = new EDExtTranslationFragment();
        Bundle args = EDBaseFragment.createArguments(eventId);
        // putAll copies the soccer sport arguments into the event bundle; a key present in both
        // takes the sport value.
        args.putAll(withArgs(SportType.SOCCER));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inside a scrolling column the pager gets no height of its own.
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // The height comes from a dimension resource in pixels, so it follows screen density.
        lp.height = getResources().getDimensionPixelSize(R.dimen.ed_ext_translation_height);
        viewPager.setLayoutParams(lp);
    }
}
