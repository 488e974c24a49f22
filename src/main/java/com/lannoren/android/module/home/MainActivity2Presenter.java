/*
 * Home-screen helper with no state of its own; each method calls straight into shared services. It
 * fetches the push alias, runs the version check and totals group-chat unread counts. Only
 * getCustomProperty is asynchronous, and it does its work in the request callback.
 */
package com.lannoren.android.module.home;

import com.lannoren.android.bean.ext.DtoCustomProperty;
import com.lannoren.android.core.App;
import com.lannoren.android.core.AppVesionChecker;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.push.HnPushService;
import com.lannoren.android.module.push.cornermark.HnMsgReminderService;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.Trace;
import com.nc.any800.model.NCDialogue;

/**
 * 首页的数据处理：自定义属性（推送别名）、版本检查、群聊未读数。
 */
public class MainActivity2Presenter {

    private static final String TAG = MainActivity2Presenter.class.getSimpleName();

    /**
     * 取服务器给本用户的推送别名，保存并设给推送服务
     */
    public void getCustomProperty(MainActivity2 activity) {
        RestApi.get().getCustomProperty(new RequestCallback<DtoCustomProperty>() {
            @Override
            public void onSuccess(Object url, DtoCustomProperty resp) {
                // Nothing changes when the response or its alias is null, so the previously saved
                // alias stays in place.
                if (resp != null && resp.getRegisterAlias() != null) {
                    UserProfileService.newOrUpdateRegisterAlias(resp.getRegisterAlias());
                    // The alias is read back from UserProfileService rather than taken from the
                    // response, so push gets the value that was actually stored.
                    HnPushService.getInstance().setJpushAlias(NDBApplication.getApplication(), UserProfileService.getRegisterAlias());
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Failures are only logged; there is no retry and no message to the user.
                Trace.e(TAG, "[getCustomProperty] " + message);
            }
        });
    }

    public void checkVersion(MainActivity2 activity) {
        // The checker is a shared instance, so the context must be set before process() runs.
        AppVesionChecker.getInstance().setmContext(activity);
        AppVesionChecker.getInstance().process();
    }

    /**
     * 登录聊天服务器后，统计群聊的未读消息数，更新消息角标
     */
    public void getUnReadGroupChat() {
        int unread = 0;
        // Sums only the current account's group-chat dialogues and skips null counts, e.g. 4, null
        // and 1 give 5.
        for (NCDialogue dialogue : NCDialogue.findGroupChat(App.openfireName)) {
            if (dialogue.getUnRead() != null) {
                unread += dialogue.getUnRead();
            }
        }
        HnMsgReminderService.getInstance().processUnreadMessage(unread);
    }
}
