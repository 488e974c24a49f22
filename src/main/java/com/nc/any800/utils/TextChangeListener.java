/*
 * Base TextWatcher with empty before and during callbacks, so subclasses implement only
 * afterTextChanged.
 */
package com.nc.any800.utils;

import android.text.TextWatcher;

/** 只关心 afterTextChanged 的 TextWatcher */
public abstract class TextChangeListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
