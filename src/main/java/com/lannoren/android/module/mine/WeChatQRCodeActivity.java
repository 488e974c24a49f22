/*
 * Shows a QR code image loaded from the server along with the store name, both taken from the
 * launching intent's data and storeName extras. onViewInitialized reads the extras and finds the
 * views. It then sets the title, builds the image address from the configured server path and the
 * data extra, and hands it to GlideService; the invitation-code section is hidden.
 */
package com.lannoren.android.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;

@Deprecated
public class WeChatQRCodeActivity extends BasicActivity {
    private LinearLayout layout_invitation;
    private TextView master;
    private TextView invitation;
    private ImageView iconHead;
    private ImageView qrCode;
    private String intentData;
    private String storeName;

    @Override
    protected int inflateContentView() {
        return R.layout.my_store;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    }

    @Override
    protected void onViewInitialized() {
        Intent intent = getIntent();
        intentData = intent.getStringExtra("data");
        storeName = intent.getStringExtra("storeName");
        //找视图
        findView();

        initdata();
    }

    @Override
    protected void performDataRequest() {
    }

    private void initdata() {
        super.configNavigationMenu("微信二维码");
        // intentData is passed as a format argument, so any '%' in it is kept as is. If the
        // extra is missing, nothing is appended.
        String qrCodeUrl = String.format("http://%s%s", ApplicationConfigImpl.SERVERPATH, intentData == null ? "" : intentData);
        // The full address is logged at error level on every launch.
        Trace.e("final qrCodeUrl = " + qrCodeUrl);
        //加载二维码
        GlideService.with().load(qrCode, qrCodeUrl);
        // A missing storeName extra passes null, which TextView shows as empty text.
        master.setText(storeName);
        layout_invitation.setVisibility(View.GONE);
    }

    private void findView() {
        layout_invitation = (LinearLayout) findViewById(R.id.layout_invitation);//邀请码
        master = (TextView) findViewById(R.id.store_master);//管理员
        invitation = (TextView) findViewById(R.id.invitation_code);//邀请码
        iconHead = (ImageView) findViewById(R.id.icon_head);//头像
        qrCode = (ImageView) findViewById(R.id.qr_code);//二维码
    }
}
