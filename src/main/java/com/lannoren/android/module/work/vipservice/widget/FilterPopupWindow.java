/*
 * Shows a dropdown list of text options below an anchor view and marks the previously chosen
 * position with a check icon. Each tap on a row is reported to a listener with the row's text and
 * position. The rows live in an inner PopupWindow built once in the constructor. show() opens it
 * and dims the host window to half opacity, and any dismissal of the inner window restores full
 * opacity. The context must be an Activity, because both paths cast it to reach the window
 * attributes.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.ndb.android.R;

import java.util.ArrayList;

public class FilterPopupWindow extends PopupWindow {

    private PopupWindow popupWindow;
    private Context mContext;
    private onItemClickListener mOnItemClickListener;
    private ArrayList<String> mOptions;
    /**
     * Position that gets the visible check icon; a value outside the list's range checks no row.
     */
    private int mLastSelectedItem = 0;

    public interface onItemClickListener {
        public void click(View view, String itemText, int position);
    }

    public FilterPopupWindow(Context context, ArrayList<String> itemText, int lastSelectedItem) {
        mContext = context;
        mOptions = itemText;
        mLastSelectedItem = lastSelectedItem;
        initController(itemText);
    }

    /**
     * Closes this window and, if open, the inner window that actually holds the rows. Closing the
     * inner one also runs its dismiss listener, which undoes the dimming.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The listener field is read at tap time, so it may be set after construction. While it is
     * null, taps do nothing.
     */
    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    private void initController(final ArrayList<String> itemText) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_popupwindow_container, null);
        LinearLayout container = (LinearLayout) layout.findViewById(R.id.content_layout);
        container.removeAllViews();
        for (final String itemText_temp : itemText) {
            RelativeLayout itemView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_vip_filter_item, null);
            TextView mFilterText = (TextView) itemView.findViewById(R.id.vip_filter_text);
            ImageView mFilterRadioButton = (ImageView) itemView.findViewById(R.id.vip_filter_check);
            mFilterRadioButton.setVisibility(View.INVISIBLE);
            mFilterText.setText(itemText_temp);
            
            // indexOf returns the first match, so duplicate option strings share one position.
            // With options A, B, A and last selection 2, both A rows report 0 and no row is
            // checked.
            final int index = itemText.indexOf(itemText_temp);
            if(index==mLastSelectedItem){
                mFilterRadioButton.setVisibility(View.VISIBLE);
            }else{
                mFilterRadioButton.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.click(v, itemText_temp, index);
                    }
                }
            });
            container.addView(itemView);
        }
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the window on platform versions that
        // need one. Being focusable also lets the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(layout);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    public void show(ViewGroup anchorView) {
        // The guard keeps a second call from re-showing or re-dimming while the list is already
        // open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView);
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 0.5f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

}
