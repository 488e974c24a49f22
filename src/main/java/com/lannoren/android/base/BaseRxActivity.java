/*
 * Ends Rx subscriptions automatically at a matching lifecycle point. Each lifecycle callback
 * pushes an event code into a BehaviorSubject. bindToLifecycle gives that subject and the pairing
 * function to RxLifecycle, which ends a stream when the event paired with the latest one at
 * subscription time arrives. Opening events are sent after the super call and closing events
 * before it, so subscribers still see the activity in that state. autoInject runs inside onCreate,
 * right after CREATE.
 */
package com.lannoren.android.base;

import android.os.Bundle;

import com.lannoren.android.core.LifeCycleActivity;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 带生命周期的Activity：{@link #bindToLifecycle()} 让订阅在对应的生命周期结束时解除
 * （onCreate中订阅的在onDestroy解除，onResume中订阅的在onPause解除...）.
 */
public abstract class BaseRxActivity extends LifeCycleActivity {

    /**
     * These codes are shared with the fragment bases; this activity never emits CREATE_VIEW or
     * DESTROY_VIEW, which BaseRxFragment sends.
     */
    static final int CREATE = 0, START = 1, RESUME = 2, PAUSE = 3, STOP = 4, DESTROY = 5,
            CREATE_VIEW = 6, DESTROY_VIEW = 7;

    /**
     * 生命周期事件 -> 解除订阅的事件
     */
    static final Function<Integer, Integer> CORRESPONDING_EVENTS = new Function<Integer, Integer>() {
        // Examples: a stream bound while the latest event is RESUME ends at PAUSE; one bound after
        // PAUSE ends at STOP. DESTROY has no pair, so binding after onDestroy throws
        // OutsideLifecycleException.
        @Override
        public Integer apply(Integer event) throws Exception {
            switch (event) {
                case CREATE:
                    return DESTROY;
                case START:
                    return STOP;
                case RESUME:
                    return PAUSE;
                case PAUSE:
                    return STOP;
                case STOP:
                    return DESTROY;
                case CREATE_VIEW:
                    return DESTROY_VIEW;
                case DESTROY_VIEW:
                    return DESTROY;
                default:
                    throw new OutsideLifecycleException("Cannot bind to lifecycle when outside of it.");
            }
        }
    };

    /**
     * A BehaviorSubject replays the latest event to each new subscriber, which is how RxLifecycle
     * learns the current state.
     */
    private final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, CORRESPONDING_EVENTS);
    }

    /**
     * 依赖注入，在布局之前调用
     */
    protected void autoInject() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(CREATE);
        // Injection happens inside onCreate after the super call, so a subclass that overrides
        // onCreate has injected fields only after it calls super.
        autoInject();
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(DESTROY);
        super.onDestroy();
    }
}
