package com.beldetor.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's ShadowTabHost, whose addTab() only records the TabSpec (no indicator,
 * no content, no child activity). With no methods here, the real TabHost code runs.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {}
