/*
 * Holds the figures behind a home chart: fifteen fields with plain accessors, twelve kept as
 * strings and three as boxed Float. No value is computed or checked here, so counts, ranks and
 * rates arrive as text and callers show them as given or parse them.
 */
package com.beldetor.entity.common;

public class HomeChart {
    /**
     * evaluationNum and the other count fields are strings, so comparing them as numbers needs
     * parsing, which throws NumberFormatException on non-numeric text.
     */
    private String evaluationNum;
    private String purchaseNum;
    private String assessmenterRank;
    /**
     * Rates are stored as text, so any rounding or symbol comes with the data and not from this
     * class.
     */
    private String evaluationConversionRate;
    private String totalInventory;
    private String stockTurnoverRate;
    private String stockNum;
    /**
     * stockFunds, grossProfit and averageGrossProfit are Float rather than float, so null marks a
     * missing figure; unboxing null throws NullPointerException.
     */
    private Float stockFunds;
    private String arrivalSubNum;
    private String dealNum;
    /**
     * Ranking is a string like assessmenterRank; nothing orders or validates it here.
     */
    private String salesRanking;
    private String retailConversionRate;
    /**
     * Float holds about seven significant digits, so 1234567.89 reads back as 1234567.9; exact
     * money sums need another type.
     */
    private Float grossProfit;
    private Float averageGrossProfit;
    /**
     * The average rate is text while the average profit beside it is a Float, so the two need
     * different handling.
     */
    private String averageGrossProfitRate;

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public String getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(String purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String getAssessmenterRank() {
        return assessmenterRank;
    }

    public void setAssessmenterRank(String assessmenterRank) {
        this.assessmenterRank = assessmenterRank;
    }

    public String getEvaluationConversionRate() {
        return evaluationConversionRate;
    }

    public void setEvaluationConversionRate(String evaluationConversionRate) {
        this.evaluationConversionRate = evaluationConversionRate;
    }

    public String getTotalInventory() {
        return totalInventory;
    }

    public void setTotalInventory(String totalInventory) {
        this.totalInventory = totalInventory;
    }

    public String getStockTurnoverRate() {
        return stockTurnoverRate;
    }

    public void setStockTurnoverRate(String stockTurnoverRate) {
        this.stockTurnoverRate = stockTurnoverRate;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public Float getStockFunds() {
        return stockFunds;
    }

    public void setStockFunds(Float stockFunds) {
        this.stockFunds = stockFunds;
    }

    public String getArrivalSubNum() {
        return arrivalSubNum;
    }

    public void setArrivalSubNum(String arrivalSubNum) {
        this.arrivalSubNum = arrivalSubNum;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealNum) {
        this.dealNum = dealNum;
    }

    public String getSalesRanking() {
        return salesRanking;
    }

    public void setSalesRanking(String salesRanking) {
        this.salesRanking = salesRanking;
    }

    public String getRetailConversionRate() {
        return retailConversionRate;
    }

    public void setRetailConversionRate(String retailConversionRate) {
        this.retailConversionRate = retailConversionRate;
    }

    public Float getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(Float grossProfit) {
        this.grossProfit = grossProfit;
    }

    public Float getAverageGrossProfit() {
        return averageGrossProfit;
    }

    public void setAverageGrossProfit(Float averageGrossProfit) {
        this.averageGrossProfit = averageGrossProfit;
    }

    public String getAverageGrossProfitRate() {
        return averageGrossProfitRate;
    }

    public void setAverageGrossProfitRate(String averageGrossProfitRate) {
        this.averageGrossProfitRate = averageGrossProfitRate;
    }
}
