package com.beldetor.dto.car;

/**
 * 按关键字查询大区专卖店
 */
public class SubsidiaryRegionByKeywordRequest {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
