package com.beldetor.yuntongxun.im.ui.contact;

import android.graphics.Bitmap;

import com.beldetor.library.db.Databases;
import com.beldetor.library.util.Utils;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 云通讯联系人
 */
public class ContactLogic {

    /**
     * 本地通讯录中有云通讯帐号的联系人
     */
    public static ArrayList<ECContacts> initContacts() {
        ArrayList<ECContacts> contacts = new ArrayList<ECContacts>();
        try {
            List<ContactsListUserList> users = Databases.create(CCPAppManager.getContext())
                    .findAll(ContactsListUserList.class);
            if (users != null) {
                for (ContactsListUserList user : users) {
                    if (Utils.stringIsValid(user.getContactsVoIP())) {
                        ECContacts contact = new ECContacts();
                        contact.setContactid(user.getContactsVoIP());
                        contact.setNickname(user.getUserName());
                        contacts.add(contact);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    /**
     * 去掉重复的帐号，没有名称的以帐号为名
     */
    public static ArrayList<ECContacts> converContacts(ArrayList<ECContacts> contacts) {
        Map<String, ECContacts> map = new LinkedHashMap<String, ECContacts>();
        if (contacts != null) {
            for (ECContacts contact : contacts) {
                if (contact == null || !Utils.stringIsValid(contact.getContactid())) {
                    continue;
                }
                if (!Utils.stringIsValid(contact.getNickname())) {
                    contact.setNickname(contact.getContactid());
                }
                map.put(contact.getContactid(), contact);
            }
        }
        return new ArrayList<ECContacts>(map.values());
    }

    /**
     * 群组头像；云通讯群组没有头像，返回null时显示默认头像
     */
    public static Bitmap getChatroomPhoto(String groupId) {
        return null;
    }
}
