/*
 * Full-screen dialog showing one image, either a Bitmap passed in or a URL loaded through
 * GlideService; tapping the image dismisses it. The URL is kept in the fragment arguments, so it
 * survives when the system rebuilds the fragment with the no-argument constructor. The Bitmap is
 * held only in a field and is not carried over on rebuild.
 */
package com.nc.any800.widget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannoren.android.repository.file.GlideService;

/** 全屏查看聊天图片，点击关闭 */
public class ImageZoomDialogFragment extends DialogFragment {
    private Bitmap mBitmap;
    private String mUrl;

    /**
     * The system uses this constructor when it recreates the fragment.
     */
    public ImageZoomDialogFragment() {
    }

    /**
     * The bitmap lives only in this field, not in the arguments.
     */
    public ImageZoomDialogFragment(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public ImageZoomDialogFragment(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 旋转后由空构造重建，地址从参数里读回
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
        // A black full-screen theme with no title bar, so the image fills the screen.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(getActivity());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mBitmap != null) {
            image.setImageBitmap(mBitmap);
        } else if (mUrl != null) {
            GlideService.with().load(image, mUrl);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(image);
        return dialog;
    }
}
