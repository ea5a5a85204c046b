/*
 * Holds a web link message's address, title, picture address and description, and carries them
 * through an Android Parcel so the object can be put into an Intent or Bundle. The Parcel
 * constructor and writeToParcel must handle the four strings in the same order.
 */
package com.beldetor.yuntongxun.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页链接消息：地址、标题、图片、描述
 */
public class RichTextBean implements Parcelable {

    private String url;
    private String title;
    private String picUrl;
    private String desc;

    public RichTextBean() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them: url, title, picUrl, desc.
     * If only one of the two orders changes, every later field lands in the wrong place.
     */
    protected RichTextBean(Parcel in) {
        url = in.readString();
        title = in.readString();
        picUrl = in.readString();
        desc = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(picUrl);
        dest.writeString(desc);
    }

    /**
     * Parcelable requires this field. Android uses it to rebuild single objects and typed arrays
     * from a Parcel.
     */
    public static final Creator<RichTextBean> CREATOR = new Creator<RichTextBean>() {
        @Override
        public RichTextBean createFromParcel(Parcel in) {
            return new RichTextBean(in);
        }

        @Override
        public RichTextBean[] newArray(int size) {
            return new RichTextBean[size];
        }
    };
}
