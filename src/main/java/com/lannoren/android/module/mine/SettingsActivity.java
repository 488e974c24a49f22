/*
 * Settings screen that shows the cache size and lets the user clear it, turn the price-change
 * option on or off, and log out. The price-change toggle writes its 0/1 value to GlobalPreference
 * on every change. onDestroy compares the final value with the one loaded at start and notifies
 * the work handler only when they differ. Logging out stops the push and IM services, calls the
 * user logout, and replaces this screen with GuideActivity.
 */
package com.lannoren.android.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.UserService;
import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.module.push.HnPushService;
import com.lannoren.android.module.push.cornermark.HnMsgReminderService;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.ndb.android.R;
import com.nc.any800.service.IMUserService;
import com.nc.any800.utils.DataCleanManager;
import com.nc.any800.utils.T;

public class SettingsActivity extends BasicActivity implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.layout_clear)
    LinearLayout layoutClear;
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    @BindView(R.id.toggle_modifyPrice)
    ToggleButton toggerBtn;

    @BindView(R.id.dev_tool)
    HnTextView mDevToolView;

    /**
     * Value of posChangePriceConfig when the screen opened; mModifyPrice holds the value last
     * chosen on the toggle, and both use 1 for on and 0 for off.
     */
    private int mDefaultModifyPrice = 0;
    private int mModifyPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("设置");
    }

    @Override
    protected void onViewInitialized() {
        initView();
        setListener();
    }

    @Override
    protected void performDataRequest() {
    }

    @Override
    public void onDestroy() {
        // Example: opened with 0 and switched on then off again leaves both at 0, so nothing is
        // sent even though the preference was written twice; opened with 0 and left on sends 7
        // with 1. The notice goes out before super.onDestroy runs.
        if (mDefaultModifyPrice != mModifyPrice) {
            //通知改价配置已变更
            ((App) NDBApplication.getApplication()).getWorkHandler().sendOrder(7, Integer.valueOf(mModifyPrice));
        }
        super.onDestroy();
    }

    private void setListener() {
        layoutClear.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    private void initView() {

        // An exception from reading the cache size or the preference is only printed, and it also
        // skips the rest of the setup steps in this block.
        try {
            String cache = DataCleanManager.getTotalCacheSize(
                    getApplicationContext());

            mDefaultModifyPrice = GlobalPreference.getInstance().getInt("posChangePriceConfig", 0);

            // setChecked calls the checked-change listener only when the state changes, so a
            // stored 1 flows back through onModifyPrice if the listener is already bound.
            toggerBtn.setChecked(mDefaultModifyPrice == 1);
            tvCache.setText(cache);

            if ("Product".equalsIgnoreCase("Product")) {
                mDevToolView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnCheckedChanged(R.id.toggle_modifyPrice)
    protected void onModifyPrice(boolean isChecked) {
        // The choice is saved at once, so it is kept even if onDestroy never runs; only the notice
        // waits for onDestroy.
        mModifyPrice = isChecked ? 1 : 0;
        GlobalPreference.getInstance().saveInt("posChangePriceConfig", mModifyPrice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_clear:
                // The size is read again after clearing so the label shows what is left; if that
                // read throws, the success toast is skipped too.
                DataCleanManager.clearAllCache(getApplicationContext());
                try {
                    String cache = DataCleanManager.getTotalCacheSize(
                            getApplicationContext());
                    tvCache.setText(cache);
                    T.showShort(this, "已成功清除缓存");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_exit:
                //关闭推送和IM推送
                HnPushService.getInstance().terminate();
                HnMsgReminderService.getInstance().terminate();
                IMUserService.getInstance().logout();
                //调用登出接口
                UserService.getInstance().logout();
                launchScreen(GuideActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.dev_tool)
    void onDevTool() {
        launchScreen(DevConfigActivity.class);
    }
}
