package com.beldetor;

import com.beldetor.backstage.SysApplication;
import com.facebook.soloader.SoLoader;

/** The app's Application for tests: Fresco's SoLoader has no native library dir on the JVM. */
public class TestSysApplication extends SysApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
