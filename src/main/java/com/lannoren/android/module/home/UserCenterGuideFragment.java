/*
 * Shows a full-screen guide dialog at most once, as recorded in UserPreference. When its confirm
 * button is tapped, the dialog opens the help center page in a web view and closes itself.
 * showGuideInfoFirstTime is the entry point, and the two overrides supply the layout and the
 * window styling.
 */
package com.lannoren.android.module.home;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BaseDialogFragment;
import com.lannoren.android.module.profile.UserPreference;
import com.lannoren.android.widget.web.WebViewActivity;
import com.lannoren.ndb.android.R;

public class UserCenterGuideFragment extends BaseDialogFragment {

    private static final  String KEY_FIRST_USER_CENTER_GUIDE_SHOWN = "is_first_user_center_guide_shown";

    /**
     * The flag defaults to false, so the first call shows the dialog. It is saved as true right
     * after show, whether or not the user ever taps confirm, so every later call does nothing.
     */
    public static void showGuideInfoFirstTime(FragmentManager manager) {
        boolean isFirstGuideShown = UserPreference.getInstance().getBoolean(KEY_FIRST_USER_CENTER_GUIDE_SHOWN, false);
        if(!isFirstGuideShown) {
            UserCenterGuideFragment fragment = new UserCenterGuideFragment();
            fragment.setCancelable(true);
            fragment.show(manager, null);
            UserPreference.getInstance().saveBoolean(KEY_FIRST_USER_CENTER_GUIDE_SHOWN, true);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_first_user_center_guide;
    }

    @Override
    protected void onInitializeView() {
        // No title bar, a fully transparent background and MATCH_PARENT in both directions let the
        // guide layout cover the whole screen.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R.id.mCfmBtn) public void onConfirmClick() {
        // The URL is built from ApplicationConfigImpl.SERVERPATH on every tap. The page opens with
        // a fixed title and phone icon, and then the dialog dismisses.
        String url = "http://" + ApplicationConfigImpl.SERVERPATH + "/api/pages/helpCenter/index.html";
        WebViewActivity.launchWebViewActivityWithOrignalUrl(getActivity(), url, "服务中心", com.lannoren.android.R.drawable.user_center_phone);
        dismiss();
    }
}
