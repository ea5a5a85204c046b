/*
 * Starts with only the framework's default setup; onCreate adds no layout or behaviour.
 */
package com.beldetor.group;

import android.app.Activity;
import android.os.Bundle;

public class BeldetorGroupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // empty activity
    }
}
