/*
 * Plain data holder for one assessment work item, made of one int, four Float and seventeen String
 * fields. Every accessor only stores or returns its field, with no checks or conversion. The only
 * behavior beyond accessors is toString, which renders a subset of the fields.
 */
package com.beldetor.entity;

public class AssessWork {
    public String getClueSunbmitUserName() {
        return clueSunbmitUserName;
    }

    public void setClueSunbmitUserName(String clueSunbmitUserName) {
        this.clueSunbmitUserName = clueSunbmitUserName;
    }

    /**
     * Set and read only through its accessors; toString leaves it out, as it also does applyPrice,
     * sendTime and clueSunbmitUser.
     */
    private String clueSunbmitUserName;

    public String getBigAppStatus() {
        return bigAppStatus;
    }

    public void setBigAppStatus(String bigAppStatus) {
        this.bigAppStatus = bigAppStatus;
    }

    private String bigAppStatus;


    public int getFldID() {
        return fldID;
    }

    public void setFldID(int fldID) {
        this.fldID = fldID;
    }

    /**
     * The only primitive field, so an unset fldID reads as 0; every other field reads null when
     * unset.
     */
    private int fldID;


    public String getFldModels() {
        return fldModels;
    }

    public void setFldModels(String fldModels) {
        this.fldModels = fldModels;
    }

    private String fldModels;


    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    private String fldPlate;

    public String getFldPlateFirstDate() {
        return fldPlateFirstDate;
    }

    public void setFldPlateFirstDate(String fldPlateFirstDate) {
        this.fldPlateFirstDate = fldPlateFirstDate;
    }

    /**
     * Date-like values such as this one, fldAppointDate, createTime and sendTime are plain strings
     * that are never parsed, so their format is whatever the source supplied.
     */
    private String fldPlateFirstDate;


    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    private String fldSubName;

    public String getFldAsseStatusName() {
        return fldAsseStatusName;
    }

    public void setFldAsseStatusName(String fldAsseStatusName) {
        this.fldAsseStatusName = fldAsseStatusName;
    }

    private String fldAsseStatusName;


    public String getFldPic1() {
        return fldPic1;
    }

    public void setFldPic1(String fldPic1) {
        this.fldPic1 = fldPic1;
    }

    /**
     * fldPic1 and fldPic1s are separate strings with no link between them; setting one does not
     * change the other.
     */
    private String fldPic1;


    public Float getFldUsedPriceS() {
        return fldUsedPriceS;
    }

    public void setFldUsedPriceS(Float fldUsedPriceS) {
        this.fldUsedPriceS = fldUsedPriceS;
    }

    /**
     * Boxed Float, so it can be null; unboxing it into a float, as in arithmetic, would then throw
     * NullPointerException. The same holds for fldUsedPriceE, fldUsedPriceM and applyPrice.
     */
    private Float fldUsedPriceS;

    public Float getFldUsedPriceE() {
        return fldUsedPriceE;
    }

    public void setFldUsedPriceE(Float fldUsedPriceE) {
        this.fldUsedPriceE = fldUsedPriceE;
    }

    private Float fldUsedPriceE;


    public Float getFldUsedPriceM() {
        return fldUsedPriceM;
    }

    public void setFldUsedPriceM(Float fldUsedPriceM) {
        this.fldUsedPriceM = fldUsedPriceM;
    }

    private Float fldUsedPriceM;

    public String getFldCustomer() {
        return fldCustomer;
    }

    public void setFldCustomer(String fldCustomer) {
        this.fldCustomer = fldCustomer;
    }

    private String fldCustomer;

    public String getFldTel() {
        return fldTel;
    }

    public void setFldTel(String fldTel) {
        this.fldTel = fldTel;
    }

    /**
     * fldCustomer and fldTel both appear in toString output, so any string built from an instance
     * contains their values.
     */
    private String fldTel;



    public String getFldAssessmentID() {
        return fldAssessmentID;
    }

    public void setFldAssessmentID(String fldAssessmentID) {
        this.fldAssessmentID = fldAssessmentID;
    }

    private String fldAssessmentID;

    public String getFldAppointDate() {
        return fldAppointDate;
    }

    public void setFldAppointDate(String fldAppointDate) {
        this.fldAppointDate = fldAppointDate;
    }

    private String fldAppointDate;

    public String getFldTaskPriceStatus() {
        return fldTaskPriceStatus;
    }

    public void setFldTaskPriceStatus(String fldTaskPriceStatus) {
        this.fldTaskPriceStatus = fldTaskPriceStatus;
    }

    /**
     * Like fldAsseStatusName and bigAppStatus, this status is kept as free text; nothing here
     * restricts it to a fixed set of values.
     */
    private String fldTaskPriceStatus;


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createTime;


    public String getFldPic1s() {
        return fldPic1s;
    }

    public void setFldPic1s(String fldPic1s) {
        this.fldPic1s = fldPic1s;
    }

    private String fldPic1s;

    public Float getApplyPrice() {
        return applyPrice;
    }

    public void setApplyPrice(Float applyPrice) {
        this.applyPrice = applyPrice;
    }

    private Float applyPrice;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    private String sendTime;

    public String getClueSunbmitUser() {
        return clueSunbmitUser;
    }

    public void setClueSunbmitUser(String clueSunbmitUser) {
        this.clueSunbmitUser = clueSunbmitUser;
    }

    private String clueSunbmitUser;

    /**
     * Builds a single-line summary of 18 of the 22 fields in a fixed order; strings are
     * single-quoted and numbers are not, so a fresh instance shows fldID=0, fldUsedPriceS=null and
     * bigAppStatus='null'.
     */
    @Override
    public String toString() {
        return "AssessWork{" +
                "bigAppStatus='" + bigAppStatus + '\'' +
                ", fldID=" + fldID +
                ", fldModels='" + fldModels + '\'' +
                ", fldPlate='" + fldPlate + '\'' +
                ", fldPlateFirstDate='" + fldPlateFirstDate + '\'' +
                ", fldSubName='" + fldSubName + '\'' +
                ", fldAsseStatusName='" + fldAsseStatusName + '\'' +
                ", fldPic1='" + fldPic1 + '\'' +
                ", fldPic1s='" + fldPic1s + '\'' +
                ", fldUsedPriceS=" + fldUsedPriceS +
                ", fldUsedPriceE=" + fldUsedPriceE +
                ", fldUsedPriceM=" + fldUsedPriceM +
                ", fldCustomer='" + fldCustomer + '\'' +
                ", fldTel='" + fldTel + '\'' +
                ", fldAssessmentID='" + fldAssessmentID + '\'' +
                ", fldAppointDate='" + fldAppointDate + '\'' +
                ", fldTaskPriceStatus='" + fldTaskPriceStatus + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
