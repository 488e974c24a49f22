/*
 * Reuses the service record form to create a service reminder. It reads an extra time value, hides
 * the image section, and sends the record through addServiceRemind with that time as the remind
 * date. Validation, goods selection and the text-copy step of uploadFile are inherited from the
 * parent.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.view.View;

import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.ToastUtil;

public class AddServiceRemindActivity extends AddServiceRecordActivity {

  public static final String BUNDLE_TIME = "time";
  /**
   * Null when the BUNDLE_TIME extra is absent; it is then sent as the remind date unchanged.
   */
  private String time;

  @Override protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    super.configNavigationMenu("添加服务提醒");
  }

  /**
   * Runs from onViewInitialized before the listeners are attached, so the image section is hidden
   * as soon as the form is set up.
   */
  @Override
  protected void getIntentData() {
    super.getIntentData();
    time = getIntent().getStringExtra(BUNDLE_TIME);
    setPictureViewVisibility(View.GONE);
  }

  /**
   * Sets the remind date right before sending. The callbacks here close the screen with
   * RESULT_SAVE or show the server message.
   */
  @Override protected void saveEvent() {
    serviceRecord.setRemindDate(time);
    VipServiceRestApi.get()
        .addServiceRemind(UserProfileService.getStoreId(), id, serviceRecord,
            new RequestCallback<Object>() {
              @Override public void onSuccess(Object response, Object extra) {
                ToastUtil.showToast(AddServiceRemindActivity.this, "保存成功");
                setResult(RESULT_SAVE);
                finish();
              }

              @Override public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(AddServiceRemindActivity.this, message);
              }
            });
  }

}
