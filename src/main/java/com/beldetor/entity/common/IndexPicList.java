/*
 * Pairs an image address with a link address, both plain strings with no validation.
 */
package com.beldetor.entity.common;

public class IndexPicList {
    private String imageUrl;
    private String hrefUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHrefUrl() {
        return hrefUrl;
    }

    public void setHrefUrl(String hrefUrl) {
        this.hrefUrl = hrefUrl;
    }
}
