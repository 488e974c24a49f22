/*
 * Lets the user add a clerk authorization or edit or delete an existing one passed in through the
 * launch arguments. Whether detail is null decides create or edit mode for the title bar, the
 * field locking, the delete action and the toast text. onSaveAssistant checks the form and hands a
 * DTO to AuthorizationEditPresenter, and results come back through the contract View callbacks.
 * Choosing a store goes through fetchStoreList to a dimmed popup list that sets mAssistantStoreId,
 * which the save then sends. The presenter is attached in onViewInitialized, and every click
 * handler depends on it.
 */
package com.lannoren.android.module.mine.authorization.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.integration.DTOAuthorizationAssistant;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.mine.authorization.constract.AuthorizationEditContract;
import com.lannoren.android.module.mine.authorization.presenter.AuthorizationEditPresenter;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DTOStoreInfo;

import java.util.List;

public class AuthorizationCreateUpdateActivity extends BasicActivity implements AuthorizationEditContract.View {
    @BindView(R.id.et_assistant_name)
    EditText mAssistantNameET;
    @BindView(R.id.et_assistant_phone)
    EditText mAssistantPhoneET;
    @BindView(R.id.tv_assistant_store_name)
    TextView mAssistantStoreNameTV;

    private static final int CREATE = 1;
    private static final int UPDATE = 2;

    public static final String AUTHORIZATION_EXTRA = "authorization_extra";

    /**
     * Assistant being edited, read from the launch arguments; null means create mode, and every
     * create-or-edit branch in this class checks it.
     */
    private DTOAuthorizationAssistant detail;

    private AuthorizationEditPresenter mPresenter;
    private AuthorizationStoreAdapter mAdapter;
    private DialogAssistantContinue dialogAssistantContinue;

    private String mAssistantName;
    private String mAssistantPhone;
    private String mAssistantStoreName;
    /**
     * Store id that save sends; it is copied from detail in edit mode or set by a popup pick, and
     * stays 0 until one of these happens.
     */
    private long mAssistantStoreId;
    /**
     * Kept as a field so the item-click listener and onDestroy can dismiss the popup.
     */
    private PopupWindow popupWindow;

    /**
     * Delete-confirm dialog, held so its button listeners and onDestroy can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onHandleArguments(Bundle arguments) {
        super.onHandleArguments(arguments);
        if (arguments != null) {
            // A missing extra leaves detail null, so the screen opens in create mode.
            detail = (DTOAuthorizationAssistant) arguments.getSerializable(AUTHORIZATION_EXTRA);
        }
    }

    @Override
    protected int inflateContentView() {
        return R.layout.activity_authorization_create_update;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        if (detail != null) {
            // Edit mode adds a right-side delete action, which onNavigationRightClicked handles.
            super.configNavigationMenu(0, "返回", "编辑账号", 0, "删除");
        } else {
            super.configNavigationMenu(0, "返回", "添加账号");
        }
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new AuthorizationEditPresenter();
        mPresenter.attachView(this);
        mAdapter = new AuthorizationStoreAdapter(this);
        // In edit mode name and phone are shown but made non-focusable, so only the store can
        // change; copying the store id lets a save without a new pick keep the current store.
        if (detail != null) {
            mAssistantNameET.setText(detail.getClerkName());
            mAssistantNameET.setFocusable(false);
            mAssistantNameET.setFocusableInTouchMode(false);
            mAssistantPhoneET.setText(detail.getPhone());
            mAssistantPhoneET.setFocusable(false);
            mAssistantPhoneET.setFocusableInTouchMode(false);
            mAssistantStoreNameTV.setText(detail.getStoreName());
            mAssistantStoreId = detail.getStoreId();
        }
    }

    /**
     * Nothing loads at start; the store list is fetched only when the user taps the store row.
     */
    @Override
    protected void performDataRequest() {
    }

