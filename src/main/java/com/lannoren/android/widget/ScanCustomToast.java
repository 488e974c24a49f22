/*
 * Shows a short toast built from a custom layout, with a title and icon that report a scan as
 * succeeded or failed and the caller's message below them. One static call inflates the view,
 * fills it, places it and shows it.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.R;

public class ScanCustomToast {

    public static final int SUCCESS = 100;
    public static final int FAILURE = 101;

    /**
     * Any state other than SUCCESS takes the failure title and icon. This includes FAILURE and any
     * unknown value.
     */
    public static void showToast(Context context, String message, int state) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.widget_toast_layout, null);
        TextView mTextView = (TextView) toastRoot.findViewById(R.id.message);
        TextView mTitleView = (TextView) toastRoot.findViewById(R.id.title);
        ImageView mImageView = (ImageView) toastRoot.findViewById(R.id.image_view);
        mTextView.setText(message);
        if (state == SUCCESS) {
            mTitleView.setText("扫描成功");
            mImageView.setImageResource(R.drawable.icon_success);
        } else {
            mTitleView.setText("扫描失败");
            mImageView.setImageResource(R.drawable.icon_failure);
        }
        Toast toastStart = new Toast(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The offset is a quarter of the display height, measured up from the bottom edge. On a
        // display 1280 pixels tall the toast sits 320 pixels above the bottom.
        toastStart.setGravity(Gravity.BOTTOM, 0, wm.getDefaultDisplay().getHeight() / 4);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(toastRoot);
        toastStart.show();
    }

}
