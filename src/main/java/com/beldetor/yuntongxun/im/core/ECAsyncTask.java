/*
 * Base for background tasks that take Object arguments and return an Object, keeping a Context for
 * subclasses.
 */
package com.beldetor.yuntongxun.im.core;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 后台任务
 */
public abstract class ECAsyncTask extends AsyncTask<Object, Void, Object> {

    protected Context mContext;

    public ECAsyncTask(Context context) {
        mContext = context;
    }
}
