/*
 * Base for tournament screens that stack section fragments in one vertical container. It shows a
 * progress bar until a section appears, or an empty label once none is left. Subclasses add
 * sections through Screen from onCreate, and onViewCreated attaches each one as a hidden child
 * fragment tagged by its class name. Sections then call onSectionShowed to be revealed, or
 * onSectionEmpty to drop out of mSections; the label appears when that list runs empty.
 */
package dk.tallazo.android.sportplatform.standing.fragments.screens;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.standing.fragments.SectionFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class ScreenFragment extends DialogFragment {

    /**
     * Every section added through Screen, used to attach child fragments; unlike mSections it
     * doesn't shrink when a section reports empty.
     */
    private final List<SectionFragment> mContainedFragments = new ArrayList<>();

    private LinearLayout llVerticalContainer;
    private View mEmpty;
    private ProgressBar mProgressBar;
    /**
     * Sections still expected to show content; once it is empty, updateScreen switches to the
     * empty label.
     */
    private final List<SectionFragment> mSections = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onScreenCreated(new Screen());
    }

    /**
     * Needs the view from onCreateView, since it touches the progress bar and the label. Sections
     * are added hidden, so this show transaction is what makes one visible.
     */
    public void onSectionShowed(SectionFragment fragment) {
        mProgressBar.setVisibility(View.GONE);
        mEmpty.setVisibility(View.INVISIBLE);
        // With either fragment detached, the show transaction is skipped, but the progress bar and
        // label still change.
        if (!isDetached() && !fragment.isDetached()) {
            getChildFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    public void onSectionEmpty(SectionFragment fragment) {
        mSections.remove(fragment);
        updateScreen();
    }

    /**
     * Only ever switches to the empty state; while sections remain it leaves the progress bar as
     * it is.
     */
    private void updateScreen() {
        if (mSections.isEmpty()) {
            mProgressBar.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment__base_linear_vertical, container, false);
        mEmpty = v.findViewById(R.id.label);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progress);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llVerticalContainer = (LinearLayout) view.findViewById(R.id.vertical_container);
        addFragments();
        // A screen whose subclass added no sections shows the empty label right away.
        updateScreen();
    }

    private void addFragments() {
        llVerticalContainer.removeAllViews();
        for (Fragment fragment : mContainedFragments) {
            // The tag is the class's simple name, so a child restored by the fragment manager
            // after recreation is found and kept instead of adding the new instance built in
            // onCreate.
            Fragment existing = getChildFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
            if (existing == null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.vertical_container, fragment, fragment.getClass().getSimpleName())
                        .hide(fragment)
                        .commit();
            } else if (existing != fragment && existing instanceof SectionFragment && mSections.remove(fragment)) {
                // A restored section reports in place of the new instance created in onCreate.
                mSections.add((SectionFragment) existing);
            }
        }
    }

    protected abstract void onScreenCreated(Screen screen);

    /**
     * Collects sections during onScreenCreated; each accepted section goes into both lists, and
     * null or empty input is ignored.
     */
    protected class Screen {
        public void add(SectionFragment sectionFragment) {
            if (sectionFragment != null) {
                mSections.add(sectionFragment);
                mContainedFragments.add(sectionFragment);
            }
        }

        /**
         * Empties both lists only; sections already attached as child fragments stay attached.
         */
        public void clearFragments() {
            mSections.clear();
            mContainedFragments.clear();
        }

        public void addAll(Collection<? extends SectionFragment> sectionFragments) {
            if (sectionFragments != null && !sectionFragments.isEmpty()) {
                mSections.addAll(sectionFragments);
                mContainedFragments.addAll(sectionFragments);
            }
        }
    }
}
