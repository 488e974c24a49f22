/*
 * Composes a dunning text message. The user opens CreditMemberActivity to pick members, whose ids
 * and overdue interval come back through onActivityResult, and then sends through RestApi. Sending
 * first checks the store and user ids and joins the member ids into one comma-terminated string.
 * The message body is built from a string resource with the store name rather than from the text
 * field. On success the screen closes; two server error codes get their own handling, and one of
 * them opens a dialog that can lead to SMS recharge.
 */
package com.lannoren.android.module.operation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.ndb.android.R;
import com.nc.any800.widget.toast.HnToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 催款短信.
 */
@AutoLayout(title = "催款短信", title_right = "历史记录", layout = R.layout.activity_dunningmessage)
public class DunningMessageActivity extends BaseHnActivity {

    @BindView(R.id.sms_content)
    TextView mSMSContent;
    @BindView(R.id.selected_member_number)
    TextView mSelectedMemberNumber;

    private final String TAG = "DunningMessageActivity";
    /**
     * The request code that onActivityResult matches against the picker started by
     * addCreditMember.
     */
    private final int REQUEST_CODE_ADD_CREDIT_MEMBER = 1;
    /**
     * Holds ids as strings from the picker. It becomes null if the result bundle lacks the list.
     */
    private List<String> mMemberList = new ArrayList<>();
    /**
     * Zero until a picker result arrives, and sent as-is with the request.
     */
    private int mInterval;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ADD_CREDIT_MEMBER:
                // Results with other request codes are ignored. The extras use the same "data" and
                // "interval" keys that CreditMemberActivity puts.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    mMemberList = bundle.getStringArrayList("data");
                    mInterval = bundle.getInt("interval");
                    // A non-empty list shows the count in orange, and an empty list hides the
                    // label. A null list leaves the label as it was.
                    if(mMemberList != null){
                        if(mMemberList.size() > 0){
                            mSelectedMemberNumber.setVisibility(View.VISIBLE);
                            mSelectedMemberNumber.setText(getString(R.string.selected_member_number, mMemberList.size()));
                            mSelectedMemberNumber.setTextColor(getResources().getColor(com.lannoren.android.R.color.orange));
                        }else{
                            mSelectedMemberNumber.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    @OnTextChanged(value = R.id.sms_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterSMSContent(Editable s) {
        // Warns only when the length is exactly 140. Longer or shorter text shows nothing.
        if (s.toString().length() == 140) {
            ToastUtil.showToast(getString(R.string.input_limit));
        }
    }

    @OnClick(R.id.add_vip_member)
    void addCreditMember() {
        Intent intent = new Intent(this, CreditMemberActivity.class);
        intent.putExtra("data", true);
        startActivityForResult(intent, REQUEST_CODE_ADD_CREDIT_MEMBER);
    }

    @OnClick(R.id.btn_publish)
    void sendSMS() {
        // A store id string of "0" or a null user id stops the send with a toast.
        if ( UserProfileService.getStoreId().equals( "0" ) ) {
            HnToast.makeText( this, "门店ID为空!" ).show();
            return;
        }else if(UserProfileService.getUserId() == null){
            HnToast.makeText( this, "用户ID为空!" ).show();
            return;
        }
        if(mMemberList != null && mMemberList.size() != 0){
            StringBuilder membersSB = new StringBuilder();
            for (int i = 0; i < mMemberList.size(); i++) {
                // Example: ids "12" and "34" become "12,34,", with a comma after the last id as
                // well.
                membersSB.append(mMemberList.get(i) + ",");
            }
            // The store id is parsed as a long. The text typed into mSMSContent is not part of the
            // request.
            RestApi.get().sendCreditSMS(Long.valueOf( UserProfileService.getStoreId() ),
                    getResources().getString(R.string.dunning_msgcontent, UserProfileService.getStoreName()), mInterval, membersSB.toString(), new RequestCallback<String>() {
                        @Override
                        public void onSuccess(Object tag, String info) {
                            LogUtils.v(TAG, "[sendSMS] onSuccess");
                            ToastUtil.showToast("发送成功");
                            finish();
                        }

                        @Override
                        public void onResponseError(int errorCode, String message) {
                            LogUtils.e(TAG, "[sendSMS] onResponseError = " + message);
                            // Code 8013 opens the recharge reminder and 8014 shows the limit
                            // message. Any other code shows a generic failure toast and keeps the
                            // screen open.
                            if (errorCode == 8013) {
                                showSMSReminder();
                            } else if (errorCode == 8014){
                                HnToast.makeText(DunningMessageActivity.this, getString(R.string.dunning_sms_limit)).show();
                            } else {
                               ToastUtil.showToast("发送失败");
                            }
                        }
                    });
        } else {
            HnToast.makeText(this, "请选择会员").show();
        }
    }

    private void showSMSReminder(){
        // Both buttons dismiss the dialog and close this screen. Only the positive button opens
        // recharge for SMS, and it sets RESULT_OK before finishing.
        final GeneralDialog dialog = CustomDialog.createDialog(DunningMessageActivity.this);
        dialog.setTitleTextColor(com.lannoren.android.R.color.text_black);
        dialog.setTitle(getString(R.string.dunning_sms_reminder));
        dialog.setContent(getString(R.string.dunning_sms_content));
        dialog.setContentGravity(Gravity.LEFT);
        dialog.setContentTextSize(17f);
        dialog.setNegativeButton(getString(com.lannoren.android.R.string.str_cancel), new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setPositiveButton(getString(R.string.go_charge_sms), new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                RechargeActivity.launch(DunningMessageActivity.this, RechargeEnum.SMS);
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onNavigationRightClicked() {
        // The right title action opens the history screen.
        launchScreen(DunningMsgHistoryActivity.class);
    }
}
