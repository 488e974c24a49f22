/*
 * Dialog that lists a string array and reports the index of the tapped row. newInstance stores the
 * strings and the preselected index in the fragment arguments, and onCreate reads them back.
 * onCreateView inflates a list whose adapter draws one row per string and marks the preselected
 * row. onItemClick dismisses the dialog and passes the position to the listener set through
 * setOnEnumSelectedListener.
 */
package com.lannoren.android.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.R;

import java.io.Serializable;

/**
 * 枚举类选择
 */
public class EnumItemsPickerFragment extends BaseDialogFragment implements
        AdapterView.OnItemClickListener {

    private ListView mListView;
    /**
     * This flag is read only when a row view is first inflated, so setAlignTitleCenter must be
     * called before the list builds its rows.
     */
    private boolean mAlignTitleCenter = false;
    private String[] translations;
    /**
     * Index of the row that shows the selection image. A value outside 0 to length-1 marks no row,
     * and a tap never changes it.
     */
    private int selection = 0;

    /**
     * 功能：初始化带回调功能的选择器
     *
     * @param translations 枚举类值列表
     * @param selection    默认选择项
     * @return EnumItemsPickerFragment
     */
    public static EnumItemsPickerFragment newInstance(String[] translations, int selection) {
        EnumItemsPickerFragment nsf = new EnumItemsPickerFragment();
        Bundle bd = new Bundle();
        bd.putInt("selection", selection);
        // The key is spelled "tranlations" here and in onCreate, and the two must match. Otherwise
        // the array reads back as null and getCount would throw.
        bd.putStringArray("tranlations", translations);
        nsf.setArguments(bd);
        return nsf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar, so the list fills the whole dialog.
        setStyle(STYLE_NO_TITLE, 0);
        translations = getArguments().getStringArray("tranlations");
        selection = getArguments().getInt("selection");
    }

    @Override
    protected int inflateContentView() {
        return 0;
    }

    @Override
    protected void onInitializeView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated directly here, and its list must carry the id android.R.id.list.
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_fetal_choose_interval, container, false);
        mListView = (ListView) v.findViewById(android.R.id.list);
        mListView.setAdapter(new IntervalListAdapter(getActivity()));
        mListView.setOnItemClickListener(this);
        return v;
    }

    private OnEnumSelectListener onChooseInternalListener;

    /**
     * 功能：列表项点击的回调
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // State loss is allowed, so a tap after the host has saved its state still closes the
        // dialog. The listener receives the row position, not the string.
        dismissAllowingStateLoss();
        if (onChooseInternalListener != null) {
            onChooseInternalListener.onEnumItemSelected(position);
        }
    }

    public void setOnEnumSelectedListener(OnEnumSelectListener l) {
        onChooseInternalListener = l;
    }

    /**
     * 充满区域的基本适配器
     *
     */
    public abstract class BaseListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public BaseListAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public Context getContext() {
            return context;
        }

        public LayoutInflater getInflater() {
            return inflater;
        }

    }

    private class IntervalListAdapter extends BaseListAdapter {

        public IntervalListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            return translations.length;
        }

        @Override
        public Object getItem(int position) {
            return translations[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must rely on the position, not on the id argument
            // of onItemClick.
            return 0;
        }

        /**
         * This single holder is shared by all rows and reassigned on each getView call, so it
         * refers only to the row currently being bound.
         */
        ViewHolder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view without a tag is treated as missing and a new row is inflated.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                // The app platform uses item_choose_interval, and every other platform uses the
                // _pos row layout.
                if (NDBApplication.PLATFORM.equals(ApplicationType.APP.name())) {
                    convertView = getInflater().inflate(R.layout.item_choose_interval, parent, false);
                } else {
                    convertView = getInflater().inflate(R.layout.item_choose_interval_pos, parent, false);
                }
                holder.mIntervalText = (TextView) convertView
                        .findViewById(R.id.mIntervalText);
                holder.mIntervalSelectionImg = (ImageView) convertView
                        .findViewById(R.id.mIntervalSelectionImg);
                if (mAlignTitleCenter) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mIntervalText
                            .getLayoutParams();
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    holder.mIntervalText.setLayoutParams(lp);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String text =  translations[position];
            holder.mIntervalText.setText(text);
            // The marker shows only on the row whose index equals selection. The GONE branch is
            // needed because a recycled row may still be showing it.
            holder.mIntervalSelectionImg.setVisibility(position == selection ? View.VISIBLE : View.GONE);
            return convertView;
        }

        class ViewHolder {
            TextView mIntervalText;
            ImageView mIntervalSelectionImg;
        }
    }

    public void setAlignTitleCenter(boolean alignTitleCenter) {
        mAlignTitleCenter = alignTitleCenter;
    }

    public class SelectItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * 实际值
         */
        public Object realValue;
        /**
         * 显示给用户的值
         */
        public String displayedValue;

        public SelectItem() {
        }

        public SelectItem(Object realValue, String displayedValue) {
            this.realValue = realValue;
            this.displayedValue = displayedValue;
        }
    }

    public interface OnEnumSelectListener {

        /**
         * 选中某一项
         *
         * @param position
         */
        void onEnumItemSelected(int position);

    }
}
