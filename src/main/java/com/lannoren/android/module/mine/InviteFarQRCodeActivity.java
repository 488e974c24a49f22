/*
 * Shows a store's QR code. onHandleArguments reads the store id from the extras under
 * PARAM_STORE_ID, and performDataRequest asks RestApi for the QR content and encodes it into a
 * square bitmap shown in mQRImage. Progress is shown for the request and hidden on success and on
 * error.
 */
package com.lannoren.android.module.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.ZxingUtil;

/**
 * 邀请下载APP的二维码
 */
public class InviteFarQRCodeActivity extends BasicActivity {

    /**
     * Extra key that AddOutletActivity uses to pass the store id.
     */
    public static final String PARAM_STORE_ID = "store_id";

    @BindView(R.id.mQRImage)
    ImageView mQRImage;

    private int mStoreId;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_invite_far_qrcode;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu("农丁APP二维码");
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        super.onHandleArguments(extras);
        // getInt gives 0 when the key is absent, and 0 is then sent as the store id.
        mStoreId = extras.getInt(PARAM_STORE_ID);
    }


    @Override
    protected void onViewInitialized() {

    }

    @Override
    protected void performDataRequest() {
        showLoadingProgress();
        // The store id is sent as a string; an error only shows its message and leaves the image
        // empty.
        RestApi.get().getClientQRCode(String.valueOf(mStoreId), new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String srcContent) {
                dismissLoadingProgress();
                // 246 dp converted to pixels, so the code has the same physical size on any screen
                // density and equal width and height.
                final int size = DimenUtils.dip2px(246);
                Bitmap mBitmap = ZxingUtil.generateBarCodeBitmap(srcContent, BarcodeFormat.QR_CODE, size, size);
                InviteFarQRCodeActivity.this.mQRImage.setImageBitmap(mBitmap);
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                dismissLoadingProgress();
                ToastUtil.showToast(message);
            }
        });

    }
}
