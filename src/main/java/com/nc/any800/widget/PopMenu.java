/*
 * Drop-down list of strings shown in a 160 dp wide PopupWindow below an anchor view. addItems
 * appends entries and refreshes the adapter. Tapping a row closes the popup first and then reports
 * that row's position to the listener. The popup takes focus and closes on outside touches.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/** 标题栏右上角的下拉菜单 */
public class PopMenu {
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * The adapter reads this same list, so items added here appear after notifyDataSetChanged.
     */
    private final List<String> mItems = new ArrayList<String>();
    private final ArrayAdapter<String> mAdapter;
    private final PopupWindow mPopupWindow;
    private OnItemClickListener mListener;

    public PopMenu(Context context) {
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mItems);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row clicks happen only after the popup is shown, by which time the constructor
                // has assigned mPopupWindow.
                mPopupWindow.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        // Converts dp to pixels: at density 2.0 the width is 320 px.
        int width = (int) (160 * context.getResources().getDisplayMetrics().density);
        mPopupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches can close the popup; transparent leaves
        // the list's white look unchanged.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addItems(String[] items) {
        for (String item : items) {
            // Duplicates are kept, and positions count across all addItems calls in order.
            mItems.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }
}
