package com.beldetor.shadows;

import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * API 35's ActivityThread.performLaunchActivity (reached by LocalActivityManager.startActivity,
 * i.e. by a TabActivity's Intent tabs) asks SdkSandboxActivityAuthority with
 * ActivityThread.mSystemContext, null under Robolectric, and then
 * IPackageManager.getSdkSandboxPackageName, which Robolectric does not support. No app activity is
 * an SDK-sandbox activity: answer false.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandboxShadow {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
