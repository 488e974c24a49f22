/*
 * Empty autoInject override, so these fragments receive no injection.
 */
package com.lannoren.android.di;

import com.lannoren.android.base.BaseRxFragment;

public abstract class BaseAutoInjectFragment extends BaseRxFragment {

    @Override
    protected void autoInject() {
    }
}
