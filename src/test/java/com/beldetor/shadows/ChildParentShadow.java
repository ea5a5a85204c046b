package com.beldetor.shadows;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() from a field of its own, which stays null for
 * an activity that a TabActivity's LocalActivityManager starts. This answers the activity's real
 * parent (Activity.mParent), as a device does, so a tab's screen reaches its TabActivity.
 */
@Implements(Activity.class)
public class ChildParentShadow extends ShadowActivity {
    @Implementation
    @Override
    protected Activity getParent() {
        return ReflectionHelpers.getField(realActivity, "mParent");
    }
}
