/*
 * Shows the same notice layout as a dialog fragment; dismissAllowingStateLoss lets the tap close
 * it even after the host's state has been saved, without throwing.
 */
package com.lannoren.android.module.work.integration.ui;

import butterknife.OnClick;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.ndb.android.R;

public class OpenIntegrationHintFragment extends BaseDialogFragment{
    @Override
    protected int inflateContentView() {
        return R.layout.fragment_open_integration;
    }

    @Override
    protected void onInitializeView() {

    }

    @OnClick(R.id.tv_inform_know)
    public void OnKnowButtonClick(){
        dismissAllowingStateLoss();
    }
}
