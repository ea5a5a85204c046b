/*
 * A query made of brand name and series name strings plus an int sellState.
 */
package com.beldetor.dto.car;

/**
 * 查询同款车辆统计
 */
public class CarSameInfoRequest {
    private String brandName;
    private String seriesName;
    /**
     * Primitive int, so an unset sellState reads as 0 and is indistinguishable from an explicit 0.
     */
    private int sellState;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getSellState() {
        return sellState;
    }

    public void setSellState(int sellState) {
        this.sellState = sellState;
    }
}
