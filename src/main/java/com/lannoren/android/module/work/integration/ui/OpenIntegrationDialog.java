/*
 * Shows the open-integration notice layout as a centered dialog and closes when the acknowledge
 * view is tapped. The layout is inflated in onCreate, which the platform calls when the dialog is
 * first shown, so mKnowTV is null before then. The view is inflated with the context passed to
 * either constructor.
 */
package com.lannoren.android.module.work.integration.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

public class OpenIntegrationDialog extends Dialog implements View.OnClickListener {


    private TextView mKnowTV;
    private Context mContext;

    public OpenIntegrationDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public OpenIntegrationDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_open_integration, null);
        setContentView(view);
        mKnowTV = (TextView) view.findViewById(R.id.tv_inform_know);
        mKnowTV.setOnClickListener(this);

        Window dialogWindow = getWindow();
        ((Activity) mContext).getWindowManager();
        dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Centers the dialog window on the screen.
        dialogWindow.setGravity(Gravity.CENTER);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the acknowledge view is given this listener, so any other id falls through and
            // does nothing.
            case R.id.tv_inform_know:
                dismiss();
                break;
        }
    }
}
