/*
 * Builds and drives an app-update prompt that the user cannot cancel. creatAppVersionDialog
 * inflates the layout, keeps its text views and wraps the layout in a styled Dialog. The other
 * methods then fill in the version text, wire the two buttons, and show or dismiss the dialog.
 * Every setter, show and dismiss checks loadingDialog first, so calls made before
 * creatAppVersionDialog do nothing.
 */
package com.lannoren.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

public class AppVersionCheckDialog {
    private Dialog loadingDialog;
    private TextView afterUpdateBtn;
    private TextView mOldVersionText;
    private TextView mDescText;
    private TextView mVersionText;
    private TextView mUpdateBtn;


    /**
     * Each call inflates a fresh view and replaces the stored dialog and view fields, so later
     * setters affect only the newest dialog.
     */
    public Dialog creatAppVersionDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with no parent, so its size comes only from the wrap-content layout
        // params passed to setContentView below.
        View v = inflater.inflate(R.layout.version_check_dialog, null);
        // 主页面View
        mVersionText = (TextView) v.findViewById(R.id.mVersionText);
        mOldVersionText = (TextView) v.findViewById(R.id.mOldVersionText);
        mDescText = (TextView) v.findViewById(R.id.mDescText);
        afterUpdateBtn = (TextView) v.findViewById(R.id.afterUpdateBtn);
        mUpdateBtn = (TextView) v.findViewById(R.id.mUpdateBtn);

        // 加载对话框
        loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消;
        loadingDialog.setCanceledOnTouchOutside(false);// 不可触摸屏幕消失
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局

        return loadingDialog;
    }

    /**
     * The isShowing checks here and in dismiss make repeated show or dismiss calls harmless.
     */
    public void show() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setForce(boolean _force) {
        if (loadingDialog != null) {
            // A forced update hides the later-update button, leaving the update button as the only
            // way out; the cancel flags are set to false in both cases.
            afterUpdateBtn.setVisibility(_force ? View.GONE : View.VISIBLE);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void setVersion(String versionName) {
        if (loadingDialog != null) {
            mVersionText.setText("更新到:" + versionName);
        }
    }

    public void setOldVersion(String versionName) {
        if (loadingDialog != null) {
            mOldVersionText.setText("当前版本:" + versionName);
        }
    }

    public void setVersionDesc(String desc) {
        if (loadingDialog != null) {
            mDescText.setText("更新内容：\n" + desc);
        }
    }

    /**
     * The listener goes on the later-update button, which setForce(true) hides.
     */
    public void setCancelClick(View.OnClickListener l) {
        if (loadingDialog != null) {
            afterUpdateBtn.setOnClickListener(l);
        }
    }

    public void setLoadClick(View.OnClickListener l) {
        if (loadingDialog != null) {
            mUpdateBtn.setOnClickListener(l);
        }
    }
}
