/*
 * Developer screen whose choices live in a private SharedPreferences file. Picking a server
 * rewrites the static address fields at once and saves the choice; the log toggle flips
 * VolleyLog.DEBUG and saves it. applyDevConfig reads both back into those static fields, which
 * keep their built-in values until it runs.
 */
package com.lannoren.android.module.devtool;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.android.volley.VolleyLog;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.di.BaseAutoActivity;
import com.lannoren.android.widget.HnTextView;
import com.nc.any800.utils.PreferenceConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 开发者设置：切换服务器（业务服务器与聊天后台一起切换）、服务器请求日志开关、推送测试。
 * 选择保存在本地，App 启动时由 {@link #applyDevConfig(Context)} 读回。
 */
public class DevConfigActivity extends BaseAutoActivity {

    /**
     * File and key names shared by the activity and the static helpers; changing them orphans
     * previously saved choices.
     */
    private static final String PREF_NAME = "dev_config";
    private static final String KEY_SERVER = "server";
    private static final String KEY_SERVER_LOG = "server_log";
    /** 本机调试服务器 */
    private static final String LOCAL_SERVER = "127.0.0.1:8089";
    /** 正式服务器（ApplicationConfigImpl 的默认值） */
    private static final String RELEASE_SERVER = "www.server.example";

    ToggleButton mServerLogToggle;
    Spinner mServerSpinner;
    HnTextView mTestPushView;

    private List<String> mServers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mServers.add(RELEASE_SERVER);
        mServers.add(LOCAL_SERVER);
        // Adds the active address when it matches neither preset, e.g. a third server saved
        // earlier, so indexOf below never returns -1.
        if (!mServers.contains(ApplicationConfigImpl.SERVERPATH)) {
            mServers.add(ApplicationConfigImpl.SERVERPATH);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mServers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mServerSpinner.setAdapter(adapter);
        mServerSpinner.setSelection(mServers.indexOf(ApplicationConfigImpl.SERVERPATH), false);
        mServerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection applies the server to the static fields and saves it in one step.
                switchServer(DevConfigActivity.this, mServers.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Starts from the live flag, which applyDevConfig may already have restored from
        // preferences.
        mServerLogToggle.setChecked(VolleyLog.DEBUG);
        mServerLogToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VolleyLog.DEBUG = isChecked;
                // The in-memory flag above takes effect immediately; apply() only persists it for
                // the next launch.
                prefs(DevConfigActivity.this).edit().putBoolean(KEY_SERVER_LOG, isChecked).apply();
            }
        });
    }

    void clickTestPush() {
        startActivity(new Intent(this, PushTestActivity.class));
    }

    /**
     * Uses the application context, so activity and startup callers reach the same preference
     * file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 切换服务器（host:port）并保存
     */
    public static void switchServer(Context context, String server) {
        // Applies first, then saves; the saved value is what applyDevConfig restores next launch.
        setServer(server);
        prefs(context).edit().putString(KEY_SERVER, server).apply();
    }

    /**
     * 业务服务器和聊天后台一起指向 server（图片上传也跟随 SERVERPATH）；聊天后台的地址常量已按旧地址拼好，一并改掉
     */
    private static void setServer(String server) {
        ApplicationConfigImpl.SERVERPATH = server;
        ApplicationConfigImpl.JTALKSERVERURL = server;
        PreferenceConstants.HTTP_OTHER_URL = "http://" + server + "/JtalkManager/resteasy/Other/";
        PreferenceConstants.HTTP_AGENT_URL = "http://" + server + "/JtalkManager/resteasy/Agent/";
    }

    /**
     * App 启动时调用：恢复上次选择的服务器和日志开关
     */
    public static void applyDevConfig(Context context) {
        SharedPreferences sp = prefs(context);
        // null means no server was ever chosen, so the built-in addresses stay untouched.
        String server = sp.getString(KEY_SERVER, null);
        if (server != null) {
            setServer(server);
        }
        // Defaulting to the current flag leaves it unchanged when nothing was saved.
        VolleyLog.DEBUG = sp.getBoolean(KEY_SERVER_LOG, VolleyLog.DEBUG);
    }
}
