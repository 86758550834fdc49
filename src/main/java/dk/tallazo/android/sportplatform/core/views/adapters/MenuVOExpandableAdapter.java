/*
 * Feeds a two-level side menu in which sections are the groups and their menu items are the
 * children, both taken from a multimap keyed by section. group() builds the sorted section list
 * that every position lookup uses, and notifyDataSetChanged reruns it before refreshing. Binding a
 * row shows a title, an icon from a resource or an image URL, and a live-event counter. It also
 * marks the item and section last passed to setCurrentSelectedItem. Sections flagged
 * alwaysExpanded are expanded each time their header binds and show no indicator.
 */
package dk.tallazo.android.sportplatform.core.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.nostra13.universalimageloader.core.ImageLoader;

import dk.tallazo.android.sportplatform.R;
import dk.tallazo.android.sportplatform.core.fragments.menu.MenuItemVO;
import dk.tallazo.android.sportplatform.core.fragments.menu.SectionVO;

import java.util.Comparator;
import java.util.List;

public class MenuVOExpandableAdapter extends BaseExpandableListAdapter {
    private static final String LOG_TAG = MenuVOExpandableAdapter.class.getSimpleName();
    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET = {android.R.attr.state_expanded};
    /**
     * Indexed by expanded state, 0 for collapsed and 1 for expanded. The chosen set is applied to
     * the indicator drawable so a state-list drawable can switch its image.
     */
    private static final int[][] GROUP_STATE_SETS = {
            EMPTY_STATE_SET, // 0
            GROUP_EXPANDED_STATE_SET // 1
    };
    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<SectionVO> groups;
    private ArrayListMultimap<SectionVO, MenuItemVO> items;
    private MenuItemVO currentSelectedItem = null;
    private SectionVO currentSelectedGroup = null;

