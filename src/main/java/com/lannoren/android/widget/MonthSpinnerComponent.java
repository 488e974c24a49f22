/*
 * Shows a dropdown of recent months under an anchor view and reports the chosen month through a
 * listener. CalendarUtil supplies two parallel lists, display labels that fill the list and real
 * values returned on selection, matched by position. The one popup field is the shared state. A
 * call while it is showing dismisses it, any other call builds a new popup, and picking an item
 * dismisses and clears it.
 */
package com.lannoren.android.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lannoren.android.R;
import com.nc.any800.utils.CalendarUtil;
import com.nc.any800.utils.DensityUtil;

import java.util.List;

public class MonthSpinnerComponent {
    private PopupWindow popupWindow;

    /**
     * Each call toggles the popup. If one is showing, it is dismissed and nothing is shown. A null
     * activity or anchor makes the call do nothing.
     */
    public void showMonthPicker(View v, Activity mContext, final OnSelectedListener listener) {

        if (mContext == null || v == null) return;
        // Both lists are asked for five months so that a position in the displayed list also
        // indexes the real list.
        final List<String> monthOfStrings = CalendarUtil.getLatestDisplayedMonthes(5);
        final List<String> realListOfStrings = CalendarUtil.getLatestRealMonthes2(5);
        String[] spinneArray = new String[monthOfStrings.size()];
        monthOfStrings.toArray(spinneArray);

        // Inflated on every call, even when the call only dismisses.
        View view = mContext.getLayoutInflater().inflate(R.layout.popup_listview, null);
        final ListView list = (ListView) view.findViewById(R.id.list_popupwindow);

        // Dismissal by an outside touch leaves the field set but not showing, so this test still
        // lets the next call build a fresh popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            popupWindow = new PopupWindow(view, DensityUtil.getScreenWidth() / 3, FrameLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popupWindow设置一个背景才有效
            popupWindow.setOutsideTouchable(true);// 设置可以点击
            // Focusable, so a tap on the anchor only closes the list and does not reopen it.
            popupWindow.setFocusable(true);

            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, com.lannoren.ndb.android.R.layout.spinner_item, spinneArray);  //selected item will look like a spinner set from XML
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            list.setAdapter(spinnerArrayAdapter);

            // The popup's right edge sits 4 dp inside the anchor's right edge and its top 48 dp
            // below the anchor's top; e.g. anchor at (700, 100), width 300, popup width 360 and 2
            // px per dp give x = 700 + 300 − 360 − 8 = 632 and y = 100 + 96 = 196.
            int[] location = new int[2];
            //获取在整个屏幕内的绝对坐标
            v.getLocationOnScreen(location);
            popupWindow.setAnimationStyle(R.anim.abc_slide_in_top);

            //第一个参数不能为null，因为需要通过v.getWindowToken()获取Token值。
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                    location[0] + v.getWidth() - popupWindow.getWidth() - DensityUtil.dip2px(mContext, 4),
                    location[1] + DensityUtil.dip2px(mContext, 48));

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Passes the real value at the tapped position, not the label shown, then
                    // clears the field so the next call opens a fresh popup.
                    listener.onSelected(realListOfStrings.get(position));
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
        }
    }

    public interface OnSelectedListener {

        void onSelected(String date);
    }
}
