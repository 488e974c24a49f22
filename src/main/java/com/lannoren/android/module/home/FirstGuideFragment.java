/*
 * Shows a one-time guide dialog on first use and, on confirm, sends users without a store to the
 * store screen. The static entry point checks a persisted flag in UserPreference, shows a
 * non-cancelable instance and sets the flag at once, so later calls do nothing. Once shown, the
 * base class inflates the layout and calls onInitializeView, which colours the guide text. The
 * confirm button is the only way out, because the dialog cannot be cancelled.
 */
package com.lannoren.android.module.home;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.OutletActivity;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.ndb.android.R;

/**
 * 业务指南首次展示弹框
 */

public class FirstGuideFragment extends BaseDialogFragment {

    /**
     * Preference key holding whether the guide has already been shown; a missing value counts as
     * not shown.
     */
    private static final String KEY_FIRST_GUIDE_SHOWN = "is_first_guide_shown";

    /**
     * Bound by ButterKnife to the confirm button in the inflated layout.
     */
    @BindView(R.id.mCfmBtn)
    Button mConfirmButton;

    @BindView(R.id.mTextView)
    TextView mTextView;
    /**
     * 首次展示业务指南弹框.
     *
     * @param fm 碎片管理器.
     */

    public static void showGuideInfoFirstTime(final FragmentManager fm) {
        // The default of false makes a fresh install show the dialog.
        final boolean isFirstGuideShown = UserPreference.getInstance().getBoolean(KEY_FIRST_GUIDE_SHOWN, false);
        if (!isFirstGuideShown) {
            final FirstGuideFragment frag = new FirstGuideFragment();
            // Turns off back-press and outside-touch dismissal, so the guide can only be left
            // through the confirm handler.
            frag.setCancelable(false);
            frag.show(fm, null);
            // Saved right after show is requested, so the dialog is not shown again even if the
            // user never presses confirm.
            UserPreference.getInstance().saveBoolean(KEY_FIRST_GUIDE_SHOWN, true);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Must run before super, because DialogFragment sets the dialog's content view in
        // onActivityCreated, and requesting a window feature after that throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent window background combined with full-screen layout lets the fragment's own
        // layout draw the whole overlay.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_first_guide;
    }

    @Override
    protected void onInitializeView() {
        applyTextColorStyle();
    }

    private void showConfirmBtnWithAnimation(final boolean visible) {
        final float alpha = visible ? 1 : 0;
        final long duration = visible ? 600 : 300;
        mConfirmButton.animate().alpha(alpha).setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(final Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        mConfirmButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    }
                }).start();
    }

    /**
     * Handles the confirm click, bound by ButterKnife.
     */
    @OnClick({R.id.mCfmBtn})
    void onConfirmClicked() {
        // Allows dismissal even after the host has saved its state, instead of throwing.
        dismissAllowingStateLoss();
        // Only users with no store available are sent to OutletActivity; the host activity must be
        // a LifeCycleActivity or the cast fails.
        if (!UserProfileService.isStoreAvailiable()) {
            ((LifeCycleActivity) getActivity()).launchScreen(OutletActivity.class);
        }
    }

    /**
     * Colours the first two characters orange and the rest grey. The end indices are exclusive, so
     * for this 11-character string the spans cover 0–2 and 2–11.
     */
    private void applyTextColorStyle() {
        final String str1 = "创建门店，开启门店经营";
        final SpannableString ss = new SpannableString(str1);
        ss.setSpan(new ForegroundColorSpan(
                        Color.rgb(252, 106, 33)),
                0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(
                        Color.rgb(80, 80, 80)),
                2, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(ss);
    }
}
