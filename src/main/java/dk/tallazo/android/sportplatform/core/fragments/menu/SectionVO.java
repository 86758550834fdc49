/*
 * Value object for one menu section header, placed by an integer order, with an optional icon,
 * counter and click listener. Constructors leave every field not passed at its default of 0, false
 * or null.
 */
package dk.tallazo.android.sportplatform.core.fragments.menu;

import android.view.View;

public class SectionVO {

    /**
     * Stays false unless set after construction; the soccer menu sets it on its favourites
     * section.
     */
    public boolean alwaysExpanded;

    /**
     * Gives "order::title", so order 2 and title "Other" give "2::Other". MenuItemVO.getTag
     * extends this form with the item title.
     */
    public Object getTag() {
        return order + "::"+title;
    }

    public String title;
    public int order;
    public View.OnClickListener onClickListener;
    public int counter;
    public int iconId;

    public SectionVO(String title, int order) {
        this.title = title;
        this.order = order;
    }

    public SectionVO(String title, int order, int iconId) {
        this.title = title;
        this.order = order;
        this.iconId = iconId;
    }

    public SectionVO(String title, int order, int iconId, View.OnClickListener onClickListener) {
        this.title = title;
        this.order = order;
        this.iconId = iconId;
        this.onClickListener = onClickListener;
    }


    public SectionVO(String title, int order, View.OnClickListener onClickListener) {
        this.title = title;
        this.order = order;
        this.onClickListener = onClickListener;
    }


}
