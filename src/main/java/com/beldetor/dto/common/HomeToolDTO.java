/*
 * Describes one home grid cell. Three constructors build it in layers, each delegating to the
 * shorter one, and getters expose the values. Equality and hashing use only type, spanSize and
 * title, so cells that differ only in icon, target class, number or tip count as equal.
 */
package com.beldetor.dto.common;

/**
 * 首页格子。type 1 分区标题，3 指标，6 待办；spanSize 为 6 列中所占列数
 */
public class HomeToolDTO {
    private int type;
    private int spanSize;
    private String title;
    private int iconRes;
    private Class aClass;
    private String number;
    private String tip;

    public HomeToolDTO(int type, int spanSize, String title) {
        this.type = type;
        this.spanSize = spanSize;
        this.title = title;
    }

    /**
     * Chains to the three-argument constructor and then adds the icon, target class and number,
     * leaving tip null.
     */
    public HomeToolDTO(int type, int spanSize, String title, int iconRes, Class aClass, String number) {
        this(type, spanSize, title);
        this.iconRes = iconRes;
        this.aClass = aClass;
        this.number = number;
    }

    /**
     * Builds on the six-argument constructor and adds only the tip.
     */
    public HomeToolDTO(int type, int spanSize, String title, int iconRes, Class aClass, String number, String tip) {
        this(type, spanSize, title, iconRes, aClass, number);
        this.tip = tip;
    }

    public int getType() {
        return type;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class getaClass() {
        return aClass;
    }

    public String getNumber() {
        return number;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeToolDTO)) {
            return false;
        }
        HomeToolDTO other = (HomeToolDTO) o;
        // The title comparison is null-safe: two null titles match, but a null title and a
        // non-null title do not.
        return type == other.type && spanSize == other.spanSize
                && (title == null ? other.title == null : title.equals(other.title));
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so equal cells hash alike; for example, type
        // 3, span 2 and a null title give 3*31+2+0 = 95.
        return type * 31 + spanSize + (title == null ? 0 : title.hashCode());
    }
}
