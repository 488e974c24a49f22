/*
 * Builds, but does not show, a loading dialog: an inflated layout whose image is set spinning with
 * a rotation animation, placed as the full-size content of a Dialog in the loading style. The
 * dialog cannot be closed by touching outside it. The caller owns the returned Dialog and is
 * responsible for showing and dismissing it.
 */
package com.nc.any800.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannoren.ndb.android.R;

public class CustomLoadingDialog {

    public static Dialog createLoadingDialog(final Context context) {

        // 获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);
        // 由layout文件创建一个View对象
        View v = inflater.inflate(R.layout.loading_item, null);
        // 加载图片
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img_load);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, com.lannoren.android.R.anim.rotating_anim);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        // 创建自定义样式Dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

        loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // 设置布局
        return loadingDialog;

    }
}
