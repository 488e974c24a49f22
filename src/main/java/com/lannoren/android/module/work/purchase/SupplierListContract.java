/*
 * Pairs a supplier list view, which receives the list to show, with a presenter that fetches
 * suppliers for a search string.
 */
package com.lannoren.android.module.work.purchase;

import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

import java.util.List;

public interface SupplierListContract {

    interface View extends BaseView<Presenter> {
        void disposeData(List<DTOSupplierListItem> data);
    }

    interface Presenter extends BasePresenter {
        void getSupplierList(String contact);
    }

}
