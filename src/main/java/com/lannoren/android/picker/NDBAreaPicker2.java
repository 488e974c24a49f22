/*
 * Shows a bottom-anchored dialog with three linked wheels (province, city, area) and reports the
 * chosen triple to a listener. create trims the area id and builds the picker. The constructor
 * inflates and shows the dialog, fills the province wheel, then cascades down through
 * updateSecondWheel and updateThirdWheel; each loads children by parent id and keeps the mCurrent
 * fields in step. The shared scroll listener re-runs that cascade from whichever wheel stopped,
 * after clearing the initial ids. The confirm button hands the current three models to the
 * listener and closes the dialog.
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
import com.lannoren.android.location.NDBLocation;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.repository.inner.AreaModel;
import com.lannoren.android.repository.inner.CityServiceImpl;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class NDBAreaPicker2 implements View.OnClickListener {


    private AlertDialog dialog = null;
    private WheelView mProvinceWheel;
    private WheelView mCityWheel;
    private WheelView mAreaWheel;

    /**
     * Positions used to preselect each wheel; they start at 0 and are moved only by the id
     * searches in the constructor and the single-argument update methods.
     */
    private int firstLevelIndex = 0;
    private int secondLevelIndex = 0;
    private int thirdLevelIndex = 0;

    /**
     * Ids derived from the areaId passed to create, e.g. "330106" gives "33", "3301" and "330106";
     * cleared once the user finishes scrolling any wheel.
     */
    private String firstLevelId = "";
    private String secondLevelId = "";
    private String thirdLevelId = "";

    private Context context;


    /**
     * Current selection at each level, read by onClick on confirm; null when that level has no
     * entries.
     */
    private AreaModel mCurrentProviceName;
    private AreaModel mCurrentCityName;
    private AreaModel mCurrentAreaName;

    /**
     * Wheel adapter over a list of AreaModel that shows each name; getItemAtIndex lets the scroll
     * handler map a wheel position back to its model.
     */
    private static class AreaAdapter2 extends AbstractWheelTextAdapter {
        private List<AreaModel> items;

        public AreaAdapter2(Context context, List<AreaModel> list) {
            super(context);
            items = list;
        }

        @Override
        public CharSequence getItemText(int index) {
            return items.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        public AreaModel getItemAtIndex(int index) {
            return items.get(index);
        }
    }

    private NDBAreaPicker2(Context context, String areaId) {
        this.context = context;
        new NDBLocation();
        List<AreaModel> firstLevels;
        // Full id: the first two and four characters locate the province and city, the first six
        // the area; create already cuts longer ids to six.
        if (TextUtil.isValidate(areaId) && areaId.length() >= 6) {
            layoutInt();
            firstLevels = CityServiceImpl.queryAllProvinces();
            firstLevelId = areaId.substring(0, 2);
            secondLevelId = areaId.substring(0, 4);
            thirdLevelId = areaId.substring(0, 6);
            for (int i = 0; i < firstLevels.size(); i++) {
                if (firstLevels.get(i).getId().equals(firstLevelId)) {
                    firstLevelIndex = i;
                    break;
                }
            }
        } else if (TextUtil.isValidate(areaId) && areaId.length() == 4) {
            layoutInt();
            firstLevels = CityServiceImpl.queryAllProvinces();
            firstLevelId = areaId.substring(0, 2);
            secondLevelId = areaId.substring(0, 4);
            thirdLevelId = "01";
            for (int i = 0; i < firstLevels.size(); i++) {
                if (firstLevels.get(i).getId().equals(firstLevelId)) {
                    firstLevelIndex = i;
                    break;
                }
            }
        } else {//根据用户当前位置跳转
            layoutInt();
            firstLevels = CityServiceImpl.queryAllProvinces();
            // Any other id falls back to the stored location: the province is matched by name and
            // found with indexOf, which relies on AreaModel.equals; -1 falls back to the first
            // province, and without a stored location index 0 is kept.
            NDBLocation ndbLocation = (NDBLocation) GlobalPreference.getInstance().getObject(
                    "ndblocation");
            if (ndbLocation != null) {
                AreaModel firstLevel = CityServiceImpl.queryByName(ndbLocation.getAddress().getProvince());
                firstLevelIndex = firstLevels.indexOf(firstLevel);
                if (firstLevelIndex == -1) {
                    firstLevelIndex = 0;
                }
            }
        }

        mProvinceWheel.setViewAdapter(new AreaAdapter2(context, firstLevels));
        mProvinceWheel.setBackgroundResource(android.R.color.white);
        // Guards setCurrentItem and the cascade below, which would index into an empty list.
        if (CollectionUtil.isValidate(firstLevels)) {
            mProvinceWheel.setCurrentItem(firstLevelIndex);
        }
        // scrolledListener is a field initialiser, which runs before this constructor body, so it
        // is non-null here.
        mProvinceWheel.addScrollingListener(scrolledListener);
        mCityWheel.addScrollingListener(scrolledListener);
        mAreaWheel.addScrollingListener(scrolledListener);
        mProvinceWheel.setVisibleItems(6);
        mCityWheel.setVisibleItems(6);
        mAreaWheel.setVisibleItems(6);
        if (CollectionUtil.isValidate(firstLevels)) {
            // Fills the city and area wheels from the chosen province, using secondLevelId and
            // thirdLevelId to preselect.
            updateSecondWheel(firstLevels.get(firstLevelIndex));
        }
    }

    private void wheelSetting() {
        mProvinceWheel.setBackgroundResource(android.R.color.white);
        mProvinceWheel.addScrollingListener(scrolledListener);
        mCityWheel.addScrollingListener(scrolledListener);
        mAreaWheel.addScrollingListener(scrolledListener);
        mProvinceWheel.setVisibleItems(6);
        mCityWheel.setVisibleItems(6);
        mAreaWheel.setVisibleItems(6);
    }

    private void townMode() {
    }

    private void areaMode() {
    }

    public static void create(Context context, String areaId, OnAreaPickerListener l) {

        // e.g. "3301061234" becomes "330106"; shorter ids pass through unchanged.
        String s = areaId;
        if (TextUtil.isValidate(s) && s.length() >= 6) {
            s = s.substring(0, 6);
        }

        NDBAreaPicker2 two = new NDBAreaPicker2(context, s);
        // The listener is attached only after the constructor has already shown the dialog.
        two.setOnAreaPickerListener(l);
    }

    private void layoutInt() {

        // Inflates the three wheels and both buttons; the dialog itself is built only when context
        // is non-null.
        View view = LayoutInflater.from(context).inflate(R.layout.linkage_view, null);
        view.findViewById(R.id.button1).setOnClickListener(this);
        view.findViewById(R.id.button2).setOnClickListener(this);
        mProvinceWheel = (WheelView) view.findViewById(R.id.id_province);
        mCityWheel = (WheelView) view.findViewById(R.id.id_city);
        mAreaWheel = (WheelView) view.findViewById(R.id.id_area);

        if (context != null) {
            dialog = new AlertDialog.Builder(context).create();
            // not cancelable
            dialog.setCancelable(false);
            // tap outside does not dismiss dialog
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
            // show() runs before setContentView, so the AlertDialog has already set up its own
            // layout, which the window content view then replaces.
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            WindowManager manage = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            // Width is the full display width, height wraps the wheels, and gravity pins the
            // dialog to the bottom of the screen.
            int width = manage.getDefaultDisplay().getWidth();

            wl.width = width;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            // 设置显示位置
            window.setAttributes(wl);
            dialog.getWindow().setContentView(view);
        }
    }

    @Override
    public void onClick(View arg0) {
        // button1 cancels and button2 confirms; both dismiss whether or not a listener is set.
        if (arg0.getId() == R.id.button1) {
            if (onAreaPickerListener != null) {
                onAreaPickerListener.onCancelClicked();
            }
            dismiss();
        } else if (arg0.getId() == R.id.button2) {
            if (onAreaPickerListener != null) {
                // The list always holds three entries in province, city, area order, any of which
                // may be null.
                List<AreaModel> results = new ArrayList<>();
                results.add(mCurrentProviceName);
                results.add(mCurrentCityName);
                results.add(mCurrentAreaName);
                // Null levels are skipped and the rest joined with two spaces, e.g. names A and B
                // with a null area give "A  B".
                String fullAddress = (mCurrentProviceName == null ? "" : mCurrentProviceName.getName()) + (mCurrentCityName == null ? "" : "  " + mCurrentCityName.getName()) + (mCurrentAreaName == null ? "" : "  " + mCurrentAreaName.getName());
                onAreaPickerListener.onResultConfirmed(results, fullAddress);
            }
            dismiss();
        }
    }

    public void dismiss() {
        // The null check and the reset make repeated dismiss calls do nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }

    OnAreaPickerListener onAreaPickerListener;

    public void setOnAreaPickerListener(OnAreaPickerListener onSelectedChangeListener) {
        this.onAreaPickerListener = onSelectedChangeListener;
    }

    /**
     * area picker call back
     *
     */
    public static abstract class OnAreaPickerListener {
        /**
         * on area result confirmed.
         *
         * @param results 主要结果，包含省市区三个对象。
         * @param fullAddress 省市区经过处理后的字符串。
         */
        public abstract void onResultConfirmed(List<AreaModel> results,String fullAddress);

        /**
         * Package-private with an empty body, so cancelling does nothing unless it is overridden
         * from this package.
         */
        void onCancelClicked() {

        }
    }

    /**
     * Location-driven variant: picks the city whose name matches the stored location, falling back
     * to the first city when indexOf gives -1.
     */
    private void updateSecondWheel(AreaModel selectArea, NDBLocation ndbLocation) {
        mCurrentProviceName = selectArea;
        List<AreaModel> holds = CityServiceImpl.queryByPid(String.valueOf(selectArea.getId()));
        int cityItem = 0;
        if (ndbLocation != null) {
            AreaModel secondModel = CityServiceImpl.queryByName(ndbLocation.getAddress().getCity());
            cityItem = holds.indexOf(secondModel);
        }
        mCityWheel.setViewAdapter(new AreaAdapter2(context, holds));
        if (cityItem == -1) {
            cityItem = 0;
        }
        if (CollectionUtil.isValidate(holds)) {
            mCityWheel.setCurrentItem(cityItem);
            updateThirdWheel(holds.get(cityItem), ndbLocation);
        }
    }

    private void updateSecondWheel(AreaModel selectArea) {
        mCurrentProviceName = selectArea;
        // Children are queried by parent id, so the list holds the selected province's cities.
        List<AreaModel> holds = CityServiceImpl.queryByPid(String.valueOf(selectArea.getId()));
        mCityWheel.setViewAdapter(new AreaAdapter2(context, holds));
        if (CollectionUtil.isValidate(holds)) {
            // Searches for secondLevelId; without a match secondLevelIndex keeps its last value,
            // which clearDefaultValue resets to 0 after any scroll.
            for (int i = 0; i < holds.size(); i++) {
                if (holds.get(i).getId().equals(secondLevelId)) {
                    secondLevelIndex = i;
                    break;
                }
            }
            mCityWheel.setCurrentItem(secondLevelIndex);
            updateThirdWheel(holds.get(secondLevelIndex));
        } else {
            mCurrentCityName = null;
            mCurrentAreaName = null;
            mAreaWheel.setViewAdapter(new AreaAdapter2(context, new ArrayList<AreaModel>()));
        }
    }

    /**
     * 重置第三个区域值
     *
     * @param selectArea
     * @param ndbLocation
     */
    private void updateThirdWheel(AreaModel selectArea, NDBLocation ndbLocation) {
        // Same name matching as the city variant, applied to the district of the stored location.
        mCurrentCityName = selectArea;
        List<AreaModel> holds = CityServiceImpl.queryByPid(String.valueOf(selectArea.getId()));
        int thirdItem = 0;
        if (ndbLocation != null) {
            AreaModel thirdModel = CityServiceImpl.queryByName(ndbLocation.getAddress().getDistrict());
            thirdItem = holds.indexOf(thirdModel);
        }
        mAreaWheel.setViewAdapter(new AreaAdapter2(context, holds));
        if (thirdItem == -1) {
            thirdItem = 0;
        }
        if (CollectionUtil.isValidate(holds)) {
            mAreaWheel.setCurrentItem(thirdItem);
            mCurrentAreaName = holds.get(thirdItem);
        }
    }

    /**
     * 重置第三个区域值
     *
     * @param selectArea
     */
    private void updateThirdWheel(AreaModel selectArea) {
        // Stores the chosen city before loading its areas, so confirm sees it even when no areas
        // exist.
        mCurrentCityName = selectArea;
        List<AreaModel> holds = CityServiceImpl.queryByPid(String.valueOf(selectArea.getId()));
        mAreaWheel.setViewAdapter(new AreaAdapter2(context, holds));

        // With an empty list, mCurrentAreaName is cleared.
        if (CollectionUtil.isValidate(holds)) {
            // Same id search as for cities, using thirdLevelId.
            for (int i = 0; i < holds.size(); i++) {
                if (holds.get(i).getId().equals(thirdLevelId)) {
                    thirdLevelIndex = i;
                    break;
                }
            }
            mAreaWheel.setCurrentItem(thirdLevelIndex);
            mCurrentAreaName = holds.get(thirdLevelIndex);
        } else {
            mCurrentAreaName = null;
        }
    }

    /**
     * Shared by all three wheels; only the end of a scroll triggers an update, so intermediate
     * positions are ignored.
     */
    private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        public void onScrollingStarted(WheelView wheel) {
        }

        public void onScrollingFinished(WheelView wheel) {
            updateWheelStatusOnChanging(wheel);
        }
    };

    private void updateWheelStatusOnChanging(WheelView wheel) {
        Trace.d("updateWheelStatusOnChanging...");
        // The adapter is always an AreaAdapter2, set by the constructor or an update method, so
        // the cast holds.
        int crtSelection = wheel.getCurrentItem();
        AreaModel selectArea = ((AreaAdapter2) wheel.getViewAdapter()).getItemAtIndex(crtSelection);
        clearDefaultValue();//重置初始化值
        // A wheel that stops on the already-stored item leaves the lower wheels alone; a province
        // change reloads cities and areas, a city change reloads only areas.
        if (wheel == mProvinceWheel
            && Utils.notEqual(mCurrentProviceName, selectArea)) {//如果省份改变了，更新市区，以及区域
            updateSecondWheel(selectArea);
        } else if (wheel == mCityWheel
            && Utils.notEqual(mCurrentCityName, selectArea)) { //城市改变了，更新区域
            updateThirdWheel(selectArea);
        } else if (wheel == mAreaWheel) { //区域改变了
            mCurrentAreaName = selectArea;
        }
    }

    /**
     * 清空初始化的默认值
     */
    private void clearDefaultValue() {
        // Dropping the initial ids and indices stops later cascades from being steered toward the
        // area given to create.
        firstLevelId = "";
        secondLevelId = "";
        thirdLevelId = "";
        firstLevelIndex = 0;
        secondLevelIndex = 0;
        thirdLevelIndex = 0;
    }

}
