package com.lannoren.android.widget.SelectMutiImage.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lannoren.ndb.android.R;

/**
 * 底部弹出: 拍照 (item_popupwindows_camera), 从相册选择 (item_popupwindows_Photo), 取消.
 * 前两项交给调用方的监听处理.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context.getLayoutInflater().inflate(R.layout.select_pic_popup_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }
}
