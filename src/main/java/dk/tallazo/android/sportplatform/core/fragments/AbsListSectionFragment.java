package dk.tallazo.android.sportplatform.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.views.ListSectionLayout;
import dk.tallazo.android.sportplatform.standing.fragments.SectionFragment;

/**
 * Section fragment whose content is a {@link ListSectionLayout} with a {@code SeeAll} button.
 */
public abstract class AbsListSectionFragment extends SectionFragment {

    /**
     * Base for list sections; the SeeAll button is enabled only for a limited item count.
     */
    public static final String TAG = AbsListSectionFragment.class.getSimpleName();
    protected static final String EXTRA_COUNT = TAG + ".EXTRA_COUNT";
    /**
     * 0 marks no limit and is also the default when the argument is absent.
     */
    public static final int INDEFINITE = 0;
    public static final int ALL = Integer.MAX_VALUE;
    private ListSectionLayout mListSectionLayout;
    private int mMaxItemCount;

    protected AbsListSectionFragment() {
        super();
        // An empty arguments bundle is set up front so that getArguments() in onCreate is never
        // null.
        setArguments(new Bundle());
    }

    /**
     * @param maxItemCount maximal number of items in a list
     * @return instance of fragment, or null if it can't be instantiated
     */
    public static <T extends AbsListSectionFragment> T newInstance(Class<T> fragmentClass, int maxItemCount) {
        T f = null;
        try {
            f = fragmentClass.newInstance();
            f.setArguments(withArgs(maxItemCount));
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            f = null;
        }
        return f;
    }


    /**
     * If you want to specify {@code maxItemCount}, you must call {@link #newInstance(Class, int)}.
     *
     * @return instance of fragment
     */
    public static <T extends AbsListSectionFragment> T newInstance(Class<T> fragmentClass) {
        return newInstance(fragmentClass, INDEFINITE);
    }

    /**
     * Utility method create args
     *
     * @param maxItemCount maximal number of items
     * @return arguments bundle holding {@code maxItemCount}
     */
    public static Bundle withArgs(int maxItemCount) {
        Bundle b = new Bundle();
        b.putInt(EXTRA_COUNT, maxItemCount);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* If you want to specify maxItemCount, you must call newInstance(Class, int) */
        mMaxItemCount = getArguments().getInt(EXTRA_COUNT, INDEFINITE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListSectionLayout listSectionLayout = new ListSectionLayout(getActivity());
        listSectionLayout.setId(android.R.id.list);
        return listSectionLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListSectionLayout = (ListSectionLayout) view.findViewById(android.R.id.list);
        if (mListSectionLayout != null) {
            mListSectionLayout.setButtonOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onButtonClick();
                }
            });
            mListSectionLayout.setOnItemClickListener(new ListSectionLayout.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    AbsListSectionFragment.this.onItemClick(view, position);
                }
            });
            // The button is disabled for INDEFINITE and for ALL, since in both cases every item is
            // already listed.
            mListSectionLayout.setButtonEnabled(mMaxItemCount != INDEFINITE && ALL != mMaxItemCount);
            mListSectionLayout.setButtonText(R.string.label_SeeAll);
            onListSectionLayoutCreated(mListSectionLayout, savedInstanceState);
            // The count is set after the subclass hook, so the limit applies to whatever the hook
            // filled in.
            mListSectionLayout.setCount(mMaxItemCount);
        }
    }

    /**
     * This method called when {@link ListSectionLayout} are already created. You can fill it with data.
     *
     * @param mListSectionLayout the created layout
     */
    protected void onListSectionLayoutCreated(ListSectionLayout mListSectionLayout, Bundle savedInstanceState) {

    }

    /**
     * Returns currently attached {@link ListSectionLayout} in this fragment.
     */
    public ListSectionLayout getListSectionLayout() {
        return mListSectionLayout;
    }

    /**
     * Maximal number of items in the list.
     */
    public int getMaxItemCount() { return mMaxItemCount; }

    /**
     * Called when the button of {@link #mListSectionLayout} is clicked. Can be used as {@code SeeAll} button.
     */
    protected void onButtonClick() {

    }

    /**
     * This method called when user clicks on specific {@code position} in list from {@link #mListSectionLayout}.
     *
     * @param position the position of the view in the list
     */
    protected void onItemClick(View view, int position) {

    }
}
