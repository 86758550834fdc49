/*
 * Watches the scroll offset of an EDScrollView to swap between a full scoreboard and a compact
 * names bar, and between the real tab row and the tabs_fake view. onFinishInflate binds the
 * children and registers the listener. onEventLoaded and onEventUpdated pass event data to both
 * scoreboard views.
 */
package dk.tallazo.android.sportplatform.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.model.entities.Event;

public class ScrollRelativeLayout extends FrameLayout {

	EDScrollView scrollView;
	ViewGroup content;
	TBScoreboardView tbScoreboardView;
	TBScoreboardNamesView tbScoreboardNamesView;
	ViewGroup tabs;

	public ScrollRelativeLayout (Context context) {
		super(context);
	}

	public ScrollRelativeLayout (Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollRelativeLayout (Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();

		content = (ViewGroup) findViewById(R.id.content);
		tbScoreboardView = (TBScoreboardView) findViewById(R.id.scoreboard);
		scrollView = (EDScrollView) findViewById(R.id.scroll);
		tabs = (ViewGroup) findViewById(R.id.tabs);

		tbScoreboardNamesView = (TBScoreboardNamesView) findViewById(R.id.short_scoreboard);

		scrollView.setScrollChangeListener(new EDScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChanged (int l, int t, int oldl, int oldt) {

				// Once the offset t passes the scoreboard's collapsible plus shiftable heights,
				// the full scoreboard turns INVISIBLE and the compact view is shown. INVISIBLE
				// keeps the scoreboard's space, so the content does not jump.
				if (t >  tbScoreboardView.getCollapsableContentHeight() + tbScoreboardView.getShiftableContentHeight()) {
					tbScoreboardView.setVisibility(View.INVISIBLE);
					tbScoreboardNamesView.showWithAnimation();
				} else {
					tbScoreboardNamesView.hideWithAnimantion();
					tbScoreboardView.setVisibility(View.VISIBLE);
				}

				// Example: a 600-pixel scoreboard and a 150-pixel short scoreboard give a
				// threshold of 450; past it, tabs_fake takes the place of the real tabs.
				if (t > tbScoreboardView.getMeasuredHeight() - findViewById(R.id.short_scoreboard).getMeasuredHeight()) {
					findViewById(R.id.tabs_fake).setVisibility(View.VISIBLE);
					tabs.setVisibility(View.INVISIBLE);
				} else {
					findViewById(R.id.tabs_fake).setVisibility(View.INVISIBLE);
					tabs.setVisibility(View.VISIBLE);
				}
			}

			@Override public void onFling(int velocityY) {
				// Only a fling faster than 2000 shows the compact bar at once; slower flings leave
				// that to the scroll checks.
				if (velocityY > 2000) {
					tbScoreboardNamesView.showOnFling();
				}
			}
		});

	}

	public void onEventLoaded (Event mEvent) {
		tbScoreboardView.onEventLoaded(mEvent);
		tbScoreboardNamesView.onEventLoaded(mEvent);
	}


	public void onEventUpdated (Event e) {
		tbScoreboardView.onEventUpdated(e);
		// The names view is refreshed through onEventLoaded here as well.
		tbScoreboardNamesView.onEventLoaded(e);
	}
}
