/*
 * Holds seven values about a car's paperwork, with plain getters and setters and no checks. Four
 * are text and three are boxed Integers, so any of them can be null when the source data leaves it
 * out.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 手续信息
 */
public class CarManagement implements Serializable {
    /**
     * expiredNJ and expiredBX are kept as raw strings; no date parsing or format check happens
     * here.
     */
    private String expiredNJ;
    private String expiredBX;
    private String insurance;
    /**
     * carTax, certificateStatus and transferChangeCount use Integer rather than int, so null marks
     * a missing value apart from 0; unboxing a null one into an int throws NullPointerException.
     */
    private Integer carTax;
    private Integer certificateStatus;
    private String releaseProductionCertificateLog;
    private Integer transferChangeCount;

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
}
