/*
 * Serves an organisation-style contact directory (regions, subsidiaries within a region, and
 * users) plus a frequent-contacts list, backed by a local xUtils SQLite cache and
 * YunTongXunService calls. Each getter can try the cache first and answer at once through
 * ContactsListCallback if the rows are there; otherwise it calls the service. On success it
 * replaces the matching cached rows, rewrites each user's VoIP fields so a row holds both the
 * owner's VoIP and the contact's, derives a first-letter index from the name, and mirrors the user
 * into the IM contact store. Failures reach the callback as null. Frequent contacts live in a
 * separate table, which the local insert and delete calls change before the server is told.
 */
package com.beldetor.yuntongxun.contacts.help;

import android.content.Context;

import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.yuntongxun.YunTongXunService;
import com.beldetor.yuntongxun.contacts.dto.ContactsListRequest;
import com.beldetor.yuntongxun.contacts.dto.ContactsListSubsidiaryListRequest;
import com.beldetor.yuntongxun.contacts.dto.ContactsListUserInfoRequest;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsListRequest;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsOfCreateRequest;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsOfDeleteRequest;
import com.beldetor.yuntongxun.contacts.entity.ContactsList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListRegionList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListSubsidiaryList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListTopUserList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.im.storage.ContactSqlManager;
import com.beldetor.yuntongxun.im.ui.contact.ECContacts;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Cache answers are reported synchronously on the calling thread before the method returns, while
 * network answers arrive later through the service's BussinessCallBack handlers.
 */
public class ContactsListHelper {
    private Context mContext;
    private YunTongXunService yunTongXunService;
    private DbUtils dbUtils;
    /**
     * Logged-in user, read once at construction; getTopUserList leaves this account's own VoIP out
     * of the frequent list.
     */
    private Account account;

    public ContactsListHelper(Context context) {
        mContext = context;
        yunTongXunService = ServiceUtils.getService(mContext, YunTongXunService.class);
        account = LoginService.getCurrentUser(context);
        dbUtils = Databases.create(context);
    }

    public void getRegions(final String ownerVoIP, final ContactsListCallback<ContactsList> dataCallBack) {
        getRegions(true, ownerVoIP, dataCallBack);
    }

