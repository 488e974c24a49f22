/*
 * Shows a list of strings in a PopupWindow placed just above an anchor view and reports the tapped
 * position. Only one window is kept: a new show first dismisses the previous one, and a tap
 * dismisses the window after calling the callback.
 */
package com.nc.any800.widget;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lannoren.android.R;
import com.nc.any800.adapter.ListViewAdapter;
import com.nc.any800.utils.DensityUtil;

import java.util.List;

public class PopSelectDialog {

    FragmentActivity mContext;

    public PopSelectDialog(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * With this constructor mContext stays null, so showPopupwindow returns without showing
     * anything.
     */
    public PopSelectDialog() {
    }

    ListView list_popupwindow;
    PopupWindow popupWindow;

    public void showPopupwindow(View v, List<String> list, final OnItemClick onItemClick) {
        // A null context, anchor or list, or an empty list, shows nothing and leaves any open
        // window as it is.
        if (mContext == null || v == null || list == null){
            return;
        }
        if (list.size() <= 0){
            return;
        }
        View view = mContext.getLayoutInflater().inflate(R.layout.popup_listview,null);
        list_popupwindow = (ListView) view.findViewById(R.id.list_popupwindow);
        // Dismissing the old window before building the new one keeps at most one open.
        if (popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Width is a fixed 300 pixels. Height is 40dp per item, capped at 8 items: 3 items give
        // 120dp, and 12 items give 320dp.
        popupWindow = new PopupWindow(view, 300 , (list.size() >= 8 ? 8 : list.size()) * DensityUtil.dip2px(mContext, 40));

        //设置为非模态，必须设置一个背景图或颜色，否则返回不会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);

        ListViewAdapter viewAdapter = new ListViewAdapter(mContext, list);
        list_popupwindow.setAdapter(viewAdapter);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The window's top is set at the anchor's screen top minus the window height, so it sits
        // directly above the anchor. For example, an anchor top of 900 and a height of 320 gives y
        // 580.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());

        //list绑定item点击监听
        list_popupwindow.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                if (onItemClick != null)
                    onItemClick.onItemClick(position);

                // Dismissed after the callback, so the callback runs while the window is still
                // open.
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }


    public interface OnItemClick{
        void onItemClick(int position);
    }
}
