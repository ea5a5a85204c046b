package com.beldetor.shadows;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's ShadowTabActivity, whose getTabHost() hands out a new TabHost that is
 * not in the activity's layout. With no methods here, the real TabActivity code runs.
 */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends RealActivityGroupShadow {}
