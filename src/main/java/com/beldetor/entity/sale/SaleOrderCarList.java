/*
 * Gathers one car's sales-order view: its status, sale type, pictures, identity, prices, dealer,
 * sale region, add-on services, cost records, uploaded document pictures and stock status. Apart
 * from fldCarID and updateLoadImgStatus, which are ints defaulting to 0, every scalar is a String,
 * including money, commission and dates, so arithmetic or comparison needs parsing first. Many
 * values come as a code field followed by a matching name field; these are set independently, and
 * nothing keeps them consistent. The cost records are a list of CarCostRecordDetailDataModel that
 * is stored and returned by reference.
 */
package com.beldetor.entity.sale;

import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import java.util.List;

/**
 * 销售订单
 */
public class SaleOrderCarList {
    /**
     * realStatus and stockStatus are separate strings, and the class does not derive one from the
     * other.
     */
    private String realStatus;
    /**
     * firstSalesType and salesType are two independent codes, each paired with its own name field.
     */
    private String firstSalesType;
    private String firstSalesTypeName;
    private String salesType;
    private String salesTypeName;
    /**
     * pic1 holds one picture reference as an opaque string.
     */
    private String pic1;
    private String carName;
    private String plate;
    private String vin;
    /**
     * reservedPrice, commission and saleMoney are text, so a value such as "12.5" must be parsed
     * before use, and an empty or non-numeric string is not rejected here.
     */
    private String reservedPrice;
    private String subName;
    /**
     * fldCarID is the only primitive id on this class, so an unset one reads 0 while the other ids
     * read null.
     */
    private int fldCarID;
    private String transferType;
    private String transferTypeName;
    private String commission;
    /**
     * saleDate is unparsed text with no format enforced.
     */
    private String saleDate;
    private String saleMoney;
    /**
     * dealerId and dealerTel are stored independently, and nothing checks that the phone belongs
     * to the dealer.
     */
    private String dealerId;
    private String dealerTel;
    /**
     * The sale region and sub fields each hold an id and a name, set separately.
     */
    private String saleRegionId;
    private String saleRegionName;
    private String saleSubId;
    private String saleSubName;
    /**
     * Each add-on from here down (loan, extended insurance, insurance, decoration) is a code
     * string followed by its display name.
     */
    private String loan;
    private String loanName;
    private String extendInsurance;
    private String extendInsuranceName;
    private String insurance;
    private String insuranceName;
    private String decorate;
    private String decorateName;
    private String commitRemark;
    /**
     * This list is null until set, so callers iterating it must handle null as well as empty.
     */
    private List<CarCostRecordDetailDataModel> carCostRecordDetailList;
    /**
     * The three document picture fields are opaque strings, null until a value is set.
     */
    private String pic_CarOwnerCertificate1;
    private String pic_CarOwnerCertificate2;
    private String pic_SellAgreement;
    /**
     * updateLoadImgStatus is an int that reads 0 by default, and the class gives no meaning to its
     * values.
     */
    private int updateLoadImgStatus;
    /**
     * applicationSellStatus is a status string stored as given, independent of realStatus and
     * stockStatus.
     */
    private String applicationSellStatus;
    private String stockStatus;

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public String getFirstSalesType() {
        return firstSalesType;
    }

    public void setFirstSalesType(String firstSalesType) {
        this.firstSalesType = firstSalesType;
    }

    public String getFirstSalesTypeName() {
        return firstSalesTypeName;
    }

    public void setFirstSalesTypeName(String firstSalesTypeName) {
        this.firstSalesTypeName = firstSalesTypeName;
    }

    public String getSalesType() {
        return salesType;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public String getSalesTypeName() {
        return salesTypeName;
    }

    public void setSalesTypeName(String salesTypeName) {
        this.salesTypeName = salesTypeName;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getReservedPrice() {
        return reservedPrice;
    }

    public void setReservedPrice(String reservedPrice) {
        this.reservedPrice = reservedPrice;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getTransferType() {
        return transferType;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public String getTransferTypeName() {
        return transferTypeName;
    }

    public void setTransferTypeName(String transferTypeName) {
        this.transferTypeName = transferTypeName;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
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

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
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

    public String getSaleRegionName() {
        return saleRegionName;
    }

    public void setSaleRegionName(String saleRegionName) {
        this.saleRegionName = saleRegionName;
    }

    public String getSaleSubId() {
        return saleSubId;
    }

    public void setSaleSubId(String saleSubId) {
        this.saleSubId = saleSubId;
    }

    public String getSaleSubName() {
        return saleSubName;
    }

    public void setSaleSubName(String saleSubName) {
        this.saleSubName = saleSubName;
    }

    public String getLoan() {
        return loan;
    }

    public void setLoan(String loan) {
        this.loan = loan;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public String getExtendInsurance() {
        return extendInsurance;
    }

    public void setExtendInsurance(String extendInsurance) {
        this.extendInsurance = extendInsurance;
    }

    public String getExtendInsuranceName() {
        return extendInsuranceName;
    }

    public void setExtendInsuranceName(String extendInsuranceName) {
        this.extendInsuranceName = extendInsuranceName;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public String getDecorate() {
        return decorate;
    }

    public void setDecorate(String decorate) {
        this.decorate = decorate;
    }

    public String getDecorateName() {
        return decorateName;
    }

    public void setDecorateName(String decorateName) {
        this.decorateName = decorateName;
    }

    public String getCommitRemark() {
        return commitRemark;
    }

    public void setCommitRemark(String commitRemark) {
        this.commitRemark = commitRemark;
    }

    /**
     * Returns the stored list itself, so changes a caller makes are seen by every other holder of
     * this object.
     */
    public List<CarCostRecordDetailDataModel> getCarCostRecordDetailList() {
        return carCostRecordDetailList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setCarCostRecordDetailList(List<CarCostRecordDetailDataModel> carCostRecordDetailList) {
        this.carCostRecordDetailList = carCostRecordDetailList;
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

    public int getUpdateLoadImgStatus() {
        return updateLoadImgStatus;
    }

    public void setUpdateLoadImgStatus(int updateLoadImgStatus) {
        this.updateLoadImgStatus = updateLoadImgStatus;
    }

    public String getApplicationSellStatus() {
        return applicationSellStatus;
    }

    public void setApplicationSellStatus(String applicationSellStatus) {
        this.applicationSellStatus = applicationSellStatus;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }
}
