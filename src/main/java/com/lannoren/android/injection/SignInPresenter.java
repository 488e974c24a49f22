/*
 * Presenter that takes the DataService by constructor injection and at once runs its bus
 * self-test, so each new instance subscribes and posts a TestEvent.
 */
package com.lannoren.android.injection;

import com.lannoren.android.base.BaseRxPresenter;

import javax.inject.Inject;

public class SignInPresenter extends BaseRxPresenter {



    private final DataService rxDataService;

    @Inject
    public SignInPresenter(DataService dataService){
        this.rxDataService = dataService;
        rxDataService.testPostEventAction();
    }


}
