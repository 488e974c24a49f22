/*
 * Shows a 300×300 QR code that encodes the store id passed in the launching intent, or closes with
 * a toast when the id is 0.
 */
package com.lannoren.android.module.mine;

import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.ZxingUtil;

@Deprecated
public class ShareStoreQRCodeActivity extends BasicActivity {
    @BindView(R.id.mStoreQRImage)
    ImageView mStoreQRImage;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_share_store_qrcode;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("门店二维码");
    }

    @Override
    protected void onViewInitialized() {
    }

    @Override
    protected void performDataRequest() {
        // The intent must carry extras; a missing id key reads as 0 and takes the invalid-id path
        // below.
        int id = getIntent().getExtras().getInt("id");

        if(id == 0){
            ToastUtil.showToast("店铺ID无效，请稍后再试");
            finish();
            return;
        }

        // The id is encoded as its decimal string, so 12 becomes the text 12.
        mStoreQRImage.setImageBitmap(ZxingUtil.generateBarCodeBitmap(String.valueOf(id), BarcodeFormat.QR_CODE, 300, 300));
    }
}
