/*
 * Gathers the form values for creating or editing a sales order: an action string, the car, fees,
 * sale type and date, amount, dealer and location, add-on product flags, remarks, image references
 * and a list of car cost records. Every scalar is a String, so any parsing of amounts, dates or
 * ids happens in code that reads this object. Setters store values as given, with no checks.
 */
package com.beldetor.dto.sale;

import com.beldetor.entity.sale.neworder.CarCostRecordCreateModel;
import java.util.List;

/**
 * 新建/编辑销售订单
 */
public class AddSaleOrderRequest {
    /**
     * An action string that is read and written as plain text; nothing in this class interprets
     * it.
     */
    private String opt;
    private String carID;
    /**
     * transferFee, otherFee, commission and saleMoney are text rather than numbers, so a reader
     * must parse them, and handle null or non-numeric input.
     */
    private String transferFee;
    private String otherFee;
    private String commission;
    private String transferType;
    private String firstSalesType;
    private String salesType;
    /**
     * The date is kept as an unparsed string, with no format set here.
     */
    private String saleDate;
    private String saleMoney;
    private String dealerID;
    private String dealerTel;
    private String saleRegionId;
    private String saleSubId;
    /**
     * loan, extendInsurance, insurance and decorate are all strings, so their allowed values are
     * set by the code that reads them.
     */
    private String loan;
    private String extendInsurance;
    private String insurance;
    private String decorate;
    private String creater;
    private String commitRemark;
    /**
     * Because of the underscore in the accessor names, the exposed property names are
     * pic_CarOwnerCertificate1, pic_CarOwnerCertificate2 and pic_SellAgreement, the same as the
     * fields.
     */
    private String pic_CarOwnerCertificate1;
    private String pic_CarOwnerCertificate2;
    private String pic_SellAgreement;
    /**
     * Null until set; the setter stores the caller's list reference, not a copy.
     */
    private List<CarCostRecordCreateModel> carCostRecordList;

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(String transferFee) {
        this.transferFee = transferFee;
    }

    public String getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(String otherFee) {
        this.otherFee = otherFee;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getFirstSalesType() {
        return firstSalesType;
    }

    public void setFirstSalesType(String firstSalesType) {
        this.firstSalesType = firstSalesType;
    }

    public String getSalesType() {
        return salesType;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public String getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(String saleMoney) {
        this.saleMoney = saleMoney;
    }

    public String getDealerID() {
        return dealerID;
    }

    public void setDealerID(String dealerID) {
        this.dealerID = dealerID;
    }

    public String getDealerTel() {
        return dealerTel;
    }

    public void setDealerTel(String dealerTel) {
        this.dealerTel = dealerTel;
    }

    public String getSaleRegionId() {
        return saleRegionId;
    }

    public void setSaleRegionId(String saleRegionId) {
        this.saleRegionId = saleRegionId;
    }

    public String getSaleSubId() {
        return saleSubId;
    }

    public void setSaleSubId(String saleSubId) {
        this.saleSubId = saleSubId;
    }

    public String getLoan() {
        return loan;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public String getExtendInsurance() {
        return extendInsurance;
    }

    public void setExtendInsurance(String extendInsurance) {
        this.extendInsurance = extendInsurance;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCommitRemark() {
        return commitRemark;
    }

    public void setCommitRemark(String commitRemark) {
        this.commitRemark = commitRemark;
    }

    public String getPic_CarOwnerCertificate1() {
        return pic_CarOwnerCertificate1;
    }

    public void setPic_CarOwnerCertificate1(String pic_CarOwnerCertificate1) {
        this.pic_CarOwnerCertificate1 = pic_CarOwnerCertificate1;
    }

    public String getPic_CarOwnerCertificate2() {
        return pic_CarOwnerCertificate2;
    }

    public void setPic_CarOwnerCertificate2(String pic_CarOwnerCertificate2) {
        this.pic_CarOwnerCertificate2 = pic_CarOwnerCertificate2;
    }

    public String getPic_SellAgreement() {
        return pic_SellAgreement;
    }

    public void setPic_SellAgreement(String pic_SellAgreement) {
        this.pic_SellAgreement = pic_SellAgreement;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this request.
     */
    public List<CarCostRecordCreateModel> getCarCostRecordList() {
        return carCostRecordList;
    }

    public void setCarCostRecordList(List<CarCostRecordCreateModel> carCostRecordList) {
        this.carCostRecordList = carCostRecordList;
    }
}
