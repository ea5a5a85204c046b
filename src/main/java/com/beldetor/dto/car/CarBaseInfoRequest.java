/*
 * Pairs a type selector with an id. The only constructor takes both arguments, so both must be
 * supplied when creating one, though the setters can change them later.
 */
package com.beldetor.dto.car;

/**
 * 查询车辆基本信息
 */
public class CarBaseInfoRequest {
    private int type; // 1=评估任务，2=车辆
    private int id;

    public CarBaseInfoRequest(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
