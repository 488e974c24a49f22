/*
 * Abstract presenter base that keeps a view of type T and, depending on the constructor, a
 * DataService or an RxDataService; the service not passed stays null.
 */
package com.lannoren.android.injection;

import com.lannoren.android.base.BaseRxPresenter;
import com.lannoren.base.BaseView;

public abstract class InjectPresenter<T extends BaseView> extends BaseRxPresenter {

    protected DataService dataService;
    protected RxDataService rxDataService;

    T view;

    public InjectPresenter(T view0) {
        this.view = view0;
    }

    public InjectPresenter(RxDataService service,T view0) {
        this.rxDataService = service;
        this.view = view0;
    }

    public InjectPresenter(DataService dataservice,T view0) {
        this.dataService = dataservice;
        this.view = view0;
    }



}
