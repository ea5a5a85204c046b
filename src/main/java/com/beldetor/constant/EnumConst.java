/*
 * Enums shared across screens: form result states, address levels, review type, region store
 * level, and a distribution type that has no constants.
 */
package com.beldetor.constant;

/**
 * 枚举常量
 */
public class EnumConst {
    /** 表单控件取值结果 */
    public enum ResultType {
        ERROR,
        DEFAULT,
        EMPTY,
        SUCCESS
    }

    /** 地址级别 */
    public enum AddressType {
        PROVINCE,
        CITY,
        AREA,
        STREET
    }

    /** 审核类型 */
    public enum CheckingType {
        ASSESS
    }

    /** 用户的大区专卖店级别 */
    public enum RegionStoreLevel {
        ONLY_REGION,
        REGION_STORE
    }

    /** 派发类型 */
    public enum DistributeType {
    }
}
