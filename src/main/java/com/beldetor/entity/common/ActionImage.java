/*
 * Bundles an int icon resource, a label and an untyped action object for one image entry.
 */
package com.beldetor.entity.common;

public class ActionImage {
    private int iconRes;
    private String text;
    /**
     * Typed as Object, so users must check its runtime type before casting.
     */
    private Object actionObj;

    /**
     * Leaves iconRes at 0 and both references null until the setters fill them.
     */
    public ActionImage() {
    }

    public ActionImage(int iconRes, String text, Object actionObj) {
        this.iconRes = iconRes;
        this.text = text;
        this.actionObj = actionObj;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getActionObj() {
        return actionObj;
    }

    public void setActionObj(Object actionObj) {
        this.actionObj = actionObj;
    }
}
