/*
 * Base layout for a small event-detail widget, made of a header, a body and a "show all" button.
 * onCreateView inflates the frame and places the header and body views supplied by the subclass
 * into their containers. onViewCreated wires the button to report the current event to
 * onShowAllClick. Subclasses switch the button's visibility through the show and hide helpers.
 */
package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;
import dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails.EDBaseFragment;

public abstract class AbsSmallWidgetFragment extends EDBaseFragment {

    private Button btnShowAll;

    public abstract View onInflateHeader(LayoutInflater inflater, ViewGroup container);

    public abstract View onInflateBody(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_abs_small_widget, container, false);

        ViewGroup header = (ViewGroup) view.findViewById(R.id.header);
        // Each hook is given the container it will be added to, and its returned view is added
        // there.
        header.addView(onInflateHeader(inflater, header));

        ViewGroup body = (ViewGroup) view.findViewById(R.id.body);
        body.addView(onInflateBody(inflater, body));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnShowAll = (Button) view.findViewById(R.id.showAll);
        btnShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowAllClick(getEvent());
            }
        });
    }

    protected void showShowAllButton() {
        // Both helpers do nothing before onViewCreated has found the button.
        if (btnShowAll != null) btnShowAll.setVisibility(View.VISIBLE);
    }

    protected void hideShowAllButton() {
        // GONE removes the button from the layout, so it takes no space, unlike INVISIBLE.
        if (btnShowAll != null) btnShowAll.setVisibility(View.GONE);
    }

    public abstract void onShowAllClick(Event e);
}
