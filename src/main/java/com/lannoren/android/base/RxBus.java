/*
 * Event bus on one RxJava PublishSubject: post pushes events in, subscribe attaches a consumer for
 * one event class and files its subscription under a lifecycle key, and unregister disposes all
 * subscriptions under that key, so callers should pass the same key to both.
 */
package com.lannoren.android.base;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.ConcurrentHashMap;

public class RxBus {

    private static ConcurrentHashMap<Object, CompositeDisposable> sSubscriptionsMap
            = new ConcurrentHashMap<>();

    private static RxBus sInstance = null;

    private final PublishSubject<Object> mBusSubject = PublishSubject.create();

    private final Subject<Object> mSerializedBusSubject = mBusSubject.toSerialized();

    public static RxBus getInstance() {
        if (sInstance == null)
            sInstance = new RxBus();
        return sInstance;
    }

    private RxBus() {
    }

    public void post(Object event) {
        // Posts go through the serialized wrapper, so posts from several threads reach subscribers
        // one at a time; a subscriber only sees events posted after it subscribed.
        mSerializedBusSubject.onNext(event);
    }

    public <T> void subscribe(@NonNull Object lifecycle, Class<T> eventClass, @NonNull Consumer<T> action) {
        // ofType also passes subclasses of eventClass, and the action runs on the Android main
        // thread.
        Disposable disposable = mBusSubject.ofType(eventClass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action);
        // keep every subscription of the same lifecycle so unregister disposes all of them
        CompositeDisposable compositeDisposable = sSubscriptionsMap.get(lifecycle);
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
            sSubscriptionsMap.put(lifecycle, compositeDisposable);
        }
        compositeDisposable.add(disposable);
    }

    public static void unregister(@NonNull Object lifecycle) {
        CompositeDisposable compositeDisposable = sSubscriptionsMap.remove(lifecycle);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Subscriptions made directly on this observable are not filed in the map, so unregister does
     * not dispose them.
     */
    public Observable<Object> observable() {
        return mBusSubject;
    }

}
