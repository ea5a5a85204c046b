package com.beldetor.yuntongxun.im.ui.contact;

/**
 * 云通讯联系人
 */
public class ECContacts {

    private String contactid;
    private String nickname;

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
