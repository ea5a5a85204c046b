/*
 * Hands out one shared xUtils DbUtils handle, rebuilt whenever the application context changes,
 * with its name and version read from string resources. Raising the version resource makes the
 * upgrade listener drop the whole database and recreate the android_metadata table, so stored rows
 * such as the logged-in account are lost on upgrade.
 */
package com.beldetor.library.db;

import android.content.Context;
import android.util.Log;

import com.beldetor.library.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 本地数据库
 * <p/>
 * Databases 表单构造器
 */
public class Databases {
    private static DbUtils instance = null;
    private static Context ctxInstance = null;

    /**
     * 根据Context获取本地数据库表单构造器
     *
     * @param ctx
     * @return DbUtils
     */
    public static DbUtils create(Context ctx) {
        final Context appCtx = ctx.getApplicationContext();
        // Comparing the application context, not the caller's, lets every activity share one
        // instance; a different application context builds a new one.
        if (ctxInstance == null || instance == null || ctxInstance != appCtx) {
            //如果DbUtils实例尚未创建，或者Context已经修改，则重新创建一个实例
            ctxInstance = appCtx;
            DbUtils.DaoConfig config = new DbUtils.DaoConfig(ctx);
            String versionText = ctx.getString(R.string.db_version);
            // The db_version resource must be a plain integer, or parseInt throws
            // NumberFormatException here.
            int ver = Integer.parseInt(versionText);
            config.setDbVersion(ver);//设置数据库版本
            config.setDbName(ctx.getString(R.string.db_name));

            //数据库版本升级监听
            config.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    //当数据库版本升级时调用此函数
                    try {
                        // A failed drop is only logged, and the metadata table is still created
                        // afterwards.
                        Log.i("Databases", "数据库版本升级, 从 ver" + oldVersion + " 升级到 ver" + newVersion + ", 准备删除数据库");
                        //目前的处理方式是删除数据库
                        db.dropDb();
                        Log.i("Databases", "数据库版本升级, 删除旧数据库成功");
                    } catch (DbException e) {
                        Log.e("Databases", "数据库版本升级, 删除旧数据库失败", e);
                    }

                    try {
                        // Any DbException while recreating the metadata table is printed and
                        // ignored.
                        String sql1 = "CREATE TABLE \"android_metadata\" (\"locale\" TEXT DEFAULT 'zh_CN')";
                        db.execNonQuery(sql1);//创建android_metadata表单
                        String sql2 = "INSERT INTO \"android_metadata\" VALUES ('zh_CN')";
                        db.execNonQuery(sql2);//插入值
                        Log.e("Databases", "Create table 'android_metadata' success.");
                    } catch (DbException e1) {
                        e1.printStackTrace();
                    }

                }
            });

            //构造DbUtils实例
            DbUtils db = DbUtils.create(config);
            // Transactions and debug output are switched on for each new instance before it is
            // cached.
            db.configAllowTransaction(true);//是否启用事物
            db.configDebug(true);//是否显示调试信息
            instance = db;
        }
        return instance;
    }
}
