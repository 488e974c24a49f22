/*
 * Shows a simple image dialog that can only be closed by tapping the guide view. Back and outside
 * touches do not dismiss it, because it is made non-cancelable in onInitializeView.
 */
package com.lannoren.android.module.home;

import android.os.Bundle;

import butterknife.OnClick;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.ndb.android.R;

public class GuideTipsDialogFragment extends BaseDialogFragment {
    public GuideTipsDialogFragment() {
    }

    public static GuideTipsDialogFragment newInstance() {
        // An empty argument bundle; no values are passed in.
        Bundle args = new Bundle();

        GuideTipsDialogFragment fragment = new GuideTipsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick(R.id.mGuideView)
    public void onClickView() {
        dismissAllowingStateLoss();
    }

    @Override
    protected int inflateContentView() {
        return R.layout.component_simple_imageview;
    }

    @Override
    protected void onInitializeView() {
        // Called after the view is inflated, so the dialog becomes non-cancelable every time it is
        // shown.
        setCancelable(false);
    }
}
