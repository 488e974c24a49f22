/*
 * Two-level picker shown as a dialog anchored to the bottom, with two linked wheels. The
 * constructor inflates the layout and shows the dialog at once. It fills the first wheel from
 * firstItems and the second from the map entry for the first item. When the first wheel stops
 * scrolling, the second wheel is reloaded and reset to its first entry. On confirm the callback
 * receives both current names, and either button closes the dialog for good.
 */
package com.lannoren.android.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lannoren.android.core.R;

import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 商品分类选择
 */
public class GoodsCategoryPicker implements View.OnClickListener {
    private WheelView mFirstWheel;
    private WheelView mSecondWheel;

    private Context mContext;
    private List<String> mFirstItems;
    private Map<String, List<String>> mSecondItems;
    private Callback mCallback; //完成的回调

    private AlertDialog dialog = null;

    /**
     * The names currently picked on each wheel. They change only when a wheel finishes scrolling
     * or when the second wheel is reloaded.
     */
    private String mFirstName = "";
    private String mSecondName = "";

    /**
     * 滑动的监听
     */
    private OnWheelScrollListener mOnWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Example: with firstItems ["Food", "Drinks"], stopping on "Drinks" sets mFirstName to
            // "Drinks" and loads map.get("Drinks") at index 0. mSecondName then becomes the first
            // entry of that list.
            if (wheel == mFirstWheel) {
                mFirstName = ((ItemsAdapter) wheel.getViewAdapter()).getItemText(wheel.getCurrentItem()).toString();
                updateSecondWheel(mFirstName);
            }
            else if (wheel == mSecondWheel) {
                mSecondName = ((ItemsAdapter) wheel.getViewAdapter()).getItemText(wheel.getCurrentItem()).toString();
            }

        }
    };

    /**
     * firstItems must be non-empty, and secondItems must map every first item to a non-empty list,
     * because get(0) is read from both. The dialog is already visible when the constructor
     * returns.
     */
    public GoodsCategoryPicker(Context context, List<String> firstItems, Map<String, List<String>> secondItems) {
        mContext = context;
        mFirstItems = firstItems;
        mSecondItems = secondItems;
        initLayout();
        mFirstWheel.setViewAdapter(new ItemsAdapter(mContext, mFirstItems));
        mFirstWheel.setBackgroundResource(android.R.color.white);
        mFirstWheel.addScrollingListener(mOnWheelScrollListener);
        mSecondWheel.addScrollingListener(mOnWheelScrollListener);
        mFirstWheel.setCurrentItem(0);
        mFirstWheel.setVisibleItems(6);
        mSecondWheel.setVisibleItems(6);
        mFirstName = mFirstItems.get(0);
        updateSecondWheel(mFirstName);
    }

    /**
     * 初始布局
     */
    private void initLayout() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.picker_goods_category, null);
        dialogView.findViewById(R.id.button1).setOnClickListener(this);
        dialogView.findViewById(R.id.button2).setOnClickListener(this);
        mFirstWheel = (WheelView) dialogView.findViewById(R.id.wheel_first);
        mSecondWheel = (WheelView) dialogView.findViewById(R.id.wheel_second);

        dialog = new AlertDialog.Builder(mContext).create();
        // Neither back nor a tap outside closes the dialog; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        dialog.show();

        // Window attributes are set after show: full display width, pinned to the bottom, with
        // height fitted to the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams parmas = window.getAttributes();
        WindowManager manage = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        parmas.width = manage.getDefaultDisplay().getWidth();
        parmas.height = WindowManager.LayoutParams.WRAP_CONTENT;
        parmas.gravity = Gravity.BOTTOM;
        window.setAttributes(parmas);
    }

    /**
     * 更新第二个的值
     */
    private void updateSecondWheel (String firstKey) {
        // The key must exist in the map, or items is null and the adapter count read fails.
        List<String> items = mSecondItems.get(firstKey);
        mSecondWheel.setViewAdapter(new ItemsAdapter(mContext, items));
        mSecondWheel.setCurrentItem(0);
        mSecondName = items.get(0);
    }

    @Override
    public void onClick(View v) {
        // button1 closes without calling back. button2 reports {first, second} and then closes.
        if (v.getId() == R.id.button1) {
            dismiss();
        }
        else if (v.getId() == R.id.button2) {
            if (mCallback != null) {
                String [] keys = new String[] {mFirstName, mSecondName};
                mCallback.onPickerCompleted(keys);
            }
            dismiss();
        }
    }

    public void setCallback (Callback callback) {
        mCallback = callback;
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field turns a second dismiss into a no-op. The dialog cannot be shown
            // again, so each pick needs a new picker.
            dialog = null;
        }
    }

    public interface Callback {
        /**
         * 选择完成
         * @param keys
         */
        void onPickerCompleted(String keys[]);
    }


    /**
     * Wheel adapter over a list that is stored as given, not copied; item text is the string at
     * the index.
     */
    static class ItemsAdapter extends AbstractWheelTextAdapter {
        private List<String> mItems;
        /**
         * 构造函数
         *
         * @param context the context
         */
        protected ItemsAdapter(Context context, List<String> items) {
            super(context);
            mItems = items;
        }
        @Override
        public int getItemsCount() {
            return mItems.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return mItems.get(index);
        }
    }

}
