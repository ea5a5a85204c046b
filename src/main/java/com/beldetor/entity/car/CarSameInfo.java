/*
 * Summarises cars of the same model as a price range held in two strings plus two counts. Unlike
 * most sibling entities it does not implement Serializable.
 */
package com.beldetor.entity.car;

/**
 * 同款车辆统计
 */
public class CarSameInfo {
    private String minfldBuyPrice; // 万元
    private String maxfldBuyPrice; // 万元
    /**
     * selling and selled are primitive ints, so a count that was never set reads as 0.
     */
    private int selling;
    private int selled;

    public String getMinfldBuyPrice() {
        return minfldBuyPrice;
    }

    public void setMinfldBuyPrice(String minfldBuyPrice) {
        this.minfldBuyPrice = minfldBuyPrice;
    }

    public String getMaxfldBuyPrice() {
        return maxfldBuyPrice;
    }

    public void setMaxfldBuyPrice(String maxfldBuyPrice) {
        this.maxfldBuyPrice = maxfldBuyPrice;
    }

    public int getSelling() {
        return selling;
    }

    public void setSelling(int selling) {
        this.selling = selling;
    }

    public int getSelled() {
        return selled;
    }

    public void setSelled(int selled) {
        this.selled = selled;
    }
}
