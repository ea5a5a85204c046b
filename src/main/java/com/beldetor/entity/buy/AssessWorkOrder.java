/*
 * A flat mutable bean with one getter and setter per field and no logic. Its boxed Integer and
 * Float fields stay null when unset, while its primitive int fields read 0, so the boxed ones need
 * a null check before unboxing. Some flags are ints and others are strings, so the two kinds are
 * compared in different ways: by number for the ints and by equals for the strings.
 */
package com.beldetor.entity.buy;

/**
 * 评估工单（明细页）
 */
public class AssessWorkOrder {
    /**
     * Held as text, unlike the numeric taskId, so the two ids cannot be compared directly.
     */
    private String assessNewID;
    /**
     * A boxed Integer where null means not set; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer taskId;
    /**
     * The four catalogue ids are primitive ints, so an unset id reads 0 and cannot be told apart
     * from a real id of 0.
     */
    private int brandID;
    private int seriesID;
    private int modelID;
    private int catalogID;
    /**
     * Brand and series names are stored separately from the ids above, and nothing here keeps a
     * name in step with its id.
     */
    private String fldBrandName2;
    private String fldSeriesName2;
    /**
     * Free text that no code here links to modelID.
     */
    private String models;
    /**
     * A boxed status that is null when absent; the codes it may hold are not defined in this
     * class.
     */
    private Integer asseStatus;
    /**
     * assessmentID is a String, while the catalogue ids above are ints.
     */
    private String assessmentID;
    private String assessmentName;
    /**
     * taskPriceStatus is a String, while taskPriceID beside it is a boxed Integer, so each needs
     * its own null check.
     */
    private String taskPriceStatus;
    private Integer taskPriceID;
    /**
     * A boxed Float price. A float keeps about seven significant digits, so 123456.78 is stored as
     * 123456.78125.
     */
    private Float usedPriceS;
    /**
     * A primitive int flag that reads 0 when unset; the values it takes are assigned outside this
     * class.
     */
    private int isCreateTestReport;
    /**
     * Follows the same primitive-int pattern as isCreateTestReport, so an unset value and a real 0
     * look the same.
     */
    private int isBtnEdit;
    /**
     * store and regional are plain names, with no ids stored beside them here.
     */
    private String store;
    private String regional;
    /**
     * enquiryPriceStatus and assessInfoStatus are compared as text and stay null when never set.
     */
    private String enquiryPriceStatus;
    private String assessInfoStatus;
    /**
     * A primitive int, unlike the string flags that follow, so an unset value reads 0 here but
     * null in those fields.
     */
    private int consignsalestatus;
    /**
     * isConsignSaleBtn, valuationAuditShow and isConsignSaleAuditingBtn are strings, so a value
     * such as "1" must be compared with equals, and null means unset.
     */
    private String isConsignSaleBtn;
    private String valuationAuditShow;
    private String isConsignSaleAuditingBtn;
    /**
     * The underscored names are used as they stand, and their accessors follow them
     * (getProvince_Name, getArea_Name), which matters to any mapping by property name.
     */
    private String province_Name;
    private String area_Name;
    /**
     * A boxed Float that is null when unknown; it has the same single-precision limits as
     * usedPriceS.
     */
    private Float runMiles;

    public String getAssessNewID() {
        return assessNewID;
    }

    public void setAssessNewID(String assessNewID) {
        this.assessNewID = assessNewID;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public int getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(int catalogID) {
        this.catalogID = catalogID;
    }

    public String getFldBrandName2() {
        return fldBrandName2;
    }

    public void setFldBrandName2(String fldBrandName2) {
        this.fldBrandName2 = fldBrandName2;
    }

    public String getFldSeriesName2() {
        return fldSeriesName2;
    }

    public void setFldSeriesName2(String fldSeriesName2) {
        this.fldSeriesName2 = fldSeriesName2;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public Integer getAsseStatus() {
        return asseStatus;
    }

    public void setAsseStatus(Integer asseStatus) {
        this.asseStatus = asseStatus;
    }

    public String getAssessmentID() {
        return assessmentID;
    }

    public void setAssessmentID(String assessmentID) {
        this.assessmentID = assessmentID;
    }

    public String getAssessmentName() {
        return assessmentName;
    }

    public void setAssessmentName(String assessmentName) {
        this.assessmentName = assessmentName;
    }

    public String getTaskPriceStatus() {
        return taskPriceStatus;
    }

    public void setTaskPriceStatus(String taskPriceStatus) {
        this.taskPriceStatus = taskPriceStatus;
    }

    public Integer getTaskPriceID() {
        return taskPriceID;
    }

    public void setTaskPriceID(Integer taskPriceID) {
        this.taskPriceID = taskPriceID;
    }

    public Float getUsedPriceS() {
        return usedPriceS;
    }

    public void setUsedPriceS(Float usedPriceS) {
        this.usedPriceS = usedPriceS;
    }

    public int getIsCreateTestReport() {
        return isCreateTestReport;
    }

    public void setIsCreateTestReport(int isCreateTestReport) {
        this.isCreateTestReport = isCreateTestReport;
    }

    public int getIsBtnEdit() {
        return isBtnEdit;
    }

    public void setIsBtnEdit(int isBtnEdit) {
        this.isBtnEdit = isBtnEdit;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getRegional() {
        return regional;
    }

    public void setRegional(String regional) {
        this.regional = regional;
    }

    public String getEnquiryPriceStatus() {
        return enquiryPriceStatus;
    }

    public void setEnquiryPriceStatus(String enquiryPriceStatus) {
        this.enquiryPriceStatus = enquiryPriceStatus;
    }

    public String getAssessInfoStatus() {
        return assessInfoStatus;
    }

    public void setAssessInfoStatus(String assessInfoStatus) {
        this.assessInfoStatus = assessInfoStatus;
    }

    public int getConsignsalestatus() {
        return consignsalestatus;
    }

    public void setConsignsalestatus(int consignsalestatus) {
        this.consignsalestatus = consignsalestatus;
    }

    public String getIsConsignSaleBtn() {
        return isConsignSaleBtn;
    }

    public void setIsConsignSaleBtn(String isConsignSaleBtn) {
        this.isConsignSaleBtn = isConsignSaleBtn;
    }

    public String getValuationAuditShow() {
        return valuationAuditShow;
    }

    public void setValuationAuditShow(String valuationAuditShow) {
        this.valuationAuditShow = valuationAuditShow;
    }

    public String getIsConsignSaleAuditingBtn() {
        return isConsignSaleAuditingBtn;
    }

    public void setIsConsignSaleAuditingBtn(String isConsignSaleAuditingBtn) {
        this.isConsignSaleAuditingBtn = isConsignSaleAuditingBtn;
    }

    public String getProvince_Name() {
        return province_Name;
    }

    public void setProvince_Name(String province_Name) {
        this.province_Name = province_Name;
    }

    public String getArea_Name() {
        return area_Name;
    }

    public void setArea_Name(String area_Name) {
        this.area_Name = area_Name;
    }

    public Float getRunMiles() {
        return runMiles;
    }

    public void setRunMiles(Float runMiles) {
        this.runMiles = runMiles;
    }
}
