package com.nc.any800.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nc.any800.event.KickedEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天模块界面的基类：注册 EventBus（被踢下线时关闭界面），
 * 并在界面前台/后台切换时通知后台服务（mListeners）。
 */
public class BaseActivity extends FragmentActivity {

    /** 关心界面前后台切换的对象（NCService 在 onCreate 时加入） */
    public static final List<BackPressHandler> mListeners = new ArrayList<BackPressHandler>();

    public interface BackPressHandler {
        void activityOnResume();

        void activityOnPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BackPressHandler handler : new ArrayList<BackPressHandler>(mListeners)) {
            handler.activityOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BackPressHandler handler : new ArrayList<BackPressHandler>(mListeners)) {
            handler.activityOnPause();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** 账号在别处登录：关闭当前界面（跳转由 NCService 处理） */
    @Subscribe
    public void onKick(KickedEvent event) {
        finish();
    }

    public void launchScreen(Class<? extends Activity> target) {
        Intent intent = new Intent(this, target);
        startActivity(intent);
    }
}
