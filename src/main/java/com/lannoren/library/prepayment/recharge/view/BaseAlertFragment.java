/*
 * Base for two-button alert dialogs that live inside a parent BaseDialogFragment. It inflates
 * layout_alert_fragment, and attachAbsInHeritedView adds the subclass's title layout into
 * title_layout and its content layout into content_layout. onInitializeView sizes the outer
 * container to 80% of the screen width and wires the cancel and confirm buttons to listeners that
 * the subclass methods return.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.prepayment.R2;

/**
 * 左右两按钮基础Dialog
 */
public abstract class BaseAlertFragment extends BaseFragment {

    /**
     * Bound through R2 ids by Butter Knife; BaseAlertFragment_ViewBinding fills these three
     * fields.
     */
    @BindView(R2.id.container)
    LinearLayout mContainer;
    @BindView(R2.id.cancel_action)
    protected TextView mCancelBtn;
    @BindView(R2.id.sure_action)
    protected TextView mSureBtn;

    @Override
    protected int inflateContentView() {
        return R.layout.layout_alert_fragment;
    }

    @Override
    protected void onInitializeView() {
        setWidth();
        // setOnCancelListener and setOnSureListener are factories called once here, and each
        // returns the listener to attach.
        mCancelBtn.setOnClickListener(setOnCancelListener());
        mSureBtn.setOnClickListener(setOnSureListener());
    }

    @Override
    protected void attachAbsInHeritedView(LayoutInflater inflater, ViewGroup container, View root) {
        setTitleView(root);
        setContentView(root);
    }

    private void setContentView(View root) {

        LinearLayout contentLayout = (LinearLayout) root.findViewById(R.id.content_layout);
        // Inflated with a null parent, so the content root's own layout_ attributes are not
        // applied and addView gives it the LinearLayout's default params.
        View mRootView = LayoutInflater.from(getHostActivity()).inflate(setContentIdRes(), null);
        contentLayout.addView(mRootView);
    }

    private void setTitleView(View root) {
        RelativeLayout titleLayout = (RelativeLayout) root.findViewById(R.id.title_layout);

        View view = LayoutInflater.from(getHostActivity()).inflate(setTitleIdRes(), null);

        titleLayout.addView(view);
    }

    protected View.OnClickListener setOnCancelListener() {
        return new View.OnClickListener() {
            // The cast needs this fragment to be a child of a BaseDialogFragment, and dismissing
            // that parent closes the whole dialog.
            @Override
            public void onClick(View v) {
                ((BaseDialogFragment) getParentFragment()).dismiss();
            }
        };
    }

    /**
     * Subclass hooks: the confirm listener, then the layout resource ids for the content area and
     * the title area.
     */
    protected abstract View.OnClickListener setOnSureListener();

    protected abstract int setContentIdRes();

    protected abstract int setTitleIdRes();

    /**
     * 用于提供盛放内容Layout的最外层LinearLayout，这是为了用于布局动态调整宽度、高度
     * 通过获取该布局参数设置窗口显示的宽度
     */
    private void setWidth() {

        // Example: a display 1080 pixels wide gives a container 864 pixels wide, with the cast
        // dropping any fraction, while the height wraps the content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mContainer.setLayoutParams(new ViewGroup.LayoutParams((int) (dm.widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
