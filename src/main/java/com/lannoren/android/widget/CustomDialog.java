/*
 * Factory for GeneralDialog that sets the title, content and both button text sizes to 24 when
 * NDBApplication.PLATFORM names the POS application type; on other platforms GeneralDialog keeps
 * its own sizes.
 */
package com.lannoren.android.widget;

import android.content.Context;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.dialog.GeneralDialog;

/**
 * @desc 自定义dialog
 */

public class CustomDialog {
    /**
     * 创建弹窗,POS平台使用大字号
     *
     * @param mContext
     */
    public static GeneralDialog createDialog(Context mContext) {
        final GeneralDialog mGeneralDialog = new GeneralDialog(mContext);

        if (ApplicationType.POS.name().equals(NDBApplication.PLATFORM)) {
            mGeneralDialog.setTitleTextSize(24f);
            mGeneralDialog.setContentTextSize(24f);
            mGeneralDialog.setBtnTextSize(24f, 24f);
        }
        return mGeneralDialog;
    }
}
