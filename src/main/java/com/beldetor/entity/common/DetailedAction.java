/*
 * Holds one action's name, code, action object and icon, all fixed at construction because the
 * class offers getters only.
 */
package com.beldetor.entity.common;

/**
 * 详情页的操作：名称、权限码、动作（Intent、请求码、页面类或 null）和图标
 */
public class DetailedAction {
    private String name;
    private String code;
    private Object action;
    private int iconRes;

    public DetailedAction(String name, String code, Object action, int iconRes) {
        this.name = name;
        this.code = code;
        this.action = action;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the raw Object, so callers must test its type before use and also handle null.
     */
    public Object getAction() {
        return action;
    }

    public int getIconRes() {
        return iconRes;
    }
}
