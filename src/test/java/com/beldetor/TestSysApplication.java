package com.beldetor;

import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.backstage.SysApplication;
import com.facebook.soloader.SoLoader;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application for tests, made anew for each test: Fresco's SoLoader has no native
 * library dir on the JVM, the receivers that an earlier test's screens left registered go, and
 * the backend stand-in runs.
 */
public class TestSysApplication extends SysApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        TestEnv.server();
        super.onCreate();
    }
}
