/*
 * Activity that finishes itself straight after creation, so launching it shows no screen of its
 * own.
 */
package com.nc.any800.activity;

import android.os.Bundle;

import com.lannoren.android.core.LifeCycleActivity;

public class BlankActivity extends LifeCycleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
