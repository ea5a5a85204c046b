/*
 * Each field is read and written only through its own getter and setter, with no checks, so any
 * list may be null or empty. The count is stored apart from carModelsList, so no code here keeps
 * the two in agreement. The nested ConfigItem and CarModelsList types are static, so they can be
 * created and filled without an outer CarModelsModel instance.
 */
package com.beldetor.entity;

import java.util.List;

/**
 * 某车系某年款的车型：数量、各筛选项和车型列表
 */
public class CarModelsModel {
    /**
     * Set independently of carModelsList, so a count of 5 can sit beside a list holding 3 entries.
     */
    private int carModelsCount;
    /**
     * The six option lists from here through drivingModeConfig hold the same ConfigItem type, and
     * each is a separate field that is set and read on its own.
     */
    private List<ConfigItem> plConfig;
    private List<ConfigItem> bsxConfig;
    private List<ConfigItem> doorConfig;
    private List<ConfigItem> seatConfig;
    private List<ConfigItem> structureConfig;
    private List<ConfigItem> drivingModeConfig;
    /**
     * Each entry uses the nested CarModelsList type and describes one model, despite the list-like
     * type name.
     */
    private List<CarModelsList> carModelsList;

    public int getCarModelsCount() {
        return carModelsCount;
    }

    public void setCarModelsCount(int carModelsCount) {
        this.carModelsCount = carModelsCount;
    }

    public List<ConfigItem> getPlConfig() {
        return plConfig;
    }

    public void setPlConfig(List<ConfigItem> plConfig) {
        this.plConfig = plConfig;
    }

    public List<ConfigItem> getBsxConfig() {
        return bsxConfig;
    }

    public void setBsxConfig(List<ConfigItem> bsxConfig) {
        this.bsxConfig = bsxConfig;
    }

    public List<ConfigItem> getDoorConfig() {
        return doorConfig;
    }

    public void setDoorConfig(List<ConfigItem> doorConfig) {
        this.doorConfig = doorConfig;
    }

    public List<ConfigItem> getSeatConfig() {
        return seatConfig;
    }

    public void setSeatConfig(List<ConfigItem> seatConfig) {
        this.seatConfig = seatConfig;
    }

    public List<ConfigItem> getStructureConfig() {
        return structureConfig;
    }

    public void setStructureConfig(List<ConfigItem> structureConfig) {
        this.structureConfig = structureConfig;
    }

    public List<ConfigItem> getDrivingModeConfig() {
        return drivingModeConfig;
    }

    public void setDrivingModeConfig(List<ConfigItem> drivingModeConfig) {
        this.drivingModeConfig = drivingModeConfig;
    }

    public List<CarModelsList> getCarModelsList() {
        return carModelsList;
    }

    public void setCarModelsList(List<CarModelsList> carModelsList) {
        this.carModelsList = carModelsList;
    }

    /**
     * An option holds only its display name, with no id or value, so two items with the same name
     * cannot be told apart.
     */
    public static class ConfigItem {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A model row holds an int modelID, which reads 0 when never set, plus its name and a
     * key-configuration string.
     */
    public static class CarModelsList {
        private int modelID;
        private String modelName;
        private String keyConfiguration;

        public int getModelID() {
            return modelID;
        }

        public void setModelID(int modelID) {
            this.modelID = modelID;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getKeyConfiguration() {
            return keyConfiguration;
        }

        public void setKeyConfiguration(String keyConfiguration) {
            this.keyConfiguration = keyConfiguration;
        }
    }
}
