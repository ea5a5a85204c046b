/*
 * Holds one popup row's data: an icon resource id (0 shows no icon), the label text, and any
 * object the caller can look up from the clicked position.
 */
package com.beldetor.library.view.toprightmenu;

/**
 * 右上角菜单项：图标、文字和附带对象（如要打开的 Intent）
 */
public class MenuItem {
    private int icon;
    private String text;
    private Object obj;

    public MenuItem(int icon, String text, Object obj) {
        this.icon = icon;
        this.text = text;
        this.obj = obj;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public Object getObj() {
        return obj;
    }
}
