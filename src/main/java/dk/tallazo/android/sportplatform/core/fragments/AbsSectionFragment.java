package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.views.SectionLayout;
import dk.tallazo.android.sportplatform.standing.fragments.SectionFragment;

/**
 * Section fragment whose content is a {@link SectionLayout}.
 */
public abstract class AbsSectionFragment extends SectionFragment {

    public static final String TAG = AbsSectionFragment.class.getSimpleName();

    private SectionLayout mSectionLayout;

    public static <T extends AbsSectionFragment> T newInstance(Class<T> fragmentClass) {
        T f = null;
        try {
            // The class needs an accessible no-argument constructor; otherwise null is returned.
            f = fragmentClass.newInstance();
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            // returns null
        }
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SectionLayout sectionLayout = new SectionLayout(getActivity());
        // The layout is found again in onViewCreated by this id, so the two must match.
        sectionLayout.setId(android.R.id.content);
        return sectionLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSectionLayout = (SectionLayout) view.findViewById(android.R.id.content);
        if (mSectionLayout != null) {
            mSectionLayout.setButtonOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onButtonClick();
                }
            });
            // The SeeAll button always starts disabled; subclasses enable it when they need it.
            mSectionLayout.setButtonEnabled(false);
            mSectionLayout.setButtonText(R.string.label_SeeAll);
            onSectionLayoutCreated(mSectionLayout);
        }
    }

    /**
     * This method called when {@link SectionLayout} are already created. You can fill it with data.
     *
     * @param mSectionLayout the created layout
     */
    protected void onSectionLayoutCreated(SectionLayout mSectionLayout) {

    }

    /**
     * Returns currently attached {@link SectionLayout} in this fragment.
     */
    public SectionLayout getSectionLayout() {
        return mSectionLayout;
    }


    /**
     * Called when the button of {@link #mSectionLayout} is clicked. Can be used as {@code SeeAll} button.
     */
    protected void onButtonClick() {

    }
}
