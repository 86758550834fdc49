/*
 * Shows a title above a full-height list whose rows each display one Group. update copies the
 * groups into the inner adapter, which notifies the list, and every row is rebuilt as a
 * GroupTableListItemView. Taps on a row are forwarded to the current OnGroupClickListener. The
 * listener starts as a no-op, so taps made before setOnGroupClickListener is called do nothing
 * instead of failing.
 */
package dk.tallazo.android.sportplatform.standing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.stage.Group;
import dk.tallazo.android.sportplatform.live.views.FullHeightListView;

import java.util.ArrayList;
import java.util.List;

public class GroupTableListView extends FrameLayout {
	private TextView mTitle;
	private FullHeightListView mList;

	private InnerAdapter mAdapter = new InnerAdapter();

	private OnGroupClickListener mListener = new OnGroupClickListener() {
		@Override
		public void onGroupClicked(Group group) {
		}
	};

	public GroupTableListView(Context context) {
		super(context);
		init();
	}

	public GroupTableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GroupTableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view__standing__group_table, this, true);

		mTitle = (TextView)findViewById(R.id.title);
		mList = (FullHeightListView)findViewById(R.id.list);
		mList.setAdapter(mAdapter);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setTitle(int stringId) {
		setTitle(getContext().getString(stringId));
	}

	public void update(List<Group> groups) {
		// A null or empty list is ignored, so the previously shown groups stay on screen.
		if (groups != null && !groups.isEmpty()) {
			mAdapter.update(groups);
		}
	}

	public void setOnGroupClickListener(OnGroupClickListener listener) {
		mListener = listener;
	}

	private class InnerAdapter extends BaseAdapter {

		private List<Group> mGroups = new ArrayList<Group>();

		/**
		 * The adapter keeps its own list and copies the references into it. Later changes to the
		 * caller's list only show up after update is called again.
		 */
		void update(List<Group> groups) {
			mGroups.clear();
			mGroups.addAll(groups);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return mGroups.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the group's hash code, so ids are only as stable and distinct as
			// Group.hashCode makes them.
			return mGroups.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and a fresh row is built on every call. This means team views
			// appended by GroupTableListItemView.update never carry over to another group.
			GroupTableListItemView view = new GroupTableListItemView(getContext());
			final Group group = mGroups.get(position);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// mListener is read at click time, so a listener set after the rows exist
					// still receives the clicks.
					mListener.onGroupClicked(group);
				}
			});
			view.update(group);
			return view;
		}
	}

	public interface OnGroupClickListener {
		void onGroupClicked(Group group);
	}
}
