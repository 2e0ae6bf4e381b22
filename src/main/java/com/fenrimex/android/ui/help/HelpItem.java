/*
 * Holds the values for one help row: a title and an icon resource that HelpAdapter shows, a
 * selected flag set only at construction, and an untyped payload that getData returns. None of
 * these can change after construction.
 */
package com.fenrimex.android.ui.help;

public class HelpItem {
    private String title;
    private boolean selected;
    private int iconRes;
    private Object data;

    public HelpItem(String title, boolean selected, int iconRes, Object data) {
        this.title = title;
        this.selected = selected;
        this.iconRes = iconRes;
        this.data = data;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public Object getData() {
        return data;
    }
}
