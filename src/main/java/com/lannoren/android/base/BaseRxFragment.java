/*
 * Fragment version of the lifecycle-bound subscriptions in BaseRxActivity. It also emits
 * CREATE_VIEW in onViewCreated and DESTROY_VIEW in onDestroyView. As a result, a stream bound
 * while CREATE_VIEW is the latest event ends when the view is destroyed, not when the fragment is.
 * autoInject runs inside onCreate, right after CREATE.
 */
package com.lannoren.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 带生命周期的Fragment，见 {@link BaseRxActivity}.
 */
public abstract class BaseRxFragment extends Fragment {

    private final BehaviorSubject<Integer> lifecycleSubject = BehaviorSubject.create();

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, BaseRxActivity.CORRESPONDING_EVENTS);
    }

    /**
     * 依赖注入，在创建界面之前调用
     */
    protected void autoInject() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(BaseRxActivity.CREATE);
        autoInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: a subscription made in a subclass's onViewCreated after this super call pairs
        // CREATE_VIEW with DESTROY_VIEW, so it stops when the view goes away.
        lifecycleSubject.onNext(BaseRxActivity.CREATE_VIEW);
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
    public void onDestroyView() {
        // Sent before the super call, so view-bound streams stop while the view still exists.
        lifecycleSubject.onNext(BaseRxActivity.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Sent before the super call; anything bound while STOP or DESTROY_VIEW was the latest
        // event ends here.
        lifecycleSubject.onNext(BaseRxActivity.DESTROY);
        super.onDestroy();
    }
}
