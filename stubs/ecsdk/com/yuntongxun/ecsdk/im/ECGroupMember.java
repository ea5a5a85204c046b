// Stands in for the Yuntongxun IM SDK (its cloud can't be had): a member of a group.
package com.yuntongxun.ecsdk.im;

public class ECGroupMember {

    /** 1 owner, 2 manager, 3 member. */
    private int role;
    private String voipAccount;
    private String belong;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }
}
