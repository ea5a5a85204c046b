/*
 * Carries a single model id, held as a String rather than an int.
 */
package com.beldetor.dto.buy.assess;

/**
 * 新车售价/厂商指导价请求
 */
public class NewCarSalePriceRequest {
    private String modelID;

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }
}
