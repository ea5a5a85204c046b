/*
 * Bundles an image URL, a type string and two integer ids for a task request; the values are set
 * through the constructor or the setters, and stored without checks.
 */
package com.beldetor.dto.common;

public class TaskStrRequest {
    private String imageUrl;
    private String type;
    private int merchantId;
    private int groupId;

    /**
     * No-argument form: imageUrl and type stay null, and merchantId and groupId stay 0 until set.
     */
    public TaskStrRequest() {
    }

    /**
     * Arguments go in field order: imageUrl, type, merchantId, then groupId.
     */
    public TaskStrRequest(String imageUrl, String type, int merchantId, int groupId) {
        this.imageUrl = imageUrl;
        this.type = type;
        this.merchantId = merchantId;
        this.groupId = groupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
