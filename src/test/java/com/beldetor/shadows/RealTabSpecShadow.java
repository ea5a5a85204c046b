package com.beldetor.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Replaces Robolectric's ShadowTabHost.ShadowTabSpec, so the real TabSpec keeps its content strategy. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpecShadow {}
