/*
 * Brings the lifecycle-bound subscriptions of BaseRxActivity to a DialogFragment, reusing that
 * class's event codes and pairing function. Only CREATE through DESTROY are emitted, never the
 * view events, so a stream bound while CREATE is the latest event ends at DESTROY.
 */
package com.lannoren.android.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 带生命周期的DialogFragment，见 {@link BaseRxActivity}.
 */
public abstract class BaseRxDialogFragment extends DialogFragment {

    private final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, BaseRxActivity.CORRESPONDING_EVENTS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE, START and RESUME are sent after the super call; PAUSE, STOP and DESTROY are sent
        // before it.
        lifecycleSubject.onNext(BaseRxActivity.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(BaseRxActivity.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(BaseRxActivity.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(BaseRxActivity.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(BaseRxActivity.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(BaseRxActivity.DESTROY);
        super.onDestroy();
    }
}
