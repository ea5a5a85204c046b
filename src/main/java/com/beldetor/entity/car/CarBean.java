/*
 * Gathers everything stored about one car in a single mutable bean: catalogue ids and names,
 * status codes, plate and owner data, purchase details, receiving-account fields, a trade-in
 * block, configuration strings, document dates, picture fields and a list of config items. It has
 * only the implicit no-argument constructor and plain accessors, so every field starts at its
 * default and is filled piece by piece through setters, with no validation. Primitive int fields
 * read 0 when unset, while boxed Integer and Float fields read null, which matters wherever a
 * value is unboxed or compared. Many numeric-looking values, such as prices and status codes, are
 * held as strings.
 */
package com.beldetor.entity.car;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆信息（新增、编辑与详情）
 */
public class CarBean implements Serializable {
    /**
     * A primitive int, so a car that was never saved reads carId 0, which cannot be told apart
     * from a stored id of 0.
     */
    private int carId;
    /**
     * Boxed, so null is a third state besides 1 and other values, and comparing it with == against
     * an int unboxes it and throws on null.
     */
    private Integer otherType; // 1=非标准车型，只有名称
    /**
     * The four catalogue ids are primitive ints that stay 0 when unset, and nothing here clears
     * them or checks them against otherType.
     */
    private int brandID;
    private int seriesID;
    private int modelID;
    private int catalogID;
    /**
     * Names are stored beside the ids rather than derived from them, so changing brandID leaves
     * brandName as it was until it is set too.
     */
    private String brandName;
    private String seriesName;
    private String modelName;
    /**
     * Separate from the brand, series and model names; no code here builds it from those three.
     */
    private String carName;
    /**
     * A primitive int, so an unknown year reads 0 rather than null.
     */
    private int fld_ND; // 车型年款
    /**
     * Kept as one string rather than a set, so its items are not split, ordered or deduplicated
     * here.
     */
    private String carInfoStatus; // 已完成的信息项，含"3"时车辆配置已完成
    /**
     * These three status fields hold numeric codes as strings, so a check must compare text, as in
     * "2".equals(commonStatus), and a null value never matches.
     */
    private String commonStatus; // 1=整备中，2=在售，3=已售
    private String publicStatus; // 0=未定价，1=已定价
    private String publish2WEB; // 1=已发布到网站
    /**
     * vin and plateNumber are stored exactly as given; no length, case or format rule is applied
     * here.
     */
    private String vin;
    private String plateNumber;
    private String ownerName;
    /**
     * Kept as text, like the other dates below. Sorting two such strings orders them by
     * characters, which matches date order only when both use the same zero-padded layout.
     */
    private String plateFirstDate;
    /**
     * A boxed Integer here but a String in PlateBelongPlace.isxgcs, so copying between the two
     * needs parsing and a null check.
     */
    private Integer isXGCS; // 是否限购城市
    /**
     * Text, unlike the Float fldBuyPrice in OrderInfo. Parsing "85000" gives 85000.0f, while a
     * non-numeric string makes Float.parseFloat throw NumberFormatException.
     */
    private String buyPrice; // 采购价格（元）
    /**
     * purchaseType, purchaseTypeTwo and purchaseTypeTwoName are three independent strings, and
     * nothing keeps the name in step with the second code.
     */
    private String purchaseType;
    private String purchaseTypeTwo;
    private String purchaseTypeTwoName;
    /**
     * The region and sub fields match those in CarRegionSub, but this class spells subID with a
     * capital D, so its accessors are getSubID and setSubID rather than getSubId.
     */
    private String regionId;
    private String regionName;
    private String subID;
    private String subName;
    private String provinceID;
    private String provinceName;
    private String areaID;
    private String cityName;
    /**
     * Free text with no length limit applied here.
     */
    private String carDescription;
    /**
     * receiver, receBank and receAccounts match BankInfo's three rece fields by name and type, so
     * values copy across one to one.
     */
    private String receiver;
    private String receBank;
    private String receAccounts;
    /**
     * Boxed, so null and 0 both differ from 1. Integer.valueOf(1).equals(isOffsetPrice) is false
     * for both, while unboxing null throws.
     */
    private Integer isOffsetPrice; // 是否抵充新车款 1=是
    /**
     * A primitive int, unlike otherType, so an unset trade-in type reads 0 while the main car's
     * unset type reads null.
     */
    private int replacOtherType;
    /**
     * The trade-in catalogue ids are strings, while the main car's ids are ints, so moving an id
     * between them needs Integer.parseInt or String.valueOf, for example turning "123" into 123.
     */
    private String replacBrandId;
    private String replacSeriesId;
    private String replacModelId;
    private String replacCatalogId;
    private String replacBrandName;
    private String replacSeriesName;
    private String replacModelName;
    /**
     * The year is text here but the int fld_ND for the main car.
     */
    private String replacYear;
    private String replacCarType;
    /**
     * A string amount like buyPrice, so combining it with a price means parsing both first.
     */
    private String replacSubsidy; // 厂商置换补贴(元)
    private String carTypeId;
    /**
     * The sixteen upper-case configuration fields from here through AQQN are all strings with
     * matching get and set names. Under the JavaBeans naming rule, a name whose first two letters
     * are capitals, such as BSX or PL, keeps its case as the property name.
     */
    private String BSX;
    private String BSQLX;
    private String PL;
    private String ZBZL;
    private String CSXS;
    private String CMS;
    private String FDJGS;
    private String FDJXH;
    private String QGXS;
    private String FDJGL;
    private String FDJPSLX;
    private String GLZS;
    private String RYLX;
    private String DWS;
    private String ZZC;
    private String AQQN;
    /**
     * expiredNJ, expiredBX and businessInsuranceDate are dates stored as strings, with no format
     * check.
     */
    private String expiredNJ;
    private String expiredBX;
    private String businessInsuranceDate;
    /**
     * A boxed Integer that is null when unknown.
     */
    private Integer havingTax;
    /**
     * certificateStatus, certificateRecord and certificateRecordName are strings, and
     * certificateNum is a boxed count that stays null, not 0, until it is set.
     */
    private String certificateStatus;
    private String certificateRecord;
    private String certificateRecordName;
    private Integer certificateNum;
    /**
     * The score and the amount are boxed and stay null when there is no data. illegal_money is a
     * float, so 1234567.8 is stored as 1234567.75.
     */
    private Integer illegal_score;
    private Float illegal_money;
    private String clxh;
    /**
     * prodDate and scrapDate, like the other dates here, are plain strings.
     */
    private String prodDate;
    /**
     * A boxed Integer code, while busType beside it is a String.
     */
    private Integer useType;
    private String busType;
    private String scrapDate;
    /**
     * A String flag under the name as spelled; it is not a boolean, so any truth test has to
     * compare text.
     */
    private String stopwatchIsChanage;
    private String chairColorId; // 座椅颜色
    /**
     * scgj, clsms and clsc are boxed Integers, so each has a null state besides its numeric
     * values.
     */
    private Integer scgj;
    private Integer clsms;
    private Integer clsc;
    /**
     * raiseCarPrices and cszdj are strings, and no numeric parsing happens here.
     */
    private String raiseCarPrices;
    private String cszdj;
    /**
     * Each picture field holds one string. otherImages is also a single string despite its plural
     * name, and nothing here splits it.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;
    /**
     * The three certificate picture strings are set and read independently of certificateStatus.
     */
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    private String otherImages;
    /**
     * The setter stores the caller's list reference, and getCarConfigItemList returns that same
     * reference, so edits made through either side show in both. The field stays null until it is
     * set.
     */
    private List<CarConfigItem> carConfigItemList;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public Integer getOtherType() {
        return otherType;
    }

