/*
 * Fragment counterpart of the activity base. It inflates a shared title-and-content frame; once
 * the view exists, it finds both parts, registers itself for bar clicks and fills the content for
 * the one listed subclass. Arguments, when present, are handed to onHandleArguments during
 * onCreate.
 */
package com.lannoren.android.di;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannoren.android.R;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.home.work.WorkFragment2;

public abstract class BaseAutoFragment extends BaseAutoInjectFragment
        implements TitleBarLayout.OnTitleBarClickListener {

    protected TitleBarLayout mTitleFrame;

    protected FrameLayout mContentFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onHandleArguments runs only when arguments were set, and before any view exists.
        Bundle arguments = getArguments();
        if (arguments != null) {
            onHandleArguments(arguments);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the view unattached here, so the fragment machinery adds it to the
        // container.
        View root = inflater.inflate(R.layout.fragment_base, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Called here because findViewById below goes through getView, which is null until
        // onCreateView has returned.
        autoLayout();
    }

    protected void autoLayout() {
        mTitleFrame = (TitleBarLayout) findViewById(R.id.layout_title);
        mContentFrame = (FrameLayout) findViewById(R.id.layout_content);
        mTitleFrame.setOnTitleBarClickListener(this);
        if (this instanceof WorkFragment2) {
            mTitleFrame.setVisibility(View.GONE);
            LayoutInflater.from(getActivity()).inflate(com.lannoren.ndb.android.R.layout.fragment_tab_work2, mContentFrame, true);
        }
    }

    @Override
    public void onNavigationLeftClicked() {
        // Unlike the activity base, this goes through the host activity's own onBackPressed,
        // overrides included.
        getActivity().onBackPressed();
    }

    @Override
    public void onNavigationRightClicked() {

    }

    /**
     * 当存在参数时，可继承重写此方法以处理参数
     *
     * @param extras
     */
    protected void onHandleArguments(Bundle extras) {

    }

    /**
     * 简化findByViewId
     *
     * @param types
     * @return
     */
    protected View findViewById(int types) {
        // Returns null before the view is created or after it is destroyed.
        return getView() != null ? getView().findViewById(types) : null;
    }
}