    /**
     * With useCache, answers from the region table plus the users whose regionID is "ZB000" and
     * whose subID is empty, but only when both lists are non-empty. Otherwise, or without
     * useCache, it fetches from the service.
     */
    public void getRegions(boolean useCache, final String ownerVoIP, final ContactsListCallback<ContactsList> dataCallBack) {
        List<ContactsListRegionList> regionLists = new ArrayList<ContactsListRegionList>();
        List<ContactsListUserList> userLists = new ArrayList<ContactsListUserList>();
        //如果用缓存并且本地数据有效
        if (useCache) {
            try {
                regionLists = dbUtils.findAll(ContactsListRegionList.class);
                userLists = dbUtils.findAll(Selector.from(ContactsListUserList.class).where("regionID", "=", "ZB000").and("subID", "=", ""));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Drops repeated regions by ID and keeps the first one in query order, so IDs R1, R2,
            // R1 become R1, R2. Any exception here is swallowed, so a bad row cannot block the
            // cache answer.
            try {
                if (Utils.listIsValid(regionLists)) {
                    List<String> distinctLists = new ArrayList<String>();
                    for (Iterator<ContactsListRegionList> it = regionLists.iterator(); it.hasNext(); ) {
                        ContactsListRegionList obj = it.next();
                        if (distinctLists.contains(Utils.toString(obj.getRegionID()))) {
                            it.remove();
                        } else {
                            distinctLists.add(Utils.toString(obj.getRegionID()));
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Same first-wins dedup for users, keyed on userID.
            try {
                if (Utils.listIsValid(userLists)) {
                    List<String> distinctLists = new ArrayList<String>();
                    for (Iterator<ContactsListUserList> it = userLists.iterator(); it.hasNext(); ) {
                        ContactsListUserList obj = it.next();
                        if (distinctLists.contains(Utils.toString(obj.getUserID()))) {
                            it.remove();
                        } else {
                            distinctLists.add(Utils.toString(obj.getUserID()));
                        }
                    }
                }
            } catch (Exception e) {
            }
            // If either list is empty the cache is not used, and control falls through to the
            // network even when some rows exist.
            if (Utils.listIsValid(regionLists) && Utils.listIsValid(userLists)) {
                ContactsList contactsList = new ContactsList();
                contactsList.setRegionList(regionLists);
                contactsList.setUserList(userLists);
                if (dataCallBack != null) {
                    // The third ResponseInfo argument flags the result as cached; the network path
                    // below passes false.
                    dataCallBack.report(new ResponseInfo<ContactsList>(null, contactsList, true));
                }
                return;
            }
        }
        // Reached on a cache miss or when useCache is false. The handlers run when the service
        // responds, after this method has returned.
        yunTongXunService.getRegionList(new BussinessCallBack<ContactsList>() {

            @Override
            public void onSuccess(ResponseInfo<ContactsList> responseInfo) {
                final ContactsList contactsList = responseInfo.result;
                try {
                    // The whole region table is cleared before the save, so regions the server no
                    // longer returns disappear from the cache.
                    dbUtils.deleteAll(ContactsListRegionList.class);
                    if (contactsList != null) {
                        if (Utils.listIsValid(contactsList.getRegionList())) {
                            dbUtils.saveAll(contactsList.getRegionList());
                        }
                    }

                    //将顶级用户存入表中
                    dbUtils.delete(ContactsListUserList.class, WhereBuilder.b("regionID", "=", "ZB000").and("subID", "=", ""));
                    if (contactsList.getUserList() != null) {
                        if (Utils.listIsValid(contactsList.getUserList())) {
                            List<String> users = new ArrayList<String>();
                            // The server's voip value is the contact's own VoIP. It moves into
                            // contactsVoIP and voip is set to ownerVoIP, which is why
                            // getContactUser and getUserByVoIP search the contactsVoIP column.
                            for (int i = 0; i < contactsList.getUserList().size(); i++) {
                                users.add(contactsList.getUserList().get(i).getUserID());
                                ContactsListUserList contactsListUserList = contactsList.getUserList().get(i);
                                contactsListUserList.setContactsVoIP(contactsListUserList.getVoip());
                                contactsListUserList.setVoip(ownerVoIP);
                                contactsListUserList.setFirstLetter(converterToFirstSpell(contactsListUserList.getUserName()));
                                syncIMContact(contactsListUserList);
                            }
                            // Deleting by userID across the whole table removes any older row for
                            // the same user filed under another region or subsidiary, so the
                            // saveAll below leaves one copy per user.
                            if (Utils.listIsValid(users)) {
                                dbUtils.delete(ContactsListUserList.class, WhereBuilder.b("userID", "in", users.toArray(new String[users.size()])));
                            }
                            dbUtils.saveAll(contactsList.getUserList());
                        }
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                if (dataCallBack != null) {
                    dataCallBack.report(new ResponseInfo<ContactsList>(null, contactsList, false));
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Business errors and HTTP failures both report null, so every callback must
                // accept a null ResponseInfo.
                if (dataCallBack != null) {
                    dataCallBack.report(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                if (dataCallBack != null) {
                    dataCallBack.report(null);
                }
            }
        });
    }

    public void getSubsidiaryByRegionId(final String ownerVoIP, final String regionId, final ContactsListCallback<ContactsList> dataCallBack) {
        getSubsidiaryByRegionId(true, ownerVoIP, regionId, dataCallBack);
    }

    /**
     * Same cache-then-network pattern as getRegions, scoped to one region: subsidiaries with this
     * regionID and the region's direct users, those with an empty subID.
     */
    public void getSubsidiaryByRegionId(boolean useCache, final String ownerVoIP, final String regionId, final ContactsListCallback<ContactsList> dataCallBack) {
        List<ContactsListSubsidiaryList> subsidiaryLists = new ArrayList<ContactsListSubsidiaryList>();
        List<ContactsListUserList> userLists = new ArrayList<ContactsListUserList>();
        if (useCache) {
            //首先判断区域下是否含有子公司
            try {
                subsidiaryLists = dbUtils.findAll(Selector.from(ContactsListSubsidiaryList.class).where("regionID", "=", regionId));
                userLists = dbUtils.findAll(Selector.from(ContactsListUserList.class).where("regionID", "=", regionId).and("subID", "=", ""));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // First-wins dedup of subsidiaries keyed on subID.
            try {
                if (Utils.listIsValid(subsidiaryLists)) {
                    List<String> distinctLists = new ArrayList<String>();
                    for (Iterator<ContactsListSubsidiaryList> it = subsidiaryLists.iterator(); it.hasNext(); ) {
                        ContactsListSubsidiaryList obj = it.next();
                        if (distinctLists.contains(Utils.toString(obj.getSubID()))) {
                            it.remove();
                        } else {
                            distinctLists.add(Utils.toString(obj.getSubID()));
                        }
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (Utils.listIsValid(userLists)) {
                    List<String> distinctLists = new ArrayList<String>();
                    for (Iterator<ContactsListUserList> it = userLists.iterator(); it.hasNext(); ) {
                        ContactsListUserList obj = it.next();
                        if (distinctLists.contains(Utils.toString(obj.getUserID()))) {
                            it.remove();
                        } else {
                            distinctLists.add(Utils.toString(obj.getUserID()));
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (Utils.listIsValid(subsidiaryLists) && Utils.listIsValid(userLists)) {
                ContactsList contactsList = new ContactsList();
                contactsList.setSubsidiaryList(subsidiaryLists);
                contactsList.setUserList(userLists);
                if (dataCallBack != null) {
                    dataCallBack.report(new ResponseInfo<ContactsList>(null, contactsList, true));
                }
                return;
            }
        }
        ContactsListSubsidiaryListRequest request = new ContactsListSubsidiaryListRequest();
        request.setRegionID(regionId);
        yunTongXunService.getSubsidiaryListByRegionID(request, new BussinessCallBack<ContactsList>() {
            @Override
            public void onSuccess(ResponseInfo<ContactsList> responseInfo) {
                final ContactsList contactsList = responseInfo.result;
                try {
                    // This region's cached subsidiaries are cleared first. Each returned
                    // subsidiary is then stamped with regionId, so the saved rows match the
                    // regionID filter that the cache read above uses.
                    dbUtils.delete(ContactsListSubsidiaryList.class, WhereBuilder.b("regionID", "=", regionId));
                    if (Utils.listIsValid(contactsList.getSubsidiaryList())) {
                        List<String> subsidiaries = new ArrayList<String>();
                        for (int i = 0; i < contactsList.getSubsidiaryList().size(); i++) {
                            subsidiaries.add(contactsList.getSubsidiaryList().get(i).getSubID());
                            contactsList.getSubsidiaryList().get(i).setRegionID(regionId);
                        }
                        if (Utils.listIsValid(subsidiaries)) {
                            // Also removes rows with the same subID under any region before
                            // saving, keeping one row per subsidiary.
                            dbUtils.delete(ContactsListSubsidiaryList.class, WhereBuilder.b("subID", "in", subsidiaries.toArray(new String[subsidiaries.size()])));
                        }
                        dbUtils.saveAll(contactsList.getSubsidiaryList());
                    }

                    //将顶级用户存入表中
                    dbUtils.delete(ContactsListUserList.class, WhereBuilder.b("regionID", "=", regionId).and("subID", "=", ""));
                    if (contactsList.getUserList() != null) {
                        if (Utils.listIsValid(contactsList.getUserList())) {
                            List<String> users = new ArrayList<String>();
                            for (int i = 0; i < contactsList.getUserList().size(); i++) {
                                users.add(contactsList.getUserList().get(i).getUserID());
                                ContactsListUserList contactsListUserList = contactsList.getUserList().get(i);
                                contactsListUserList.setContactsVoIP(contactsListUserList.getVoip());
                                contactsListUserList.setVoip(ownerVoIP);
                                contactsListUserList.setFirstLetter(converterToFirstSpell(contactsListUserList.getUserName()));
                                syncIMContact(contactsListUserList);
                            }
                            if (Utils.listIsValid(users)) {
                                dbUtils.delete(ContactsListUserList.class, WhereBuilder.b("userID", "in", users.toArray(new String[users.size()])));
                            }
                            dbUtils.saveAll(contactsList.getUserList());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dataCallBack != null) {
                    // Forwards the server's ResponseInfo unchanged, so its cache flag is whatever
                    // the service set, not the explicit false used in getRegions.
                    dataCallBack.report(responseInfo);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                if (dataCallBack != null) {
                    dataCallBack.report(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                if (dataCallBack != null) {
                    dataCallBack.report(null);
                }
            }
        });
    }

    public void getUserBySubId(final String ownerVoIP, final String regionId, final String subId, final ContactsListCallback<List<ContactsListUserList>> dataCallBack) {
        getUserBySubId(true, ownerVoIP, regionId, subId, dataCallBack);
    }

    /**
     * Lists the users of one subsidiary, where regionID and subID both match. Here a cache answer
     * only needs a non-empty user list.
     */
    public void getUserBySubId(boolean useCache, final String ownerVoIP, final String regionId, final String subId, final ContactsListCallback<List<ContactsListUserList>> dataCallBack) {
        List<ContactsListUserList> userLists = new ArrayList<ContactsListUserList>();
        if (useCache) {
            try {
                userLists = dbUtils.findAll(Selector.from(ContactsListUserList.class).where("regionID", "=", regionId).and("subID", "=", subId));
            } catch (DbException e) {
                e.printStackTrace();
            }
            try {
                if (Utils.listIsValid(userLists)) {
                    List<String> distinctLists = new ArrayList<String>();
                    for (Iterator<ContactsListUserList> it = userLists.iterator(); it.hasNext(); ) {
                        ContactsListUserList obj = it.next();
                        if (distinctLists.contains(Utils.toString(obj.getUserID()))) {
                            it.remove();
                        } else {
                            distinctLists.add(Utils.toString(obj.getUserID()));
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (Utils.listIsValid(userLists)) {
                if (dataCallBack != null) {
                    dataCallBack.report(new ResponseInfo<List<ContactsListUserList>>(null, userLists, true));
                }
                return;
            }
        }
        ContactsListRequest contactsListRequest = new ContactsListRequest();
        contactsListRequest.setRegionID(regionId);
        contactsListRequest.setSubID(subId);
        contactsListRequest.setContactsType(0);
        yunTongXunService.getContactsList(contactsListRequest, new BussinessCallBack<List<ContactsListUserList>>() {

            @Override
            public void onSuccess(ResponseInfo<List<ContactsListUserList>> responseInfo) {
                List<ContactsListUserList> contactsList = responseInfo.result;
                try {
                    // Delete by region and subsidiary, then by userID, then save: the same
                    // three-step replace as above, so a user appears only under the unit the
                    // server last returned.
                    dbUtils.delete(ContactsListUserList.class, WhereBuilder.b("regionID", "=", regionId).and("subID", "=", subId));
                    if (Utils.listIsValid(contactsList)) {
                        List<String> users = new ArrayList<String>();
                        for (int i = 0; i < contactsList.size(); i++) {
                            ContactsListUserList contactsListUserList = contactsList.get(i);
                            users.add(contactsListUserList.getUserID());
                            contactsListUserList.setContactsVoIP(contactsListUserList.getVoip());
                            contactsListUserList.setVoip(ownerVoIP);
                            contactsListUserList.setFirstLetter(converterToFirstSpell(contactsListUserList.getUserName()));
                            syncIMContact(contactsListUserList);
                        }
                        if (Utils.listIsValid(users)) {
                            dbUtils.delete(ContactsListUserList.class, WhereBuilder.b("userID", "in", users.toArray(new String[users.size()])));
                        }
                        dbUtils.saveAll(contactsList);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (dataCallBack != null) {
                    dataCallBack.report(responseInfo);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                if (dataCallBack != null) {
                    dataCallBack.report(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                if (dataCallBack != null) {
                    dataCallBack.report(null);
                }
            }
        });
    }

    /**
     * Looks up one contact by the VoIP in the request. The cache query matches contactsVoIP, the
     * column that holds the contact's own VoIP after the swap done on every save.
     */
    public void getUserByVoIP(boolean useCache, final ContactsListUserInfoRequest contactsListUserInfoRequest, final ContactsListCallback<ContactsListUserList> dataCallBack) {
        if (useCache) {
            //从本地尝试获取数据
            ContactsListUserList contactsListUserList = null;
            try {
                contactsListUserList = dbUtils.findFirst(Selector.from(ContactsListUserList.class).where("contactsVoIP", "=", contactsListUserInfoRequest.getVoip()));
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (contactsListUserList != null) {
                if (dataCallBack != null) {
                    dataCallBack.report(new ResponseInfo<ContactsListUserList>(null, contactsListUserList, true));
                }
                return;
            }
        }

        yunTongXunService.getInfoByVoIP(contactsListUserInfoRequest, new BussinessCallBack<ContactsListUserList>() {

            @Override
            public void onSuccess(ResponseInfo<ContactsListUserList> responseInfo) {
                final ContactsListUserList contactsListUserList = responseInfo.result;
                // A null result is still forwarded, so the callback gets a non-null ResponseInfo
                // with a null result; the failure paths report null itself.
                if (contactsListUserList == null) {
                    dataCallBack.report(responseInfo);
                    return;
                }
                try {
                    contactsListUserList.setContactsVoIP(contactsListUserList.getVoip());
                    // No owner VoIP is passed to this method, so voip is set to the VoIP from the
                    // request.
                    contactsListUserList.setVoip(contactsListUserInfoRequest.getVoip());
                    contactsListUserList.setFirstLetter(converterToFirstSpell(contactsListUserList.getUserName()));
                    // Uses saveOrUpdate rather than delete-then-save, so an existing row with the
                    // same key is updated in place.
                    dbUtils.saveOrUpdate(contactsListUserList);
                    syncIMContact(contactsListUserList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                dataCallBack.report(responseInfo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                if (dataCallBack != null) {
                    dataCallBack.report(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                if (dataCallBack != null) {
                    dataCallBack.report(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取联系人 By VoIP
     *
     * @param voip
     * @return
     */
    public ContactsListUserList getContactUser(String voip) {
        // Synchronous, cache-only lookup by contactsVoIP. It returns null when no row matches or
        // the query fails, and it never calls the service.
        ContactsListUserList contactsListUserList = null;
        try {
            contactsListUserList = dbUtils.findFirst(Selector.from(ContactsListUserList.class).where("contactsVoIP", "=", voip));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return contactsListUserList;
    }

    /**
     * Builds the frequent-contacts list from local tables only and always reports, with an empty
     * list when nothing is found.
     */
    public void getTopUserList(final ContactsListCallback<List<ContactsListUserList>> dataCallBack) {
        List<ContactsListUserList> userLists = new ArrayList<ContactsListUserList>();
        List<DbModel> dbModels = null;
        try {
            // GROUP BY contactsVoIP yields one DbModel per distinct contact and skips rows for the
            // current account's own VoIP.
            dbModels = dbUtils.findDbModelAll(Selector.from(ContactsListTopUserList.class).where("contactsVoIP", "<>", account.getVoip()).groupBy("contactsVoIP"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (Utils.listIsValid(dbModels)) {
            List<String> users = new ArrayList<String>();
            for (int i = 0; i < dbModels.size(); i++) {
                if (Utils.stringIsValid(dbModels.get(i).getString("contactsVoIP"))) {
                    users.add(dbModels.get(i).getString("contactsVoIP"));
                }
            }
            if (Utils.listIsValid(users)) {
                try {
                    // The ORDER BY maps the '#' index to 'ZZ', which sorts after every single
                    // uppercase letter, so names filed under '#' come last: A, B, Z, # rather than
                    // #, A, B.
                    userLists = dbUtils.findAll(Selector.from(ContactsListUserList.class).where("contactsVoIP", "in", users.toArray(new String[users.size()])).orderBy("case firstLetter when '#' then 'ZZ' else firstLetter end"));
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        if (dataCallBack != null) {
            dataCallBack.report(new ResponseInfo<List<ContactsListUserList>>(null, userLists, true));
        }
    }

    /**
     * Does nothing unless the request and both of its VoIPs are present. The local row is written
     * before the server call.
     */
    public void inserTopUser(FrequentContactsOfCreateRequest request) {
        if (request == null || (Utils.stringIsNullOrEmpty(request.getContactsVoIP()) || Utils.stringIsNullOrEmpty(request.getVoip()))) {
            return;
        }
        ContactsListTopUserList contactsListTopUserList = new ContactsListTopUserList();
        contactsListTopUserList.setVoip(request.getVoip());
        contactsListTopUserList.setContactsVoIP(request.getContactsVoIP());
        try {
            dbUtils.saveOrUpdate(contactsListTopUserList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Empty handlers ignore the server's reply, so a failed create on the server leaves the
        // local row in place.
        yunTongXunService.createFrequentContacts(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * A null or empty VoIP returns without calling dataCallBack; otherwise getUserByVoIP does the
     * work and the reporting.
     */
    public void insertContact(boolean useCache, String contactsVoIP, ContactsListCallback<ContactsListUserList> dataCallBack) {
        if (Utils.stringIsNullOrEmpty(contactsVoIP)) {
            return;
        }
        ContactsListUserInfoRequest contactsListUserInfoRequest = new ContactsListUserInfoRequest();
        contactsListUserInfoRequest.setVoip(contactsVoIP);
        getUserByVoIP(useCache, contactsListUserInfoRequest, dataCallBack);

    }

    /**
     * Returns without touching the cache, the server or dataCallBack unless the owner VoIP is set
     * and the contact list is non-empty.
     */
    public void deleteTopUser(FrequentContactsOfDeleteRequest request, BussinessCallBack<Integer> dataCallBack) {
        if (request == null || (Utils.stringIsNullOrEmpty(request.getVoip()) || !Utils.listIsValid(request.getUserFrequentContactList()))) {
            return;
        }
        // Builds one entity per listed contact VoIP, each paired with the owner VoIP, and hands
        // the batch to deleteAll.
        List<ContactsListTopUserList> contactsListTopUserLists = new ArrayList<ContactsListTopUserList>();
        for (int i = 0; i < request.getUserFrequentContactList().size(); i++) {
            ContactsListTopUserList contactsListTopUserList = new ContactsListTopUserList();
            contactsListTopUserList.setVoip(request.getVoip());
            contactsListTopUserList.setContactsVoIP(request.getUserFrequentContactList().get(i));
            contactsListTopUserLists.add(contactsListTopUserList);
        }
        try {
            dbUtils.deleteAll(contactsListTopUserLists);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The server is called even if the local delete failed, and its outcome goes to the
        // caller's callback.
        yunTongXunService.deleteFrequentContacts(request, dataCallBack);
    }

    public void clearAllTopUser() {
        try {
            // Drops the whole table rather than deleting rows, so the entries of every owner go.
            dbUtils.dropTable(ContactsListTopUserList.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the frequent contacts page by page, starting from the page number already in
     * request. The same request object is changed and reused, so the caller's pageNo ends up past
     * the last page fetched. No callback is taken, so nothing is reported.
     */
    public void syncFrequentContactsList(final String ownerVoIP, final FrequentContactsListRequest request) {
        yunTongXunService.getFrequentContactsList(request, new BussinessCallBack<List<ContactsListUserList>>() {
            @Override
            public void onSuccess(ResponseInfo<List<ContactsListUserList>> responseInfo) {
                List<ContactsListUserList> contactsList = responseInfo.result;
                try {
                    if (Utils.listIsValid(contactsList)) {
                        for (int i=0;i<contactsList.size();i++) {
                            ContactsListUserList contactsListUserList = contactsList.get(i);
                            // Same VoIP swap as in the directory methods; unlike them, no IM
                            // contact is written here.
                            contactsListUserList.setContactsVoIP(contactsList.get(i).getVoip());
                            contactsListUserList.setVoip(ownerVoIP);
                            contactsListUserList.setFirstLetter(converterToFirstSpell(contactsListUserList.getUserName()));
                        }
                        // If either save throws, the page increment and the next request are
                        // skipped and paging stops. Business errors and HTTP failures also end it
                        // silently.
                        dbUtils.saveOrUpdateAll(contactsList);

                        List<ContactsListTopUserList> topUserLists = new ArrayList<ContactsListTopUserList>();
                        // Runs after the swap, so each frequent row pairs ownerVoIP with the
                        // contact's VoIP.
                        for (int i = 0; i < contactsList.size(); i++) {
                            ContactsListTopUserList contactsListTopUserList = new ContactsListTopUserList();
                            contactsListTopUserList.setVoip(contactsList.get(i).getVoip());
                            contactsListTopUserList.setContactsVoIP(contactsList.get(i).getContactsVoIP());
                            topUserLists.add(contactsListTopUserList);
                        }
                        dbUtils.saveOrUpdateAll(topUserLists);
                        // fetch the next page until an empty page comes back
                        request.setPageNo(request.getPageNo() + 1);
                        syncFrequentContactsList(ownerVoIP, request);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
            }
        });
    }

    /**
     * Mirrors one directory user into the IM contact store, using contactsVoIP as the contact ID
     * and userName as the nickname. Users without a contactsVoIP are skipped, so callers run this
     * after the VoIP swap.
     */
    private void syncIMContact(ContactsListUserList contactsListUserList) {
        if (contactsListUserList != null && Utils.stringIsValid(contactsListUserList.getContactsVoIP())) {
            ECContacts contacts = new ECContacts();
            contacts.setNickname(contactsListUserList.getUserName());
            contacts.setContactid(contactsListUserList.getContactsVoIP());
            ContactSqlManager.insertContact(contacts);
        }
    }

    /*
     * First pinyin letter of the first character, or "#"
     */
    public String converterToFirstSpell(String chines) {
        // Null, empty or blank names get '#'. Only the first character is examined, and the
        // substring below is taken before any trim, so a name starting with a space also gets '#'.
        if (chines == null || chines.trim().equalsIgnoreCase("")) return "#";
        StringBuffer pinYinStringBuffer = new StringBuffer();
        String pinYinString = "#";
        char[] strChar = chines.substring(0, 1).toCharArray();
        HanyuPinyinOutputFormat hanYuPinOutputFormat = new HanyuPinyinOutputFormat();
        // Uppercase without tones, so the result is a single capital letter that fits the A-Z
        // index used for sorting.
        hanYuPinOutputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        hanYuPinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hanYuPinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        for (int i = 0; i < strChar.length; i++) {
            char c = strChar[i];
            char c1 = strChar[i];
            // Only characters in the range U+4E00 to U+9FA5 are converted. For a name starting
            // with 张 the first reading is ZHANG, which gives "Z"; for "Alice" the buffer stays
            // empty and the result is "#".
            if (String.valueOf(c).matches("[\\u4E00-\\u9FA5]+")) {
                try {
                    // For a character with several readings only the first entry of the returned
                    // array is used.
                    String[] pyStirngArray = PinyinHelper.toHanyuPinyinStringArray(strChar[i], hanYuPinOutputFormat);
                    if (pyStirngArray != null) {
                        if (pyStirngArray[0] != null) {
                            char pyc = pyStirngArray[0].charAt(0);
                            pinYinStringBuffer.append(pyc);
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            }
        }
        // Any character that yields no pinyin leaves the buffer empty, so the fallback "#" is
        // returned.
        pinYinString = Utils.stringIsNullOrEmpty(pinYinStringBuffer.toString()) ? "#" : pinYinStringBuffer.toString();
        return pinYinString;
    }

    /**
     * Receives a ResponseInfo whose third constructor argument marks cached data, or null when the
     * service call failed.
     */
    public interface ContactsListCallback<T> {
        void report(ResponseInfo<T> dataInfo);
    }
}
