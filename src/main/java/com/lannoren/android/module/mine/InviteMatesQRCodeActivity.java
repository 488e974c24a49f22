/*
 * Shows the user's invite code and a QR code that encodes an invitation URL. The URL is built
 * locally from the server host, the current store id and the invite code, with no network call,
 * and it is encoded into a 246 dp square bitmap in performDataRequest.
 */
package com.lannoren.android.module.mine;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.ZxingUtil;

/**
 * 邀请门店二维码
 */
public class InviteMatesQRCodeActivity extends BasicActivity {

    @BindView(R.id.mStoreQRImage)
    ImageView mStoreQRImage;

    @BindView(R.id.mInvitationCode)
    TextView mInvitationCode;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_invite_mates_qrcode;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("门店二维码");
    }

    @Override
    protected void onViewInitialized() {
        // Same invite code that parserContent puts into the URL, shown as text.
        mInvitationCode.setText(UserProfileService.getUserInviteCode());
    }

    @Override
    protected void performDataRequest() {
        String srcContent = parserContent();
        final int size = DimenUtils.dip2px(246);
        Bitmap mBitmap = ZxingUtil.generateBarCodeBitmap(srcContent, BarcodeFormat.QR_CODE, size, size);
        mStoreQRImage.setImageBitmap(mBitmap);
    }

    // 组合二维码内容
    private String parserContent() {
        String serverPath = ApplicationConfigImpl.SERVERPATH;
        return String.format("http://%s/api/pages/invitationDownload/invitationStore.html?storeId=%s&required=%s",
                serverPath,
                UserProfileService.getStoreId(),
                UserProfileService.getUserInviteCode());

    }
}
