/*
 * Checks LoginService's stored current user and Databases.create's version handling against
 * Robolectric's application context. The first test saves two accounts and expects the one saved
 * last to be the current user until logout. The second writes a database one version below the
 * app's db_version with xUtils DbUtils. It then expects Databases.create to leave that database
 * empty at the current version and to return the same instance on a second call.
 */
package com.beldetor.library.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beldetor.library.R;
import com.beldetor.library.entity.Account;
import com.lidroid.xutils.DbUtils;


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

    /**
     * Session id and key are derived from the user id, e.g. user admin gets s-admin and k-admin,
     * so an assertion can tell which account was read back.
     */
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
        // The second save replaces the first as the current user, so the reads below see admin and
        // not old.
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
        // Creates the same database file under the older version and stores a row, so the upgrade
        // has data to drop.
        DbUtils.DaoConfig older = new DbUtils.DaoConfig(ctx);
        older.setDbName(ctx.getString(R.string.db_name));
        older.setDbVersion(version - 1);
        DbUtils.create(older).save(account("admin", "管理员", "ZB000"));

        DbUtils db = Databases.create(ctx);
        // No Account rows remain, so the old tables were dropped and not carried over. The file's
        // SQLite version now equals db_version: with db_version 5 it was written at 4 and reads
        // back as 5.
        assertTrue(db.findAll(Account.class).isEmpty());
        assertEquals(version, ctx.openOrCreateDatabase(ctx.getString(R.string.db_name), Context.MODE_PRIVATE, null).getVersion());
        assertSame(db, Databases.create(ctx));
    }
}
