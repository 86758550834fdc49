/*
 * Stand-in for the Android sample's SlidingTabLayout (not served by any registry), written from its
 * callers: a scrollable strip with one tab per ViewPager page that follows the pager and selects
 * its page on tap, with an indicator under the selected tab.
 */
package com.example.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private int tabViewLayoutId;
    private int tabViewTextViewId;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    public void setSelectedIndicatorColors(final int... colors) {
        setCustomTabColorizer(new TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return colors[position % colors.length];
            }

            @Override
            public int getDividerColor(int position) {
                return tabStrip.dividerColors[position % tabStrip.dividerColors.length];
            }
        });
    }

    public void setDividerColors(int... colors) {
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        if (viewPager != null) {
            // Only page selections are followed, not scroll offsets, so the indicator jumps to the
            // new tab instead of sliding with the swipe as in the sample.
            viewPager.addOnPageChangeListener(new PageListener(viewPager));
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView title;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                title = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                // The sample's default tab also sets its own text size, bold type, all caps, a
                // touch background and 16dp padding; this one keeps TextView defaults with 12dp
                // padding.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
                title.setPadding(padding, padding, padding, padding);
                tabView = title;
            }
            if (title == null && tabView instanceof TextView) {
                title = (TextView) tabView;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Tabs always share the width equally; the sample sizes them to their content unless
            // even distribution is turned on.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            tabStrip.addView(tabView, lp);
        }
        tabStrip.select(viewPager.getCurrentItem());
    }

    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        private final ViewPager pager;

        PageListener(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public void onPageSelected(int position) {
            if (pager != viewPager) {
                return;
            }
            tabStrip.select(position);
            View selected = tabStrip.getChildAt(position);
            if (selected != null) {
                smoothScrollTo(selected.getLeft(), 0);
            }
        }
    }

    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final int indicatorHeight;
        private TabColorizer colorizer;
        private int[] dividerColors = {0x20000000};
        private int selected;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        }

        void select(int position) {
            selected = position;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (i > 0) {
                    paint.setColor(colorizer != null ? colorizer.getDividerColor(i) : dividerColors[i % dividerColors.length]);
                    // Dividers are one pixel wide here, and the sample's bottom border under the
                    // whole strip is not drawn.
                    canvas.drawRect(tab.getLeft(), height / 4, tab.getLeft() + 1, height * 3 / 4, paint);
                }
                if (i == selected) {
                    paint.setColor(colorizer != null ? colorizer.getIndicatorColor(i) : 0xFF33B5E5);
                    canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, paint);
                }
            }
        }
    }
}
