// Stands in for the Yuntongxun IM SDK (its cloud can't be had): groups kept in an in-memory cloud.
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Groups live in static maps shared by every manager in the process and outlive log-outs, where
 * the SDK asks its server. Creation and queries answer on the main looper without any network
 * round trip.
 */
public class ECGroupManager {

    public interface OnCreateGroupListener {
        void onCreateGroupComplete(ECError error, ECGroup group);
    }

    public interface OnQueryOwnGroupsListener {
        void onQueryGroupComplete(ECError error, List<ECGroup> groups);
    }

    /** The cloud's groups by id, and each group's members. */
    private static final Map<String, ECGroup> GROUPS = new LinkedHashMap<String, ECGroup>();
    private static final Map<String, List<ECGroupMember>> MEMBERS = new LinkedHashMap<String, List<ECGroupMember>>();
    private static int nextId = 8000;

    private final String userId;

    ECGroupManager(String userId) {
        this.userId = userId;
    }

    /** Creates the group in the cloud with this account as its owner and only member. */
    public void createGroup(ECGroup group, final OnCreateGroupListener listener) {
        final ECGroup created = new ECGroup();
        synchronized (GROUPS) {
            created.setGroupId("g" + (++nextId));
            created.setName(group.getName());
            created.setDeclare(group.getDeclare());
            created.setOwner(userId);
            created.setDateCreated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            created.setCount(1);
            ECGroupMember owner = new ECGroupMember();
            owner.setVoipAccount(userId);
            owner.setBelong(created.getGroupId());
            owner.setRole(1);
            List<ECGroupMember> members = new ArrayList<ECGroupMember>();
            members.add(owner);
            GROUPS.put(created.getGroupId(), created);
            MEMBERS.put(created.getGroupId(), members);
        }
        ECDevice.main().post(new Runnable() {
            @Override
            public void run() {
                listener.onCreateGroupComplete(new ECError(SdkErrorCode.REQUEST_SUCCESS), created);
            }
        });
    }

    /** The groups this account belongs to. */
    public void queryOwnGroups(final OnQueryOwnGroupsListener listener) {
        final List<ECGroup> own = new ArrayList<ECGroup>();
        synchronized (GROUPS) {
            for (Map.Entry<String, List<ECGroupMember>> e : MEMBERS.entrySet()) {
                for (ECGroupMember m : e.getValue()) {
                    if (userId.equals(m.getVoipAccount())) {
                        own.add(GROUPS.get(e.getKey()));
                        break;
                    }
                }
            }
        }
        ECDevice.main().post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryGroupComplete(new ECError(SdkErrorCode.REQUEST_SUCCESS), own);
            }
        });
    }
}
