/*
 * Holds one configuration entry as an integer id with a string key and a string value.
 */
package com.beldetor.entity;

public class AllSetting {
    private int id;
    /**
     * Key and value are both null until set, and the value is kept as a raw string for the reader
     * to parse.
     */
    private String configKey;
    private String configValue;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
