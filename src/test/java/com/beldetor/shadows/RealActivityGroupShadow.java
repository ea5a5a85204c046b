package com.beldetor.shadows;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ShadowActivityGroup (whose getCurrentActivity() always answers null)
 * with no methods of its own, so ActivityGroup's real code runs; getParent() as ChildParentShadow
 * answers it for every activity. Registered in robolectric.properties.
 */
@Implements(ActivityGroup.class)
public class RealActivityGroupShadow extends ChildParentShadow {}
