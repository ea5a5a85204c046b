/*
 * Wraps one int model id, set by the one-argument constructor or the setter.
 */
package com.beldetor.dto.car;

/**
 * 车型配置类型请求
 */
public class CarModelConfigTypeRequest {
    private int modelId;

    /**
     * The empty constructor leaves modelId at 0.
     */
    public CarModelConfigTypeRequest() {
    }

    public CarModelConfigTypeRequest(int modelId) {
        this.modelId = modelId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
