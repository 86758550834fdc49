/*
 * Keeps its parent's info/detail behaviour but inflates the no-scrollable-content layout, which
 * must still provide the containers and tab view the parent looks up by id.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;

public abstract  class InfoDetailNoScrollableContentFragment extends InfoDetailFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common__info_detail_no_scrollable_content_fragment, container, false);
    }

}
