/*
 * Password dialog base built on BaseAlertFragment that supplies the shared title and content
 * layouts. It sets the title from the subclass's setTitle and passes the password field to
 * InputUtil.focusKeywordView. A watcher then enables the confirm button only while
 * TextUtil.isValidate accepts the typed text, coloring it orange when enabled and black when not.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.library.prepayment.R;

/**
 * 密碼确认窗口基类
 * <p>
 * 子类需要设置标题、确认按钮监听器
 */
public abstract class BasePasswordFragment extends BaseAlertFragment {

    @BindView(R.id.password)
    protected EditText mPasswordView;
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.container)
    LinearLayout mContainer;

    @Override
    protected int setTitleIdRes() {
        return R.layout.fragment_alert_title_layout;
    }

    @Override
    protected int setContentIdRes() {
        return R.layout.fragment_alert_content_layout;
    }

    @Override
    protected void onInitializeView() {
        // The parent call runs first, so the width and both button listeners are in place before
        // the title and the watcher are set up.
        super.onInitializeView();

        mTitle.setText(setTitle());

        InputUtil.focusKeywordView(getActivity(), mPasswordView);

        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit. Until the first edit, the button keeps whatever
                // state the layout gave it.
                if (TextUtil.isValidate(s.toString())) {
                    mSureBtn.setEnabled(true);
                    mSureBtn.setTextColor(getResources().getColor(R.color.orange1));
                } else {
                    mSureBtn.setEnabled(false);
                    mSureBtn.setTextColor(getResources().getColor(R.color.text_black));
                }
            }
        });
    }

    /**
     * Supplies the text for the shared title view; it is called once, during onInitializeView.
     */
    protected abstract String setTitle();
}
