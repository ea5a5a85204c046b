// Stands in for the Yuntongxun IM SDK (its cloud can't be had): runs work off the main thread.
package com.yuntongxun.ecsdk.platformtools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ECHandlerHelper {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ECHandlerHelper");
            t.setDaemon(true);
            return t;
        }
    });

    public void postRunnOnThead(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
