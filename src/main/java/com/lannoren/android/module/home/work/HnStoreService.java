/*
 * Keeps the current user's store list in one process-wide instance. fetchUserStores loads the list
 * from the server, getStoreObservable lets a subscriber receive it, and createStore and
 * getUserStores change or read it locally. The list and the single mObserver field are shared
 * state. A successful fetch refills the list and pushes it to the current observer, and a new
 * subscription receives the list at once if it is not empty.
 */
package com.lannoren.android.module.home.work;

import com.lannoren.android.bean.ext.DTOStores;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.Trace;
import com.nc.any800.model.DTOStoreInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;

public class HnStoreService {


    private final String TAG = getClass().getSimpleName();
    public static final int RX_EVENT_STORE_INIT = 0;

    private static HnStoreService mInstance;

    /**
     * The same list object is kept for the life of the instance and is cleared and refilled in
     * place, so a reference taken from getUserStores sees later changes.
     */
    private volatile List<DTOStoreInfo> mStoreList = new ArrayList<>();

    private   Observable mObservable;
    private   Observer mObserver;

    private HnStoreService() {
    }


    public static HnStoreService getInstance() {
        // Locking on the class for every call means only one instance is ever created, even when
        // threads race on the first call.
        synchronized (HnStoreService.class) {
            if (mInstance == null) {
                mInstance = new HnStoreService();
            }

            return mInstance;
        }
    }

    public void fetchUserStores() {
        // With no user id nothing is requested, and the list keeps its old contents.
        if (UserProfileService.getUserId() == null) {
            Trace.e(TAG, "User Id is null. User may not logged in or something goes wrong. We don't handle here");
        } else {
            RestApi.get().queryStoreByUser(UserProfileService.getUserId(), new RequestCallback<DTOStores>() {
                @Override
                public void onSuccess(Object tag, DTOStores dto) {
                    // If the server returns no stores, the list ends up empty and no event is
                    // sent, so a subscriber keeps whatever it received before.
                    mStoreList.clear();
                    mStoreList.addAll(dto.getStores());
                    Trace.i("jdoe", "store size = " + dto.getStores().size());
                    if (mObserver != null && mStoreList.size() > 0) {
                        mObserver.onNext(mStoreList);
                    }
                }

                @Override
                public void onResponseError(int errorCode, String message) {

                    Trace.e(TAG, "onResponse Error = " + message);
                }
            });
        }
    }


    public Observable getStoreObservable() {
        return new Observable() {
            @Override
            protected void subscribeActual(final Observer observer) {

                // Each subscribe overwrites this field, so only the latest subscriber is
                // remembered. An earlier observer stays subscribed but receives no further lists.
                mObserver = observer;
                // the subscriber's Disposable (BaseHnFragment disposes it with its views) lets go of it
                observer.onSubscribe(io.reactivex.disposables.Disposables.fromAction(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // The identity check stops the disposal of an older subscription from
                        // clearing a newer observer.
                        if (mObserver == observer) mObserver = null;
                    }
                }));
                if (mStoreList.size() > 0) {
                    mObserver.onNext(mStoreList);
                }
            }
        };

    }

    //刚创建完店铺，并没有重新请求接口，此处做假更新
    public void createStore(DTOStoreInfo store) {
        // The store is inserted at the front and nothing is emitted. The next successful fetch
        // replaces the whole list with the server's copy.
        mStoreList.add(0, store);
    }


    public List<DTOStoreInfo> getUserStores() {
        Trace.i("jdoe", "getUserStores mStoreList size = " + mStoreList.size());
        return mStoreList;
    }

}
