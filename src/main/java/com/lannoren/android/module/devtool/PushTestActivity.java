/*
 * Debug screen that switches the push channel between the service behind HnPushService and
 * HwPushService, or shuts it off, from a spinner, and sends a test push through RestApi.
 * mPushProvider records the last channel opened, and terminatePush reads it to know which one to
 * close, so the order of selections matters. Spinner items are matched by their text against
 * entries 1 to 3 of the push_provider array; an item matching none of them changes nothing.
 */
package com.lannoren.android.module.devtool;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.module.push.HnPushService;
import com.lannoren.android.module.push.HwPushService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.widget.HnEditText;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;

/**
 * 提供调试服务
 *
 */
@AutoLayout(layout = R.layout.activity_push_test)
public class PushTestActivity extends BaseHnActivity {
    private final String TAG = this.getClass().getSimpleName();

    @BindView(R.id.menu_switch_push_spinner)
    Spinner mPushProviderSpinner;

    @BindView(R.id.push_title)
    HnEditText mPushTitle;

    @BindView(R.id.push_content)
    HnEditText mPushContent;

    private static final int PROVIDER_JIGUANG = 1;
    private static final int PROVIDER_HUAWEI = 2;
    private static final int PROVIDER_DISABLED = 3;
    /**
     * 0 means no channel has been chosen yet; terminatePush shows a hint for it, as it does for
     * PROVIDER_DISABLED.
     */
    private int mPushProvider = 0;

    @Override
    protected void onViewCreated() {
        // The array is captured by the listener, and items are compared case-insensitively by text
        // rather than by spinner position.
        String [] arrays =getResources().getStringArray(R.array.push_provider);
        mPushProviderSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (arrays[1].equalsIgnoreCase(((String) parent.getItemAtPosition(position)))) {
                    openJPush();
                    mPushProvider = PROVIDER_JIGUANG;
                } else if (arrays[2].equalsIgnoreCase(((String) parent.getItemAtPosition(position)))) {
                    openHwPush();
                    mPushProvider = PROVIDER_HUAWEI;
                } else if (arrays[3].equalsIgnoreCase(((String) parent.getItemAtPosition(position)))) {
                    // terminatePush runs before mPushProvider becomes PROVIDER_DISABLED, so it
                    // still sees the channel opened before; choosing the off entry twice in a row
                    // shows the hint the second time.
                    terminatePush();
                    mPushProvider = PROVIDER_DISABLED;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @OnClick(R.id.submit_push)
    void submitePush() {
        String title = mPushTitle.getEditTextString();
        String content = mPushContent.getEditTextString();

        // An empty title is reported before the content is checked, and either one being empty
        // stops the request.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "推送标题为空", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "推送内容为空", Toast.LENGTH_LONG).show();
        } else {
            // Both outcomes are logged and shown as long toasts; on error the server message is
            // appended to the failure text.
            RestApi.get().submitPush(title, content, new RequestCallback<String>() {
                @Override
                public void onSuccess(Object tag, String dto) {
                    Trace.d(TAG, "[submitePush] push success: dto = " + dto);
                    Toast.makeText(PushTestActivity.this, "推送成功", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                    Trace.d(TAG, "[submitePush] push failed: message = " + message);
                    Toast.makeText(PushTestActivity.this, "推送失败: " + message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The other channel is shut first so only one push service is active after switching.
     */
    private void openHwPush() {
        HnPushService.getInstance().terminateJpush();
        HwPushService.getInstance().init();
        Toast.makeText(this, "华为推送渠道已打开", Toast.LENGTH_LONG).show();
    }

    private void openJPush() {
        HwPushService.getInstance().terminatonApi();
        HnPushService.getInstance().initJpush();
        Toast.makeText(this, "极光推送渠道已打开", Toast.LENGTH_LONG).show();
    }

    private void terminatePush() {
        // Closes only the channel recorded in mPushProvider.
        if(mPushProvider == PROVIDER_JIGUANG){
            HnPushService.getInstance().terminateJpush();
            Toast.makeText(this, "极光推送渠道已被关闭", Toast.LENGTH_LONG).show();
        } else if(mPushProvider == PROVIDER_HUAWEI) {
            HwPushService.getInstance().terminatonApi();
            Toast.makeText(this, "华为推送渠道已被关闭", Toast.LENGTH_LONG).show();
        } else{
            Toast.makeText(this, "请先选择一种渠道再关闭", Toast.LENGTH_LONG).show();
        }
    }
}
