/*
 * Value object for one menu entry: a title, an optional counter and icon resource id, an optional
 * image URL to load, and the click listener run when the entry is pressed.
 */
package dk.tallazo.android.sportplatform.core.fragments.menu;

import android.view.View;

public class MenuItemVO {

    public String imageToLoad;
    public String title;
    public int counter;
    public View.OnClickListener onClickListener;
    public int iconId;

    public MenuItemVO(String title, View.OnClickListener onClickListener) {
        this.title = title;
        this.onClickListener = onClickListener;
    }

    public MenuItemVO(String title, int counter, int iconId, View.OnClickListener onClickListener) {
        this.title = title;
        this.counter = counter;
        this.iconId = iconId;
        this.onClickListener = onClickListener;
    }

    public MenuItemVO(String title, int counter, View.OnClickListener onClickListener) {
        this.title = title;
        this.counter = counter;
        this.onClickListener = onClickListener;
    }

    /**
     * Builds a key from the owning section and this title: section order 0, title "Live", item
     * "Top" gives "0::Live::Top". Two items with the same title in one section share a key.
     */
    public String getTag(SectionVO sectionVO) {
        return sectionVO.order + "::" + sectionVO.title +  "::" +title;
    }

}
