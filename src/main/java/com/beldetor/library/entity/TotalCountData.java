/*
 * Immutable pair of a list's total row count and a return code, fixed at construction.
 */
package com.beldetor.library.entity;

/**
 * 列表请求的总条数（totalCount）与返回码，作为回调的 userTag
 */
public class TotalCountData {

    private final int totalCount;
    private final int code;

    public TotalCountData(int totalCount, int code) {
        this.totalCount = totalCount;
        this.code = code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCode() {
        return code;
    }
}