    @Override
    public void onNavigationRightClicked() {
        super.onNavigationRightClicked();
        // Delete is offered only in edit mode, since create mode has no id to delete.
        if (detail != null) {
            View view = View.inflate(this, R.layout.dialog_delete_assistant, null);
            dialog = new Dialog(this);
            // Android requires this before setContentView, which comes later here.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            TextView cancel = (TextView) view.findViewById(R.id.tv_delete_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            TextView confirm = (TextView) view.findViewById(R.id.tv_delete_confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The dialog closes first; the result of the delete comes back later through
                    // onDeleteAssistant.
                    mPresenter.deleteAssistant(detail.getId());
                }
            });
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @OnClick(R.id.tv_assistant_save)
    public void onSaveAssistant() {
        // The checks run in order and stop at the first failure with a toast: empty name, empty or
        // non-mobile phone, the logged-in user's own number, then no store chosen.
        if (TextUtils.isEmpty(mAssistantNameET.getText())) {
            ToastUtil.showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(mAssistantPhoneET.getText()) || !InputUtil.isMobile(mAssistantPhoneET.getText().toString())) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        if (mAssistantPhoneET.getText().toString().equals(UserProfileService.getUserMobile())) {
            ToastUtil.showToast("不能授权当前登录的手机号码");
            return;
        }
        // The store check reads the label text, not mAssistantStoreId.
        if (TextUtils.isEmpty(mAssistantStoreNameTV.getText())) {
            ToastUtil.showToast("请选择门店");
            return;
        }
        DTOAuthorizationAssistant dtoAuthorizationAssistant = new DTOAuthorizationAssistant();
        // Only edit mode carries the existing id; in create mode the DTO's id is left unset.
        if (detail != null) {
            dtoAuthorizationAssistant.setId(detail.getId());
        }
        dtoAuthorizationAssistant.setClerkName(mAssistantNameET.getText().toString());
        dtoAuthorizationAssistant.setPhone(mAssistantPhoneET.getText().toString());
        dtoAuthorizationAssistant.setStoreId(mAssistantStoreId);
        // The logged-in user's id is sent with every save.
        dtoAuthorizationAssistant.setUserId(UserProfileService.getUserId());
        mPresenter.saveAssistant(dtoAuthorizationAssistant);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void showContinueDialog(AuthorizationEditContract.View view) {
        // Shows the prompt only for a non-null view; both the cancel button and the back key close
        // this activity.
        if (view != null) {
            dialogAssistantContinue = new DialogAssistantContinue(AuthorizationCreateUpdateActivity.this, mAssistantNameET.getText().toString(),
                    mAssistantStoreNameTV.getText().toString(), new DialogAssistantContinue.OnAssistantListener() {
                @Override
                public void onContinue() {
                    //继续添加
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            dialogAssistantContinue.setCanceledOnTouchOutside(false);
            dialogAssistantContinue.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Back closes the whole screen instead of only the dialog; returning true
                    // consumes the key so the dialog does not handle it as well.
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            dialogAssistantContinue.show();
        }
    }

    @Override
    public void onSaveResponseSuccess(DTOAuthorizationAssistant dtoAuthorizationAssistant) {
        // The toast depends on the mode, and the screen closes either way.
        if (detail != null) {
            ToastUtil.showToast("修改店员信息成功");
        } else {
            ToastUtil.showToast("创建店员成功");
        }
        finish();
    }

    @Override
    public void onDeleteAssistant(String result) {
        // The presenter reports the delete outcome as a string; only exactly "success" closes the
        // screen, and anything else keeps it open with a failure toast.
        if (result.equals("success")) {
            ToastUtil.showToast("删除店员成功");
            finish();
        } else {
            ToastUtil.showToast("删除店员失败");
        }
    }

    @Override
    public void onSaveResponseFail(String message) {
        ToastUtil.showToast(message);
    }

    @OnClick(R.id.ll_choice_store)
    public void onChoiceStore() {
        mPresenter.fetchStoreList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground.
        InputUtil.hideSoftInputFromWindow(this);
    }

    @Override
    public void showStoreList(List<DTOStoreInfo> dtoStoreInfoList) {
        // When CollectionUtil.isValidate rejects the list, no popup is shown and the current store
        // stays.
        if (CollectionUtil.isValidate(dtoStoreInfoList)) {
            View view = View.inflate(this, R.layout.popwin_authorization_store, null);
            ListView lvStore = (ListView) view.findViewById(R.id.lv_store_list);
            lvStore.setAdapter(mAdapter);
            mAdapter.setData(dtoStoreInfoList);
            lvStore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    // A pick updates the label and the id together, then dismisses the popup,
                    // which sets off the dismiss listener that undims the window.
                    mAssistantStoreName = ((DTOStoreInfo) mAdapter.getItem(pos)).getStoreName();
                    mAssistantStoreNameTV.setText(mAssistantStoreName);
                    mAssistantStoreId = ((DTOStoreInfo) mAdapter.getItem(pos)).getId();
                    popupWindow.dismiss();
                }
            });

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Dims the activity window to alpha 0.4 behind the popup; the dismiss listener
            // restores alpha 1 and clears the dim flag.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            // Outside touch together with a non-null background lets a tap outside the list
            // dismiss the popup.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(com.lannoren.android.R.color.transparent)));
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            popupWindow.update();
            // Any way the popup closes (item pick, outside tap, onDestroy) runs this restore.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams mlp = getWindow().getAttributes();
                    mlp.alpha = 1f;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(mlp);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Windows still showing are dismissed so none outlives the destroyed activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialogAssistantContinue != null && dialogAssistantContinue.isShowing()) {
            dialogAssistantContinue.dismiss();
        }
    }
}
