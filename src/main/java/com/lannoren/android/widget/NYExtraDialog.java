/*
 * Dialog fragment showing a title and a two-column grid of NYExtraModel items, forwarding the
 * label of a picked item to a Callback. Title and items come from the arguments bundle under TITLE
 * and DATA and are read in onCreate before the view is set up, so they must be in the arguments
 * first. onStart sizes the window each time the dialog starts.
 */
package com.lannoren.android.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.R;

import java.util.List;

public class NYExtraDialog extends BaseDialogFragment {

    /**
     * Argument keys; DATA must hold a Serializable list of NYExtraModel.
     */
    public static final String TITLE = "title";
    public static final String DATA = "data";


    /**
     * 标题文本
     */
    @BindView(R.id.titleTV)
    TextView mTitleTV;

    /**
     * 内容列表
     */
    @BindView(R.id.contentRV)
    RecyclerView mContentRV;


    /**
     * Stays empty only when there are no arguments; with arguments lacking TITLE, getString
     * returns null.
     */
    private String mTitle = "";
    private List<NYExtraModel> mData;
    private NYExtraAdapter mAdapter;

    private Callback mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        // Without arguments, mData stays null and is handed to the adapter as null.
        if(extra != null){
            mTitle = extra.getString(TITLE);
            mData = (List<NYExtraModel>) extra.getSerializable(DATA);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // 宽度为屏宽的80%、高度填充内容
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // E.g. a display 1080 px wide gives an 864 px window; the int cast drops any fraction.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.dialog_ny_extra;
    }

    @Override
    protected void onInitializeView() {
        mTitleTV.setText(mTitle);

        mContentRV.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new NYExtraAdapter(getActivity(), mData);
        // mCallback is read at tap time, so setCallback may come before or after the view is
        // built; with none set, taps are ignored.
        mAdapter.setCallback(new NYExtraAdapter.Callback() {
            @Override
            public void onSelected(String label) {
                if(mCallback != null){
                    mCallback.onSelected(label);
                }
            }
        });
        mContentRV.setAdapter(mAdapter);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback{

        void onSelected(String label);

    }
}
