package com.beldetor.library.db;

import android.content.Context;

import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 用户登录类
 * <p/>
 * Account 登录的用户
 */
public class LoginService {

    /**
     * 当前用户
     */
    public static Account currUser;

    /**
     * 获取当前用户信息
     *
     * @param ctx
     * @return Account
     */
    public static Account getCurrUser(Context ctx) {
        // This is cached after the first read. saveCurrUser and logout clear the cache.
        if (currUser == null) {
            currUser = getCurrentUser(ctx);
        }
        return currUser;
    }

    /**
     * 获取当前用户的 session Id
     *
     * @param ctx
     * @return String
     */
    public static String getSessionId(Context ctx) {
        // Unlike getCurrUser, this reads the database on every call.
        Account account = getCurrentUser(ctx);
        return (account != null ? account.getSessionId() : "");
    }

    /**
     * 获取当前用户的 user Id
     *
     * @param ctx
     * @return String
     */
    public static String getUserId(Context ctx) {
        Account account = getCurrentUser(ctx);
        return (account != null ? account.getUserId() : "");
    }

    /**
     * 判断当前用户是否已经登录
     *
     * @param ctx
     * @return boolean
     */
    public static boolean isLogined(Context ctx) {
        Account account = getCurrentUser(ctx);
        // An empty or null session id counts as logged out.
        return account != null && account.getSessionId() != null && !"".equals(account.getSessionId());
    }

    /**
     * 比较当前用户的 Id
     *
     * @param ctx
     * @param personId
     * @return boolean
     */
    public static boolean compareToUserId(Context ctx, String personId) {
        Account account = getCurrentUser(ctx);
        // A user id that is not valid never matches, even when personId holds the same value.
        return account != null && Utils.stringIsValid(account.getUserId()) && account.getUserId().equals(personId);
    }

    /**
     * 登出
     *
     * @param ctx
     * @return
     */
    public static boolean logout(Context ctx) {
        // The cache is cleared even when the delete fails; in that case false is returned.
        currUser = null;
        DbUtils db = Databases.create(ctx);
        boolean success;
        try {
            db.deleteAll(Account.class);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * Returns the first stored row, or null when there are no rows or the read fails.
     */
    public static Account getCurrentUser(Context ctx) {
        DbUtils db = Databases.create(ctx);
        Account acc = null;
        try {
            List<Account> list = db.findAll(Account.class);
            if (list != null && !list.isEmpty()) {
                acc = list.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return acc;
    }

    /**
     * 保存当前登录用户的信息
     *
     * @param ctx
     * @param account
     * @return
     */
    public static boolean saveCurrUser(Context ctx, Account account) {
        // Deleting before saving keeps at most one Account row. A null account returns false
        // without touching the database. If the save fails after the delete, the table is left
        // empty and false is returned.
        boolean saved = false;
        DbUtils db = Databases.create(ctx);
        if (account != null) {
            currUser = null;
            try {
                //保证只有一条数据
                db.deleteAll(Account.class);
                db.save(account);
                saved = true;
            } catch (DbException e) {
            }
        }
        return saved;
    }

}
