/*
 * Form payload for creating or editing an assessment task. It is a flat bean of sixty private
 * fields with matching getters and setters, and its only logic is toString. The fields cover
 * vehicle identity ids and names, region, store, province and area, customer and car details,
 * assessment status flags, photo strings, certificate and paperwork data, prices, the creator, and
 * a list of CarConfigItem rows. Nothing validates or links the fields, so keeping ids, names and
 * flags consistent is up to the caller. toString renders the whole object as JSON through
 * fastjson.
 */
package com.beldetor.dto.buy;

import com.alibaba.fastjson.JSON;
import com.beldetor.entity.car.CarConfigItem;
import java.io.Serializable;
import java.util.List;

/**
 * 评估工单（新增/编辑表单）
 */
public class AssessWorkNewFormRequest implements Serializable {
    /**
     * Primitive int, so an unset task id reads as 0 and cannot be told apart from a missing value;
     * the same holds for every other int and float field below.
     */
    private int taskId;
    /**
     * Brand, series, model and catalog use numeric ids, while the region, store, province and area
     * ids further down are strings; converting between the two forms is left to callers.
     */
    private int brandID;
    private int seriesID;
    private int modelID;
    private int catalogID;
    /**
     * Display names paired with the ids above. Nothing keeps a name in step with its id, so
     * setting one without the other leaves them out of sync.
     */
    private String brandName2;
    private String seriesName2;
    private String modelName2;
    /**
     * Held as an int with a default of 0, and no range is enforced.
     */
    private int fld_ND;
    private String other;
    private String models;
    /**
     * Region, store, province and area each come as an id string plus a matching _Name string,
     * four pairs in all, and none are cross-checked.
     */
    private String regional;
    private String regional_Name;
    private String store;
    private String store_Name;
    private String provinceID;
    private String province_Name;
    private String areaID;
    private String area_Name;
    /**
     * Wrapper types such as this Integer stay null until set, unlike the primitives above. Readers
     * must null-check before unboxing, because calling intValue on an unset incomingType throws
     * NullPointerException.
     */
    private Integer incomingType;
    private String customerName;
    /**
     * The phone number is a string, so leading zeros and separators survive, and no format check
     * is applied.
     */
    private String customerPhone;
    /**
     * The VIN and plate are stored exactly as given, with no trimming or case change.
     */
    private String vin;
    private String plate;
    private Integer carUseType;
    /**
     * Both dates are free-form strings, with no format enforced here.
     */
    private String plateFirstDate;
    private String prodDate;
    /**
     * A Float wrapper, so null means no mileage was given, which is different from 0. Because a
     * float keeps about seven significant digits, 123456.7 comes back as 123456.703125.
     */
    private Float runMiles;
    private String carColor;
    private String assessDate;
    private String clueSubmitUser;
    private String remark;
    /**
     * The assessor id and name are separate strings and are not checked against each other.
     */
    private String assessmentID;
    private String assessmentName;
    /**
     * The status and type flags mix int, Integer and String. carCFGInfoStatus and
     * carModelConfigType default to 0, carDescStatus defaults to null, and assessInfoStatus is
     * text, so any comparison must use the matching type.
     */
    private int carCFGInfoStatus;
    private Integer carDescStatus;
    private int carModelConfigType;
    private String assessInfoStatus;
    /**
     * Held as a String, so any numeric use needs parsing first; Integer.parseInt on null, empty or
     * non-numeric text throws NumberFormatException.
     */
    private String taskProcedureInformationExistCount;
    /**
     * The eight photo fields from pic1 to otherImages repeat the names and types of CarPhotos.
     * This class does not extend CarPhotos, though, so a change to one is not picked up by the
     * other.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    private String otherImages;
    /**
     * Kept as one string, with no structure imposed on its contents here.
     */
    private String phoneRequiredFields;
    /**
     * Two expiry values held as strings, with no date parsing.
     */
    private String expiredNJ;
    private String expiredBX;
    private String insurance;
    /**
     * carTax, certificateStatus and transferChangeCount are Integer, so each may be null when the
     * form leaves it out.
     */
    private Integer carTax;
    private Integer certificateStatus;
    private String releaseProductionCertificateLog;
    private Integer transferChangeCount;
    /**
     * Prices are primitive floats: an unset price reads 0, and precision is lost past about seven
     * digits, so 98765.43 is held as 98765.4296875.
     */
    private float cszdj;
    private float raiseCarPrices;
    /**
     * The creator id and display name travel together, and neither is filled in automatically.
     */
    private String creator;
    private String creatorName;
    /**
     * The list reference is stored and returned as is, without copying, so the caller and this
     * object share the same list; null stays null.
     */
    private List<CarConfigItem> carConfigItemList;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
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

    public String getBrandName2() {
        return brandName2;
    }

    public void setBrandName2(String brandName2) {
        this.brandName2 = brandName2;
    }

    public String getSeriesName2() {
        return seriesName2;
    }

    public void setSeriesName2(String seriesName2) {
        this.seriesName2 = seriesName2;
    }

    public String getModelName2() {
        return modelName2;
    }

    public void setModelName2(String modelName2) {
        this.modelName2 = modelName2;
    }

