/*
 * Base Fragment that binds ButterKnife views when its view is created, then calls onViewCreated()
 * and initEventAndData(). The shared mObserver keeps the Disposable it receives and forwards each
 * item to onObservable; onDestroyView disposes that subscription and then unbinds the views.
 * Helpers start activities, optionally with extras, or start one for a result through the host
 * activity.
 */
package com.lannoren.android.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.di.BaseAutoFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Fragment界面基类：布局来自 {@link BaseAutoFragment#autoLayout()}，绑定控件后依次回调
 * {@link #onViewCreated()}、{@link #initEventAndData()}；{@link #mObserver} 收到的数据交给
 * {@link #onObservable(Object)}.
 */
public abstract class BaseHnFragment extends BaseAutoFragment {

    private Unbinder mUnbinder;
    /**
     * Only the latest subscription is held; subscribing mObserver to a second source overwrites
     * the first, and only the latest is disposed in onDestroyView.
     */
    private Disposable mDisposable;

    protected Observer<Object> mObserver = new Observer<Object>() {
        @Override
        public void onSubscribe(Disposable d) {
            mDisposable = d;
        }

        @Override
        public void onNext(Object o) {
            onObservable(o);
        }

        // onError and onComplete do nothing, so onObservable receives only items.
        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        onViewCreated();
        initEventAndData();
    }

    protected void onViewCreated() {
    }

    protected void initEventAndData() {
    }

    /**
     * {@link #mObserver} 收到的数据
     */
    public void onObservable(Object obj) {
    }

    public void launchScreen(Class<? extends Activity> target, Bundle... bd) {
        Intent it = new Intent(getActivity(), target);
        // Only the first Bundle is used and any further ones are ignored; with none, the activity
        // starts without extras.
        if (bd != null && bd.length > 0) {
            it.putExtras(bd[0]);
        }
        startActivity(it);
    }

    public void launchScreen(Class<? extends Activity> target, BundleBuilder bundleBuilder) {
        // The built Bundle is passed as the single vararg of the method above.
        launchScreen(target, bundleBuilder.build());
    }

    /**
     * 由宿主Activity启动, 其onActivityResult收到原样的requestCode
     */
    public void launchScreenForResult(Class<? extends Activity> target, int requestCode) {
        // It is started on the host activity rather than the fragment, so the request code reaches
        // the activity's onActivityResult unchanged and the fragment's own onActivityResult is not
        // called.
        getActivity().startActivityForResult(new Intent(getActivity(), target), requestCode);
    }

    @Override
    public void onDestroyView() {
        // Disposing before unbinding keeps items from reaching onObservable after the views are
        // released.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
