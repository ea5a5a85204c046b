/*
 * Holds a group id and two string selectors, businessCategory and carouselFigureType, with plain
 * accessors.
 */
package com.beldetor.dto.common;

public class IndexPicRequest {
    /**
     * Integer rather than int, so groupID can be null to mean not given, which is distinct from 0;
     * unboxing an unset value throws NullPointerException.
     */
    private Integer groupID;
    private String businessCategory;
    private String carouselFigureType;

    public Integer getGroupID() {
        return groupID;
    }

    public void setGroupID(Integer groupID) {
        this.groupID = groupID;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getCarouselFigureType() {
        return carouselFigureType;
    }

    public void setCarouselFigureType(String carouselFigureType) {
        this.carouselFigureType = carouselFigureType;
    }
}
