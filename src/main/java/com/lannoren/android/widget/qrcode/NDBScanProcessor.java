/*
 * Decides what one scanned QR string means. Text that Gson parses into a DTOScanInfo of type
 * "coupon" opens the sales order screen with the coupon id. Anything else, including text that
 * fails to parse, goes to the server as a login access token. A successful token check opens the
 * login confirmation screen and closes the scanner, and a server error shows a toast and restarts
 * scanning after a delay.
 */
package com.lannoren.android.widget.qrcode;

import android.content.Intent;

import com.google.gson.Gson;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.login.QRLoginConfirmActivity;
import com.lannoren.android.module.work.trade.salesorder.SalesOrderActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.qrcode.AbstractProcessor;
import com.lannoren.library.qrcode.DTOScanInfo;
import com.lannoren.library.qrcode.QRCodeActivity;

import java.util.HashMap;

public class NDBScanProcessor extends AbstractProcessor {

    public static final String REQUEST_DATA = "scan_result";

    public NDBScanProcessor(QRCodeActivity context) {
        super(context);
    }

    @Override
    protected void processResult(final String result) {
        final QRCodeActivity delegate = getContext();
        try {
            final Gson gson = new Gson();
            DTOScanInfo scanInfo = gson.fromJson(result, DTOScanInfo.class);
            // A null parse result, or any type other than "coupon", falls through to the login
            // path.
            if (scanInfo != null && "coupon".equals(scanInfo.getType())) {
                scanDiscountCoupon(scanInfo, delegate);
            } else {
                scanUser(result);
            }
        } catch (Exception e) {
            scanUser(result);
        }
    }

    /**
     * 扫描优惠券
     */
    private void scanDiscountCoupon(DTOScanInfo scanInfo, QRCodeActivity delegate) {
        // If the store id is not a numeric string, Integer.valueOf throws NumberFormatException,
        // which processResult catches. Zero or a negative id means there is no usable store, so
        // only a toast shows and the scanner stays open.
        int storeId = Integer.valueOf(UserProfileService.getStoreId());
        if (storeId > 0) {
            Intent intent = new Intent(delegate, SalesOrderActivity.class);
            intent.putExtra(NDBScanProcessor.REQUEST_DATA, scanInfo.getId());
            delegate.startActivity(intent);
            delegate.finish();
        } else {
            ToastUtil.showToast("没有可用门店");
        }
    }

    /**
     * 扫描登录二维码
     */
    private void scanUser(final String result) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("storeId", UserProfileService.getStoreId());
        // The whole scanned text is sent as the token, not a parsed field.
        map.put("accessToken", result);
        RestApi.get().qrcodeScan(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String dto) {
                final QRCodeActivity delegate = getContext();
                delegate.stopScan();
                delegate.showLoadingProgress();
                Intent intent = new Intent(delegate, QRLoginConfirmActivity.class);
                // The confirmation screen receives the same raw scanned text under "token".
                intent.putExtra("token", result);
                delegate.startActivity(intent);
                delegate.finish();
            }

            @Override
            public void onResponseError(final int errorCode, final String message) {
                ToastUtil.showToast(message);
                getContext().restartScanDelayed();
            }
        });
    }
}
