/*
 * Orders group members by ascending role value, so a sort puts lower role numbers first; equal
 * roles compare as 0.
 */
package com.beldetor.yuntongxun.im.ui.group;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.Comparator;

/**
 * 群人员排序
 *
 */
public class ECGroupMemberComparator implements Comparator<ECGroupMember> {
    @Override
    public int compare(ECGroupMember lhs, ECGroupMember rhs) {
        return lhs.getRole() > rhs.getRole() ? 1 : (lhs.getRole() < rhs.getRole() ? -1 : 0);
    }
}
