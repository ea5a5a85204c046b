/*
 * Base bean of eight photo strings, shared by subclasses that add an owning id, such as
 * AssessPhoto with a task id and PicCarIdRequest with a car id. Each field is a private String
 * with a plain getter and setter. Nothing checks the format, and unset fields stay null.
 */
package com.beldetor.dto.common;

/**
 * 车辆照片：车辆照片、行驶证原件/复印件/背面复印件、其他照片（评估工单与车辆共用）
 */
public class CarPhotos {
    /**
     * Three numbered photo slots plus picVariable, each holding whatever string the caller sets,
     * with no parsing here.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;
    /**
     * Certificate images are split across three separate fields: original, duplicate and duplicate
     * back.
     */
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    /**
     * A single string for all extra images, with no list structure imposed here.
     */
    private String otherImages;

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
}