    public MenuVOExpandableAdapter(Context context, ArrayListMultimap<SectionVO, MenuItemVO> items) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.items = items;
        group();
    }

    public void group() {
        // Sorts the section keys by ascending order; for example, orders 3, 1, 2 end up at
        // positions 2, 0, 1. It must run again whenever sections are added or removed, because
        // getGroup reads only this list.
        groups = FluentIterable.from(items.asMap().keySet()).toSortedList(new Comparator<SectionVO>() {
            @Override
            public int compare(SectionVO lhs, SectionVO rhs) {
                return lhs.order > rhs.order ? 1 : lhs.order == rhs.order ? 0 : -1;
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // Regrouping under the adapter lock, before the base notification, means the list sees the
        // new section order when it queries again.
        synchronized (this) {
            group();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Counts the multimap keys directly rather than the sorted list, so it agrees with
        // getGroup only while group() is current.
        return items.asMap().keySet().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        SectionVO s = getGroup(groupPosition);
        List<MenuItemVO> sub = items.get(s);
        // A section whose only child is null is treated as childless. For example, [null] gives 0,
        // [a, b] gives 2 and an empty list gives 0.
        return sub.size() != 1 || sub.get(0) != null ? items.get(getGroup(groupPosition)).size() : 0;
    }

    @Override
    public SectionVO getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public MenuItemVO getChild(int groupPosition, int childPosition) {
        SectionVO sectionVO = getGroup(groupPosition);
        return items.get(sectionVO).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the title's hash, so they stay the same across re-sorts, as hasStableIds
        // declares. A null child gets id 1.
        return getGroup(groupPosition).title.hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        MenuItemVO mvo = getChild(groupPosition, childPosition);
        return mvo != null ? mvo.title.hashCode() : 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = newChildView(isLastChild, parent);
            holder = new ChildViewHolder();
            holder.selector = convertView.findViewById(R.id.selector);
            holder.title = (TextView) convertView.findViewById(android.R.id.title);
            holder.liveText = (TextView) convertView.findViewById(R.id.live_text);
            holder.counter = (TextView) convertView.findViewById(R.id.counter);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final MenuItemVO item = getChild(groupPosition, childPosition);
        bindView(holder, item);
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {
            convertView = newGroupView(parent);
            holder = new GroupViewHolder();
            holder.selector = convertView.findViewById(R.id.selector);
            holder.title = (TextView) convertView.findViewById(android.R.id.title);
            holder.liveText = (TextView) convertView.findViewById(R.id.live_text);
            holder.counter = (TextView) convertView.findViewById(R.id.counter);
            holder.headerIcon = (ImageView) convertView.findViewById(R.id.menu_header_icon);
            holder.expListIndicator = (ImageView) convertView.findViewById(R.id.explist_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        SectionVO sectionVO = getGroup(groupPosition);
        bindGroupView(holder, sectionVO, isExpanded);

        // The parent has to be an ExpandableListView here, and the group is expanded again on
        // every bind.
        if (sectionVO.alwaysExpanded) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        }

        // No indicator is shown when there is nothing to expand or the section is always expanded.
        // Otherwise the drawable's state follows isExpanded.
        if (getChildrenCount(groupPosition) == 0 || sectionVO.alwaysExpanded) {
            holder.expListIndicator.setVisibility(View.GONE);
        } else {
            holder.expListIndicator.setVisibility(View.VISIBLE);
            int stateSetIndex = isExpanded ? 1 : 0;
            Drawable drawable = holder.expListIndicator.getDrawable();
            if (drawable != null) {
                drawable.setState(GROUP_STATE_SETS[stateSetIndex]);
            }
        }

        return convertView;
    }

    /**
     * Public, so a subclass can inflate its own header layout; newChildView does the same for
     * rows.
     */
    public View newGroupView(ViewGroup parent) {
        return mInflater.inflate(R.layout.menu__header_item, parent, false);
    }

    public View newChildView(boolean isLastChild, ViewGroup parent) {
        return mInflater.inflate(R.layout.menu__list_item, parent, false);
    }

    private void bindView(ChildViewHolder holder, MenuItemVO menuItemVO) {
        holder.title.setText(menuItemVO.title);

        showLiveEventsCount(menuItemVO.counter, holder.counter, holder.liveText);
        if (menuItemVO.iconId > 0) {
            holder.image.setImageResource(menuItemVO.iconId);
            holder.image.setVisibility(View.VISIBLE);
        } else if (menuItemVO.imageToLoad != null) {
            holder.image.setVisibility(View.VISIBLE);
            // The old bitmap is cleared first, so a recycled row does not show the previous item's
            // image while the new one loads.
            holder.image.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(menuItemVO.imageToLoad, holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        // The selector matches by reference, so only the exact instance passed to
        // setCurrentSelectedItem is marked.
        holder.selector.setVisibility(menuItemVO == currentSelectedItem ? View.VISIBLE : View.GONE);
    }

    private void bindGroupView(GroupViewHolder holder, SectionVO sectionVO, final boolean isExpanded) {
        holder.title.setText(sectionVO.title);
        holder.headerIcon.setImageResource(sectionVO.iconId);

        // The section counter shows only while the section is collapsed; once expanded, the
        // children's own counters are visible instead.
        if (sectionVO.counter != 0 && !isExpanded) {
            showLiveEventsCount(sectionVO.counter, holder.counter, holder.liveText);
        } else {
            showLiveEventsCount(0, holder.counter, holder.liveText);
        }
        holder.selector.setVisibility(sectionVO == currentSelectedGroup ? View.VISIBLE : View.GONE);
    }

    private void showLiveEventsCount(int counterValue, TextView counter, TextView liveText) {
        // Zero or a negative value hides both the number and the live label.
        if (counterValue > 0) {
            counter.setText(String.valueOf(counterValue));
            counter.setVisibility(View.VISIBLE);
            liveText.setVisibility(View.VISIBLE);
        } else {
            counter.setVisibility(View.GONE);
            liveText.setVisibility(View.GONE);
        }
    }

    /**
     * Either index is -1 when the section or the item is absent, as List.indexOf reports.
     */
    public Pair<Integer, Integer> getChildPosition(SectionVO section, MenuItemVO item) {
        int groupPosition = groups.indexOf(section);
        int childPosition = items.get(section).indexOf(item);
        return new Pair<>(groupPosition, childPosition);
    }

    /**
     * Only stores the selection; rows show it after the next notifyDataSetChanged or rebind.
     */
    public void setCurrentSelectedItem(MenuItemVO currentSelectedItem, SectionVO currentSelectedGroup) {
        this.currentSelectedItem = currentSelectedItem;
        this.currentSelectedGroup = currentSelectedGroup;
    }

    static class GroupViewHolder {
        View selector;
        TextView title;
        TextView liveText;
        TextView counter;
        ImageView headerIcon;
        ImageView expListIndicator;
    }

    static class ChildViewHolder {
        View selector;
        TextView title;
        TextView liveText;
        TextView counter;
        ImageView image;
    }
}
