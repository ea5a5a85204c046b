/*
 * Bundles an int car id, an int type and a VIN, which can be set through the three-argument
 * constructor or through the setters.
 */
package com.beldetor.dto.common;

public class CarCheckVinExistsRequest {
    private int carID;
    private int type;
    private String vin;

    /**
     * The no-argument constructor leaves carID and type at 0 and vin null.
     */
    public CarCheckVinExistsRequest() {
    }

    /**
     * The arguments are stored in order with no checks, and vin is kept exactly as passed.
     */
    public CarCheckVinExistsRequest(int carID, int type, String vin) {
        this.carID = carID;
        this.type = type;
        this.vin = vin;
    }

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
