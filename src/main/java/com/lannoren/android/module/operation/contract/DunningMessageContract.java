/*
 * Empty Presenter and View pair, both built on the base contract types.
 */
package com.lannoren.android.module.operation.contract;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

/**
 * Dunning message notice contract.
 * 催款、通知 契约类
 */

public interface DunningMessageContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {


    }
}