    public int getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(int fld_ND) {
        this.fld_ND = fld_ND;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getRegional() {
        return regional;
    }

    public void setRegional(String regional) {
        this.regional = regional;
    }

    public String getRegional_Name() {
        return regional_Name;
    }

    public void setRegional_Name(String regional_Name) {
        this.regional_Name = regional_Name;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStore_Name() {
        return store_Name;
    }

    public void setStore_Name(String store_Name) {
        this.store_Name = store_Name;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvince_Name() {
        return province_Name;
    }

    public void setProvince_Name(String province_Name) {
        this.province_Name = province_Name;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getArea_Name() {
        return area_Name;
    }

    public void setArea_Name(String area_Name) {
        this.area_Name = area_Name;
    }

    public Integer getIncomingType() {
        return incomingType;
    }

    public void setIncomingType(Integer incomingType) {
        this.incomingType = incomingType;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public Integer getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(Integer carUseType) {
        this.carUseType = carUseType;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getProdDate() {
        return prodDate;
    }

    public void setProdDate(String prodDate) {
        this.prodDate = prodDate;
    }

    public Float getRunMiles() {
        return runMiles;
    }

    public void setRunMiles(Float runMiles) {
        this.runMiles = runMiles;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getAssessDate() {
        return assessDate;
    }

    public void setAssessDate(String assessDate) {
        this.assessDate = assessDate;
    }

    public String getClueSubmitUser() {
        return clueSubmitUser;
    }

    public void setClueSubmitUser(String clueSubmitUser) {
        this.clueSubmitUser = clueSubmitUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public int getCarCFGInfoStatus() {
        return carCFGInfoStatus;
    }

    public void setCarCFGInfoStatus(int carCFGInfoStatus) {
        this.carCFGInfoStatus = carCFGInfoStatus;
    }

    public Integer getCarDescStatus() {
        return carDescStatus;
    }

    public void setCarDescStatus(Integer carDescStatus) {
        this.carDescStatus = carDescStatus;
    }

    public int getCarModelConfigType() {
        return carModelConfigType;
    }

    public void setCarModelConfigType(int carModelConfigType) {
        this.carModelConfigType = carModelConfigType;
    }

    public String getAssessInfoStatus() {
        return assessInfoStatus;
    }

    public void setAssessInfoStatus(String assessInfoStatus) {
        this.assessInfoStatus = assessInfoStatus;
    }

    public String getTaskProcedureInformationExistCount() {
        return taskProcedureInformationExistCount;
    }

    public void setTaskProcedureInformationExistCount(String taskProcedureInformationExistCount) {
        this.taskProcedureInformationExistCount = taskProcedureInformationExistCount;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPicVariable() {
        return picVariable;
    }

    public void setPicVariable(String picVariable) {
        this.picVariable = picVariable;
    }

    public String getOriginalCertificate() {
        return originalCertificate;
    }

    public void setOriginalCertificate(String originalCertificate) {
        this.originalCertificate = originalCertificate;
    }

    public String getDuplicateCertificate() {
        return duplicateCertificate;
    }

    public void setDuplicateCertificate(String duplicateCertificate) {
        this.duplicateCertificate = duplicateCertificate;
    }

    public String getDuplicateBackCertificate() {
        return duplicateBackCertificate;
    }

    public void setDuplicateBackCertificate(String duplicateBackCertificate) {
        this.duplicateBackCertificate = duplicateBackCertificate;
    }

    public String getOtherImages() {
        return otherImages;
    }

    public void setOtherImages(String otherImages) {
        this.otherImages = otherImages;
    }

    public String getPhoneRequiredFields() {
        return phoneRequiredFields;
    }

    public void setPhoneRequiredFields(String phoneRequiredFields) {
        this.phoneRequiredFields = phoneRequiredFields;
    }

    public String getExpiredNJ() {
        return expiredNJ;
    }

    public void setExpiredNJ(String expiredNJ) {
        this.expiredNJ = expiredNJ;
    }

    public String getExpiredBX() {
        return expiredBX;
    }

    public void setExpiredBX(String expiredBX) {
        this.expiredBX = expiredBX;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public Integer getCarTax() {
        return carTax;
    }

    public void setCarTax(Integer carTax) {
        this.carTax = carTax;
    }

    public Integer getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(Integer certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getReleaseProductionCertificateLog() {
        return releaseProductionCertificateLog;
    }

    public void setReleaseProductionCertificateLog(String releaseProductionCertificateLog) {
        this.releaseProductionCertificateLog = releaseProductionCertificateLog;
    }

    public Integer getTransferChangeCount() {
        return transferChangeCount;
    }

    public void setTransferChangeCount(Integer transferChangeCount) {
        this.transferChangeCount = transferChangeCount;
    }

    public float getCszdj() {
        return cszdj;
    }

    public void setCszdj(float cszdj) {
        this.cszdj = cszdj;
    }

    public float getRaiseCarPrices() {
        return raiseCarPrices;
    }

    public void setRaiseCarPrices(float raiseCarPrices) {
        this.raiseCarPrices = raiseCarPrices;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public List<CarConfigItem> getCarConfigItemList() {
        return carConfigItemList;
    }

    public void setCarConfigItemList(List<CarConfigItem> carConfigItemList) {
        this.carConfigItemList = carConfigItemList;
    }

    /**
     * Overrides Object.toString so that logging or string concatenation shows the field values
     * instead of a hash code.
     */
    @Override
    public String toString() {
        // fastjson builds the JSON from the getters, so every property with a getter is a
        // candidate. With default settings null values are left out, while int and float fields
        // always appear. For example, a fresh object prints taskId as 0 but has no vin key.
        return JSON.toJSONString(this);
    }
}
