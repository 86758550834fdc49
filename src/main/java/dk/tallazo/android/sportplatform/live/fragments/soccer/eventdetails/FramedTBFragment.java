/*
 * Hosts another fragment inside a framed layout. newInstance or withArgs packs the child's class
 * name and optional argument bundle into this fragment's arguments. onCreate unpacks them,
 * onCreateView inflates the frame, and onViewCreated adds the child into R.id.container, tagged
 * with the class name, unless the child manager already holds it.
 */
package dk.tallazo.android.sportplatform.live.fragments.soccer.eventdetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dk.tallazo.android.sportplatform.R;

/**
 * Decorator fragment, which wraps given inner fragment
 * inside {@link R.layout.fragment__ed__ext__framed_tb}
 */
public class FramedTBFragment extends Fragment
{
    public static final String TAG = FramedTBFragment.class.getSimpleName();
	/**
	 * Keys are prefixed with TAG, giving for example
	 * "FramedTBFragment.EXTRA_CHILD_FRAGMENT_CLASS_NAME".
	 */
	private static final String EXTRA_CHILD_FRAGMENT_CLASS_NAME = TAG + ".EXTRA_CHILD_FRAGMENT_CLASS_NAME";
	private static final String EXTRA_CHILD_FRAGMENT_ARGUMENTS = TAG + ".EXTRA_CHILD_FRAGMENT_ARGUMENTS";
	private String mChildFragmentClassName;
	private Bundle mChildFragmentArguments;

	public static FramedTBFragment newInstance( Class<? extends Fragment> clazz, Bundle arguments ) {
		FramedTBFragment fragment = new FramedTBFragment();
		fragment.setArguments( withArgs( clazz, arguments ) );
		return fragment;
	}

	public static FramedTBFragment newInstance( Class<? extends Fragment> clazz ) {
		return newInstance( clazz, null );
	}

	/**
	 * Example: withArgs(EDFormCurrentFragment.class, null) stores that class's canonical name and
	 * a null bundle, so the child is later created without arguments.
	 */
	public static Bundle withArgs( Class<? extends Fragment> clazz, Bundle arguments ) {
		Bundle args = new Bundle();
		args.putString( EXTRA_CHILD_FRAGMENT_CLASS_NAME, clazz.getCanonicalName() );
		args.putBundle( EXTRA_CHILD_FRAGMENT_ARGUMENTS, arguments );
		return args;
	}

	/**
	 * Android recreates fragments through a public no-argument constructor, which is why the child
	 * data travels in arguments instead of fields.
	 */
	public FramedTBFragment() {
    }

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// Arguments are required; an instance made without newInstance or withArgs fails here.
		if ( getArguments() == null ) {
			throw new IllegalStateException();
		}
        mChildFragmentClassName = getArguments().getString( EXTRA_CHILD_FRAGMENT_CLASS_NAME );
        mChildFragmentArguments = getArguments().getBundle( EXTRA_CHILD_FRAGMENT_ARGUMENTS );
	}

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment__ed__ext__framed_tb, container, false );
    }

	/**
	 * Create inner fragment, if it hasn't been created.
     */
	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );

		// After recreation, the child manager restores the earlier child under the same tag, so
		// the lookup stops a second copy from being added.
		Fragment child = getChildFragmentManager().findFragmentByTag( mChildFragmentClassName );
    	if ( child == null ) {
    		getChildFragmentManager().beginTransaction()
    				.add( R.id.container, Fragment.instantiate( getActivity(), mChildFragmentClassName, mChildFragmentArguments ), mChildFragmentClassName )
    				.commit();
		}
	}
}
