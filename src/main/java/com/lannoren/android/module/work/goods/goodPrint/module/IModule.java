/*
 * Data-side contract driven by the presenter; setPresenter supplies the object that receives
 * results and errors.
 */
package com.lannoren.android.module.work.goods.goodPrint.module;

import com.lannoren.android.module.work.goods.goodPrint.presenter.IPresenter;

public interface IModule {
    void getPrintGoods();
    void getAllGoods();
    void setPresenter(IPresenter presenter);
}