    public void setOtherType(Integer otherType) {
        this.otherType = otherType;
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

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(int fld_ND) {
        this.fld_ND = fld_ND;
    }

    public String getCarInfoStatus() {
        return carInfoStatus;
    }

    public void setCarInfoStatus(String carInfoStatus) {
        this.carInfoStatus = carInfoStatus;
    }

    public String getCommonStatus() {
        return commonStatus;
    }

    public void setCommonStatus(String commonStatus) {
        this.commonStatus = commonStatus;
    }

    public String getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(String publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getPublish2WEB() {
        return publish2WEB;
    }

    public void setPublish2WEB(String publish2WEB) {
        this.publish2WEB = publish2WEB;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public Integer getIsXGCS() {
        return isXGCS;
    }

    public void setIsXGCS(Integer isXGCS) {
        this.isXGCS = isXGCS;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPurchaseTypeTwo() {
        return purchaseTypeTwo;
    }

    public void setPurchaseTypeTwo(String purchaseTypeTwo) {
        this.purchaseTypeTwo = purchaseTypeTwo;
    }

    public String getPurchaseTypeTwoName() {
        return purchaseTypeTwoName;
    }

    public void setPurchaseTypeTwoName(String purchaseTypeTwoName) {
        this.purchaseTypeTwoName = purchaseTypeTwoName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCarDescription() {
        return carDescription;
    }

    public void setCarDescription(String carDescription) {
        this.carDescription = carDescription;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceBank() {
        return receBank;
    }

    public void setReceBank(String receBank) {
        this.receBank = receBank;
    }

    public String getReceAccounts() {
        return receAccounts;
    }

    public void setReceAccounts(String receAccounts) {
        this.receAccounts = receAccounts;
    }

    public Integer getIsOffsetPrice() {
        return isOffsetPrice;
    }

    public void setIsOffsetPrice(Integer isOffsetPrice) {
        this.isOffsetPrice = isOffsetPrice;
    }

    public int getReplacOtherType() {
        return replacOtherType;
    }

    public void setReplacOtherType(int replacOtherType) {
        this.replacOtherType = replacOtherType;
    }

    public String getReplacBrandId() {
        return replacBrandId;
    }

    public void setReplacBrandId(String replacBrandId) {
        this.replacBrandId = replacBrandId;
    }

    public String getReplacSeriesId() {
        return replacSeriesId;
    }

    public void setReplacSeriesId(String replacSeriesId) {
        this.replacSeriesId = replacSeriesId;
    }

    public String getReplacModelId() {
        return replacModelId;
    }

    public void setReplacModelId(String replacModelId) {
        this.replacModelId = replacModelId;
    }

    public String getReplacCatalogId() {
        return replacCatalogId;
    }

    public void setReplacCatalogId(String replacCatalogId) {
        this.replacCatalogId = replacCatalogId;
    }

    public String getReplacBrandName() {
        return replacBrandName;
    }

    public void setReplacBrandName(String replacBrandName) {
        this.replacBrandName = replacBrandName;
    }

    public String getReplacSeriesName() {
        return replacSeriesName;
    }

    public void setReplacSeriesName(String replacSeriesName) {
        this.replacSeriesName = replacSeriesName;
    }

    public String getReplacModelName() {
        return replacModelName;
    }

    public void setReplacModelName(String replacModelName) {
        this.replacModelName = replacModelName;
    }

    public String getReplacYear() {
        return replacYear;
    }

    public void setReplacYear(String replacYear) {
        this.replacYear = replacYear;
    }

    public String getReplacCarType() {
        return replacCarType;
    }

    public void setReplacCarType(String replacCarType) {
        this.replacCarType = replacCarType;
    }

    public String getReplacSubsidy() {
        return replacSubsidy;
    }

    public void setReplacSubsidy(String replacSubsidy) {
        this.replacSubsidy = replacSubsidy;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getBSX() {
        return BSX;
    }

    public void setBSX(String BSX) {
        this.BSX = BSX;
    }

    public String getBSQLX() {
        return BSQLX;
    }

    public void setBSQLX(String BSQLX) {
        this.BSQLX = BSQLX;
    }

    public String getPL() {
        return PL;
    }

    public void setPL(String PL) {
        this.PL = PL;
    }

    public String getZBZL() {
        return ZBZL;
    }

    public void setZBZL(String ZBZL) {
        this.ZBZL = ZBZL;
    }

    public String getCSXS() {
        return CSXS;
    }

    public void setCSXS(String CSXS) {
        this.CSXS = CSXS;
    }

    public String getCMS() {
        return CMS;
    }

    public void setCMS(String CMS) {
        this.CMS = CMS;
    }

    public String getFDJGS() {
        return FDJGS;
    }

    public void setFDJGS(String FDJGS) {
        this.FDJGS = FDJGS;
    }

    public String getFDJXH() {
        return FDJXH;
    }

    public void setFDJXH(String FDJXH) {
        this.FDJXH = FDJXH;
    }

    public String getQGXS() {
        return QGXS;
    }

    public void setQGXS(String QGXS) {
        this.QGXS = QGXS;
    }

    public String getFDJGL() {
        return FDJGL;
    }

    public void setFDJGL(String FDJGL) {
        this.FDJGL = FDJGL;
    }

    public String getFDJPSLX() {
        return FDJPSLX;
    }

    public void setFDJPSLX(String FDJPSLX) {
        this.FDJPSLX = FDJPSLX;
    }

    public String getGLZS() {
        return GLZS;
    }

    public void setGLZS(String GLZS) {
        this.GLZS = GLZS;
    }

    public String getRYLX() {
        return RYLX;
    }

    public void setRYLX(String RYLX) {
        this.RYLX = RYLX;
    }

    public String getDWS() {
        return DWS;
    }

    public void setDWS(String DWS) {
        this.DWS = DWS;
    }

    public String getZZC() {
        return ZZC;
    }

    public void setZZC(String ZZC) {
        this.ZZC = ZZC;
    }

    public String getAQQN() {
        return AQQN;
    }

    public void setAQQN(String AQQN) {
        this.AQQN = AQQN;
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

    public String getBusinessInsuranceDate() {
        return businessInsuranceDate;
    }

    public void setBusinessInsuranceDate(String businessInsuranceDate) {
        this.businessInsuranceDate = businessInsuranceDate;
    }

    public Integer getHavingTax() {
        return havingTax;
    }

    public void setHavingTax(Integer havingTax) {
        this.havingTax = havingTax;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateRecord() {
        return certificateRecord;
    }

    public void setCertificateRecord(String certificateRecord) {
        this.certificateRecord = certificateRecord;
    }

    public String getCertificateRecordName() {
        return certificateRecordName;
    }

    public void setCertificateRecordName(String certificateRecordName) {
        this.certificateRecordName = certificateRecordName;
    }

    public Integer getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(Integer certificateNum) {
        this.certificateNum = certificateNum;
    }

    public Integer getIllegal_score() {
        return illegal_score;
    }

    public void setIllegal_score(Integer illegal_score) {
        this.illegal_score = illegal_score;
    }

    public Float getIllegal_money() {
        return illegal_money;
    }

    public void setIllegal_money(Float illegal_money) {
        this.illegal_money = illegal_money;
    }

    public String getClxh() {
        return clxh;
    }

    public void setClxh(String clxh) {
        this.clxh = clxh;
    }

    public String getProdDate() {
        return prodDate;
    }

    public void setProdDate(String prodDate) {
        this.prodDate = prodDate;
    }

    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getScrapDate() {
        return scrapDate;
    }

    public void setScrapDate(String scrapDate) {
        this.scrapDate = scrapDate;
    }

    public String getStopwatchIsChanage() {
        return stopwatchIsChanage;
    }

    public void setStopwatchIsChanage(String stopwatchIsChanage) {
        this.stopwatchIsChanage = stopwatchIsChanage;
    }

    public String getChairColorId() {
        return chairColorId;
    }

    public void setChairColorId(String chairColorId) {
        this.chairColorId = chairColorId;
    }

    public Integer getScgj() {
        return scgj;
    }

    public void setScgj(Integer scgj) {
        this.scgj = scgj;
    }

    public Integer getClsms() {
        return clsms;
    }

    public void setClsms(Integer clsms) {
        this.clsms = clsms;
    }

    public Integer getClsc() {
        return clsc;
    }

    public void setClsc(Integer clsc) {
        this.clsc = clsc;
    }

    public String getRaiseCarPrices() {
        return raiseCarPrices;
    }

    public void setRaiseCarPrices(String raiseCarPrices) {
        this.raiseCarPrices = raiseCarPrices;
    }

    public String getCszdj() {
        return cszdj;
    }

    public void setCszdj(String cszdj) {
        this.cszdj = cszdj;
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

    public List<CarConfigItem> getCarConfigItemList() {
        return carConfigItemList;
    }

    public void setCarConfigItemList(List<CarConfigItem> carConfigItemList) {
        this.carConfigItemList = carConfigItemList;
    }
}
