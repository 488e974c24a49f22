/*
 * Handles callbacks from the HMS push client: the device token, pass-through message bodies,
 * notification click events and push connection state. The token and connection state are saved in
 * GlobalPreference. The token is also passed to HnPushService. Messages and clicks reach
 * HnPushService only when UserProfileService reports a non-empty user id.
 */
package com.lannoren.android.module.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.push.cornermark.HnMsgReminderService;
import com.lannoren.android.repository.GlobalPreference;
import com.lannoren.android.utilities.Trace;
import com.huawei.hms.support.api.push.PushReceiver;

/**
 * 用于获取华为push消息的接收器
 */
public class HwPushReceiver extends PushReceiver {
    public final String TAG = getClass().getSimpleName();
    /**
     * HwPushService.deleteToken reads the saved token back from this key.
     */
    public static final String TOKEN_KEY  = "HwPushToken";
    public static final String STATE_KEY  = "HwPushState";
    public static final String ACTION_UPDATEUI = "action.updateUI";


    /**
     * 登录华为分配的token
     *
     * @param token   即为设备的deviceToken
     */
    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        // belongId is read from the bundle only for logging.
        String belongId = bundle.getString("belongId");
        Trace.i(TAG, "belongId为:" + belongId);
        Trace.i(TAG, "已获取Token");
        //保存token
        GlobalPreference.getInstance().saveString(HwPushReceiver.TOKEN_KEY,token);
        //上传token到服务器
        HnPushService.getInstance().syncPushInfotoCloud(token);
    }


    /**
     * 接收透传消息
     */

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            //参数msg表示透传消息体，是byte[]数组
            //如: byte[] 转为 String
            String content = new String(msg, "UTF-8");
            Trace.i(TAG,"收到PUSH透传消息,消息内容为:" + content);
            // With no logged-in user the message is dropped before any processing. Otherwise the
            // reminder service is notified before the content is handled. Exceptions are printed,
            // and false is returned on every path.
            if (!TextUtils.isEmpty(UserProfileService.getUserId())) {
                HnMsgReminderService.getInstance().processPushThruMsgEvent();
            } else {
                return false;
            }
            HnPushService.getInstance().processHwpushNotice(content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断收到的通知属于哪个通知事件类型
     * PushReceiver.Event.NOTIFICATION_OPENED 表示收到通知栏消息点击事件
     * PushReceiver.Event.NOTIFICATION_CLICK_BTN 表示收到通知栏消息按钮点击事件
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            //取出通知消息的ID
            int notifyId = extras.getInt("pushNotifyId", 0);
            Trace.i(TAG, "[HpushReceiver] 收到通知栏消息点击事件,notifyId:" + notifyId);
            // getInt falls back to 0 when pushNotifyId is absent, so 0 means there is no
            // notification to cancel.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            // Without a user id the method returns here, after the cancel above, so the
            // HnPushService call, the activity launch and super.onEvent are all skipped.
            if (TextUtils.isEmpty(UserProfileService.getUserId())) {
                return;
            }
            HnPushService.getInstance().processHwpushNotice(extras);
            Intent newIntent = new Intent(context,MainActivity2.class);
            newIntent.putExtras(extras);
            //转到MainActivity2
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK lets the launch work from a non-Activity context such as this receiver's.
            // CLEAR_TOP finishes any activities above an existing MainActivity2 in its task.
            context.startActivity(newIntent);

        }
        extras.getString("pushMsg");
        super.onEvent(context, event, extras);
    }


    /**
     * PUSH连接状态
     *
     * @param pushState true:连接上可以接收消息, false:连接断开,不可以接收消息
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        Trace.i(TAG, "Push连接状态为:" + pushState);
        // Each state change overwrites the stored flag, so it holds only the latest report.
        GlobalPreference.getInstance().saveBoolean(STATE_KEY, pushState);
    }


}
