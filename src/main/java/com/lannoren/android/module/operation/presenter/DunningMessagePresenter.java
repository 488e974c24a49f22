/*
 * Binds a DunningMessageContract view to BaseHnPresenter through the constructor and adds no
 * requests of its own.
 */
package com.lannoren.android.module.operation.presenter;

import com.lannoren.android.base.BaseHnPresenter;
import com.lannoren.android.module.operation.contract.DunningMessageContract;

public class DunningMessagePresenter extends BaseHnPresenter implements DunningMessageContract.Presenter{

    public DunningMessagePresenter(DunningMessageContract.View view) {
        super(view);
    }
}
