package com.beldetor.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beldetor.library.R;
import com.beldetor.library.entity.Account;
import com.beldetor.yuntongxun.contacts.entity.ContactsListTopUserList;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
    }

    private static Account account(String userId, String userName, String regionId) {
        Account account = new Account();
        account.setUserId(userId);
        account.setUserName(userName);
        account.setRegionId(regionId);
        account.setGroupID(1);
        account.setSessionId("s-" + userId);
        account.setSessionKey("k-" + userId);
        account.setIsEnquiryPrice(1);
        return account;
    }

    @Test
    public void savedUserComesBackUntilLogout() {
        assertTrue(LoginService.saveCurrUser(ctx, account("old", "旧用户", "R01")));
        assertTrue(LoginService.saveCurrUser(ctx, account("admin", "管理员", "ZB000")));

        Account current = LoginService.getCurrentUser(ctx);
        assertEquals("admin", current.getUserId());
        assertEquals("管理员", current.getUserName());
        assertEquals("k-admin", current.getSessionKey());
        assertEquals(Integer.valueOf(1), current.getGroupID());
        assertEquals(1, current.getIsEnquiryPrice());
        assertEquals("s-admin", LoginService.getSessionId(ctx));
        assertTrue(LoginService.isLogined(ctx));
        assertTrue(LoginService.compareToUserId(ctx, "admin"));

        assertTrue(LoginService.logout(ctx));
        assertNull(LoginService.getCurrentUser(ctx));
        assertNull(LoginService.getCurrUser(ctx));
    }

    @Test
    public void higherDbVersionDropsTheOldDatabaseThroughTheUpgradeListener() throws Exception {
        int version = Integer.parseInt(ctx.getString(R.string.db_version));
        DbUtils.DaoConfig older = new DbUtils.DaoConfig(ctx);
        older.setDbName(ctx.getString(R.string.db_name));
        older.setDbVersion(version - 1);
        DbUtils.create(older).save(account("admin", "管理员", "ZB000"));

        DbUtils db = Databases.create(ctx);
        assertTrue(db.findAll(Account.class).isEmpty());
        assertEquals(version, ctx.openOrCreateDatabase(ctx.getString(R.string.db_name), Context.MODE_PRIVATE, null).getVersion());
        assertSame(db, Databases.create(ctx));
    }

    @Test
    public void selectorsAndWhereBuildersPassValuesAsParameters() throws Exception {
        DbUtils db = Databases.create(ctx);
        db.saveAll(Arrays.asList(account("u1", "O'Brien", "R01"), account("u2", "张三", "R02"),
                account("u3", "李四", "R01"), account("u4", "王五", "ZB000")));

        assertEquals("u1", db.<Account>findFirst(Selector.from(Account.class).where("userName", "=", "O'Brien")).getUserId());
        assertTrue(db.findAll(Selector.from(Account.class).where("userName", "=", "x' OR '1'='1")).isEmpty());
        List<Account> found = db.findAll(Selector.from(Account.class)
                .where("regionId", "in", new String[]{"R01", "R02"}).and("groupID", "=", "1").orderBy("userId DESC"));
        assertEquals(Arrays.asList("u3", "u2", "u1"), ids(found));

        List<DbModel> regions = db.findDbModelAll(Selector.from(Account.class).where("userId", "<>", "u4").groupBy("regionId"));
        assertEquals(2, regions.size());

        db.delete(Account.class, WhereBuilder.b("userId", "in", Arrays.asList("u1", "u2", "u4")).and("groupID", "=", 1));
        assertEquals(Arrays.asList("u3"), ids(db.findAll(Account.class)));

        ContactsListTopUserList top = new ContactsListTopUserList();
        top.setContactsVoIP("8001");
        top.setVoip("owner1");
        db.saveOrUpdate(top);
        top.setVoip("owner2");
        db.saveOrUpdate(top);
        List<ContactsListTopUserList> tops = db.findAll(ContactsListTopUserList.class);
        assertEquals(1, tops.size());
        assertEquals("owner2", tops.get(0).getVoip());
        db.deleteAll(tops);
        assertTrue(db.findAll(ContactsListTopUserList.class).isEmpty());
    }

    private static List<String> ids(List<Account> accounts) {
        List<String> ids = new ArrayList<>();
        for (Account account : accounts) {
            ids.add(account.getUserId());
        }
        return ids;
    }
}
