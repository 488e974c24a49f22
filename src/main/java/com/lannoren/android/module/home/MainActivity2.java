package com.lannoren.android.module.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BadgeItem;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lannoren.android.analysis.AnalysisApi;
import com.lannoren.android.analysis.AnalysisPath;
import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.App;
import com.lannoren.android.core.AppVesionChecker;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.NDBAnalysis;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.event.HomeEvent;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.http.HttpObserver;
import com.lannoren.android.http.RemoteServiceFactory;
import com.lannoren.android.injection.DataService;
import com.lannoren.android.injection.SignInPresenter;
import com.lannoren.android.location.LocationManage;
import com.lannoren.android.manager.CropVarietyManager;
import com.lannoren.android.manager.DictionayManager;
import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.module.home.work.WorkFragment2;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.module.news.WebNewsFragment;
import com.lannoren.android.module.push.HnPushService;
import com.lannoren.android.net.common.dto.DTOSystemConfig;
import com.lannoren.android.net.impl.RemoteService;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;
import com.nc.any800.event.DialogueEvent;
import com.nc.any800.event.KickEvent;
import com.nc.any800.event.KickedEvent;
import com.nc.any800.event.LoginEvent;
import com.nc.any800.event.NetEvent;
import com.nc.any800.event.NoticeEvent;
import com.nc.any800.event.OnlineDialogNumEvent;
import com.nc.any800.event.ReConnectionEvent;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.service.IConnectionStatusCallback;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.L;
import com.nc.any800.utils.P;
import com.tencent.bugly.crashreport.CrashReport;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MainActivity2 extends LifeCycleActivity implements BottomNavigationBar.OnTabSelectedListener,
        IConnectionStatusCallback {

    public static final int REQUEST_NOTICE_SYSTEM = 1001;
    public static final int REQUEST_EDIT_MENU = 1002;
    private static final String TAG = MainActivity2.class.getSimpleName();
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAILED = 2;
    private static final int RE_LOGIN_SUCCESS = 3;
    private static final int EXIT_APP = 4;
    //fragment 管理器
    private FragmentManager fm;
    private MainActivity2Presenter mPresenter;
    private boolean isExit;
    private TextView mTextViewNetErr;
    private VerificationTokenThread verificationTokenThread;
    private ServiceConnection mServiceConnection;
    private List<Fragment> fragmentList = new ArrayList<>();
    private int curFragmentPos = -1;
    private boolean isFrist = true;
    private BottomNavigationBar mNavigationBar;
    private BottomNavigationItem mWorkItem;
    private BottomNavigationItem mNewsItem;
    private BottomNavigationItem mMessageItem;
    private BottomNavigationItem mMineItem;
    private BadgeItem mMessageBadgeItem;
    private boolean needReConnect = false;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    // A failure in loginSuccess is reported to Bugly rather than ending the app.
                    try {
                        loginSuccess();
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                    break;
                case LOGIN_FAILED:
                    break;
                case RE_LOGIN_SUCCESS:
                    reconnection();
                    break;
                case EXIT_APP:
                    // Ends the two-second window opened by exit().
                    isExit = false;
                    break;
            }
        }
    };
    private ExitReceiver exitReceiver;
    public NCService mNcService;

    @Inject
    SignInPresenter signInPresenter;

    @Inject
    DataService testDataService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main2_layout);
        EventBus.getDefault().register(this);
        initView();
        // setupView uses mTextViewNetErr, so it must come after initView.
        setupView();
        // initData must run before bindXMPPService, because it creates mServiceConnection, which
        // the bind call uses. registBroadReceiver creates exitReceiver, which onDestroy
        // unregisters.
        initData();
        registBroadReceiver();
        bindXMPPService();
        AppVesionChecker.getInstance().setmContext(this);
        ((App) NDBApplication.getApplication()).getWorkHandler().sendOrder(5);
        FirstGuideFragment.showGuideInfoFirstTime(getSupportFragmentManager());

        // Only the launch intent is handled here. Intents that arrive later go through
        // onNewIntent.
        processExtraBundle(getIntent().getExtras());
    }

    /**
     * test retrofit
     */
    private void testRetrofit() {
        RemoteService remoteService = RemoteServiceFactory.create(NDBApplication.getApplication(),RemoteService.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("param1","test1Value");
        map.put("param2","value2");

        remoteService.getSystemConfig2("android", String.valueOf(37), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<DTOSystemConfig>() {
                    @Override
                    public void onComplete() {
                        Trace.e("Retro2：onCompleted emitted...");
                    }

                    @Override
                    protected void onError(long code, String message) {
                        Trace.e("Retro2：onError emitted: "+message);

                    }

                    @Override
                    public void onNext(DTOSystemConfig dtoSystemConfig) {
                        Trace.e("Retro2："+dtoSystemConfig);
                    }
                });
    }





    @Override
    protected void onResume() {
        super.onResume();
        // needReConnect is set when the network drops and cleared when it returns. Relogin is
        // attempted only when the service is bound.
        if (needReConnect) {
            if (null != mNcService) {
                Trace.d("onResume autoRelogin");
                mNcService.autoRelogin();
            }
        }
        // isFrist makes initServiceData run once per activity instance, on the first resume rather
        // than on every resume.
        if (isFrist) {
            initServiceData();
            isFrist = false;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        processExtraBundle(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refresh event is posted whatever the result code.
        if (requestCode == REQUEST_NOTICE_SYSTEM) {
            // 刷新消息界面
            NoticeEvent noticeEvent = new NoticeEvent();
            noticeEvent.setType("refresh");
            RxBus.getInstance().post(noticeEvent);

        } else if (requestCode == REQUEST_EDIT_MENU) {
            // 刷新Home界面
            WorkFragment2 fragment = (WorkFragment2) fragmentList.get(0);
            fragment.updateFarmerSvcRV();
        }
    }

    /**
     * process extra data from push
     */
    private void processExtraBundle(Bundle bundle) {
        Bundle bundle1 = getIntent().getExtras();
        if (bundle == bundle1) {
            LogUtils.d(TAG, "bundle same");

        }
        // The bundle may be null when the intent has no extras. The comparison above only logs.
        HnPushService.getInstance().processPushData(bundle);
    }


    /**
     * init all needed view
     */
    private void initView() {
        mNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        mTextViewNetErr = (TextView) findViewById(R.id.tv_net_err);

        initNavigationBar();
    }

    public void setNewDialogueSelected() {
        mNavigationBar.selectTab(0);
    }


    /**
     * init all data
     */
    private void initData() {
        mPresenter = new MainActivity2Presenter();
        mPresenter.getCustomProperty(this);
        verificationTokenThread = new VerificationTokenThread();
        // The service reference is valid only between connect and disconnect. On connect this
        // activity registers as the status callback and syncs dialogue state. On disconnect the
        // callback is removed and the reference is cleared, which is why other code null-checks
        // mNcService.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                L.e(MainActivity2.class, "service now disconnected !");
                mNcService.unRegisterConnectionStatusCallback();
                mNcService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mNcService = ((NCService.NCBinder) service).getService();
                mNcService.registerConnectionStatusCallback(MainActivity2.this);
                initDialogueState();
            }
        };


        handleUnreadMsgEvent();

    }

    /**
     * init bottom nevigation bar 初始化工作方式bottomnevigationbar
     */
    private void initNavigationBar() {
        fm = getSupportFragmentManager();
        mNavigationBar.clearAll();
        // The badge belongs to the message tab and starts hidden. Only unread-count events show
        // it.
        mMessageBadgeItem = new BadgeItem()
                .setBorderWidth(2)
                .setBorderColor("#FF0000")
                .setBackgroundColor("#FF0000")
                .setGravity(Gravity.TOP | Gravity.RIGHT)
                .setTextColor("#ffffff")
                .hide();
        mNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mNavigationBar.setActiveColor(com.lannoren.android.R.color.blue_btn_bg_color)
                .setInActiveColor(com.lannoren.android.R.color.c999999)
                .setBarBackgroundColor(com.lannoren.android.R.color.white);

        mMessageItem =
                new BottomNavigationItem(R.drawable.tab_icon_chat, getString(R.string.main_message))
                        .setActiveColorResource(com.lannoren.android.R.color.white)
                        .setBadgeItem(mMessageBadgeItem);
        mNewsItem =
                new BottomNavigationItem(R.drawable.tab_bicon_news, getString(R.string.main_news))
                        .setActiveColorResource(com.lannoren.android.R.color.white);
        mWorkItem =
                new BottomNavigationItem(R.drawable.tab_bicon_work, getString(R.string.main_work))
                        .setActiveColorResource(com.lannoren.android.R.color.white);
        mMineItem =
                new BottomNavigationItem(R.drawable.tab_bicon_profileb, getString(R.string.main_mine))
                        .setActiveColorResource(com.lannoren.android.R.color.white);
        //init fragment
        initFragment();
        //addItems
        mNavigationBar.addItem(mWorkItem).addItem(mNewsItem).addItem(mMessageItem).addItem(mMineItem)
                .setFirstSelectedPosition(0).initialise();

        // The listener is attached after initialise(), so the initial selection at position 0 does
        // not go through onTabSelected.
        mNavigationBar.setTabSelectedListener(this);

    }

    /**
     * The order of this list must match the order in which items are added to the bar (work, news,
     * message, mine), because tab positions index straight into it. onActivityResult also relies
     * on index 0 being a WorkFragment2.
     */
    private void initFragment() {
        fragmentList.add(new WorkFragment2());
        fragmentList.add(new WebNewsFragment());
        fragmentList.add(new DialogueFragment());
        fragmentList.add(new MineFragment2());

        // All four fragments are added in one transaction and every one except index 0 is hidden.
        // Tab switches then only hide and show them, so each fragment keeps its state instead of
        // being recreated.
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        for (int i = 0, size = fragmentList.size(); i < size; i++) {
            Fragment fragment = fm.findFragmentByTag(String.valueOf(i));
            if (fragment != null) {
                fragmentList.set(i, fragment);
            } else {
                fragment = fragmentList.get(i);
                fragmentTransaction.add(R.id.mainContentFrame, fragment, String.valueOf(i));
            }
            if (i != 0) {
                fragmentTransaction.hide(fragment);
            } else {
                fragmentTransaction.show(fragment);
            }
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved, at the cost of possibly losing this transaction.
        fragmentTransaction.commitAllowingStateLoss();
        curFragmentPos = 0;
    }

    @Override
    public void onTabSelected(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        // 先隐藏当前Fragment
        if (curFragmentPos != -1) {
            Fragment curFragment = fragmentList.get(curFragmentPos);
            ft.hide(curFragment);
            // The visibility hint is set together with hide/show so a fragment can tell whether it
            // is the tab in front.
            curFragment.setUserVisibleHint(false);
        }

        Fragment fragment = fragmentList.get(position);
        ft.show(fragment);
        fragment.setUserVisibleHint(true);
        ft.commitAllowingStateLoss();
        curFragmentPos = position;
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onTabReselected(int position) {

    }


    @Override
    public void connectionStatusChanged(int connectedState, String reason) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unbindXMPPService();
        Log.e("MainActivity.class", "onDestory!");
        unregisterReceiver(exitReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key never reaches the default handling here, so back alone does not close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }


    private void initServiceData() {
        // The loading work is posted 500 ms later on the main-thread handler, so it runs after the
        // first resume has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocationManage.startLocationService();
                // 加载字典库
                DictionayManager.getInstance().getAllDictionay();
                // 加载商品分类
                GoodsClassifyManager.getInstance().getGoodsClassifyData();
                //加载作物品种
                CropVarietyManager.getInstance().loadCropVariety();

                // Push data from the launch extras is processed only when a user id is stored.
                if (!TextUtils.isEmpty(UserProfileService.getUserId())) {
                    HnPushService.getInstance().processJpushData(MainActivity2.this, getIntent().getExtras());
                }

                // 初始化分析平台
                registerAnalysis();
            }
        }, 500);
    }

    /**
     * 数据分析信息初始化注册
     */
    private void registerAnalysis() {
        // 在用户信息可用时初始化
        if (App.isUserProfileAvaliable()) {
            HashMap<String, String> extraInfo = new HashMap<>();
            extraInfo.put("storeId", UserProfileService.getStoreId());
            NDBAnalysis.initialize(getApplicationContext(), NDBAnalysis.PlatForm.B_APP, true, new AnalysisPath(), AnalysisApi.get());
            App.enableApplicationForegroundListener();
            NDBAnalysis.onEventStart("start_time", "label_start_time", extraInfo);
        }
    }


    /**
     * run() sleeps for 5000 ms before checking the version. That blocks whichever thread runs it
     * for those 5 seconds.
     */
    class VerificationTokenThread implements Runnable {

        @Override
        public void run() {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mPresenter.checkVersion(MainActivity2.this);
        }

    }

    /**
     * Two-step exit. The first back press sets isExit and posts EXIT_APP after 2000 ms, which
     * clears the flag again. Only a second press inside that window finishes the activity and ends
     * the process.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.showToast(this, "再按一次退出农丁掌柜");
            // 利用handler延迟发送更改状态信息
            handler.sendEmptyMessageDelayed(EXIT_APP, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    private void unbindXMPPService() {
        // unbindService throws IllegalArgumentException when nothing is bound. Catching it lets
        // onDestroy go on to unregister the receiver.
        try {
            unbindService(mServiceConnection);
            L.d(MainActivity2.class, "解除绑定服务! ");
        } catch (IllegalArgumentException e) {
            L.e("Service wasn't bound!");
        }

    }

    private void bindXMPPService() {
        Intent mServiceIntent = new Intent(this, NCService.class);
        L.d(MainActivity2.class, "bind XmppService ! ");
        bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void registBroadReceiver() {
        IntentFilter netFilter = new IntentFilter()
        ;
        netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Log.e("registBroadReceiver", "Done1");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ExitReceiver.INTENTLOGOUT);
        filter.addAction(ExitReceiver.EXITATION);
        exitReceiver = new ExitReceiver();
        registerReceiver(exitReceiver, filter);

    }

    class ExitReceiver extends BroadcastReceiver {
        public static final String INTENTLOGOUT = "intentLogout";
        public static final String EXITATION = "exit";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The logout action is matched case-insensitively and the exit action exactly. Logout
            // reaches the service only while it is bound.
            if (INTENTLOGOUT.equalsIgnoreCase(action)) {
                Trace.e("Main broadcast intentLogout..");
                if (null != mNcService) {
                    mNcService.logout();
                }
            } else if (action.equals(EXITATION)) {
                Trace.e("Main broadcast exit and finish..");
                finish();
            }
        }
    }

    private void initDialogueState() {
        // Dialogues are loaded for the stored openfireName, or for "" when none is stored.
        List<NCDialogue> allDialogue =
                NCDialogue.findAllByNameClosed(P.getPrefString(
                        this.getApplicationContext(), "openfireName", ""));
        // The first pass records each dialogue's current room membership as its online flag and
        // persists it. The INIT event below is posted only after that, so subscribers read the
        // updated flags.
        for (NCDialogue dialogue : allDialogue) {
            dialogue.setOnline(mNcService.isInRoom(dialogue.getRoom()));
            dialogue.save();
        }
        // Group chats are always rejoined. Other chat types are rejoined only when the service
        // already reports them in the room.
        for (NCDialogue dialogue : allDialogue) {
            if (dialogue.getChatType().equals("groupchat")) {
                mNcService.reJoinRoom(dialogue.getRoom());// 重新加入
            } else {
                if (mNcService.isInRoom(dialogue.getRoom())) {
                    mNcService.reJoinRoom(dialogue.getRoom());
                }
            }
        }
        EventBus.getDefault().post(new DialogueEvent(DialogueEvent.DialogueEventType.INIT));
    }

    /**
     * 被踢。
     */
    @Subscribe
    public void onKick(KickedEvent event) {
        // The username is read before the preferences are cleared and written back afterwards, so
        // it is the only stored value that survives a kick.
        String tempUsername = P.getPrefString(this.getApplicationContext(), "username", "");
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        P.clearPreference(this.getApplicationContext(), settings);

        App.openfireName = "";
        P.setPrefString(this.getApplicationContext(), "username", tempUsername);
        L.d(MainActivity2.class, "you are kicked!");
        Intent intent = new Intent();
        intent.setClass(this, GuideActivity.class);
        //开启一个新的任务栈并清空原有任务
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("kick", true);
        startActivity(intent);
    }


    @Subscribe
    public void netChange(NetEvent event) {
        if (null != event) {
            Trace.d("netChange" + event.getType());
            // A disconnect shows the banner and marks a relogin for the next resume. A reconnect
            // hides the banner and drops that mark. A retry shows the banner and calls autoRelogin
            // at once.
            if (event.getType() == NetEvent.NetEventType.NET_DISCONNECTED) {
                needReConnect = true;
                mTextViewNetErr.setText("网络异常!请检查网络");
                mTextViewNetErr.setVisibility(View.VISIBLE);

            } else if (event.getType() == NetEvent.NetEventType.NET_CONNECTED) {
                mTextViewNetErr.setVisibility(View.GONE);
                needReConnect = false;

            } else if (event.getType() == NetEvent.NetEventType.NET_TRYCONNECTION) {
                mTextViewNetErr.setText("系统正在尝试自动登录!");
                mTextViewNetErr.setVisibility(View.VISIBLE);
                if (null != mNcService) {
                    mNcService.autoRelogin();
                }
            }
        }
    }


    @Subscribe
    public void onOnlineDialogNum(OnlineDialogNumEvent event) {
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        if (event.getEventType() == LoginEvent.LoginEventType.LOGIN_SUCCESS) {
            handler.sendEmptyMessage(LOGIN_SUCCESS);
        } else {
            handler.sendEmptyMessage(LOGIN_FAILED);
        }
    }


    // KickEvent
    @Subscribe
    public void onKickReceive(KickEvent event) {
    }

    @Subscribe
    public void onReconnectionEvent(final ReConnectionEvent event) {
        // The logging-in flag is cleared whatever the outcome.
        App.isLogining = false;
        if (event.getEventType() == ReConnectionEvent.ReConnectionEventType.RE_LOGIN_SUCCESS) {
            Log.e("11111111111111111111", "登录成功");
            // Reconnection touches views, so it is routed through the handler onto the main
            // thread.
            handler.sendEmptyMessage(RE_LOGIN_SUCCESS);
        } else {
            Log.e("22222222222222222222", "登录失败，请重新登录");
        }
    }

    private void loginSuccess() throws Exception {
        mTextViewNetErr.setVisibility(View.GONE);
        List<NCDialogue> allDialogue =
                NCDialogue.findAllByNameClosed(P.getPrefString(this, "openfireName", ""));
        for (NCDialogue dialogue : allDialogue) {
            dialogue.setOnline(mNcService.isInRoom(dialogue.getRoom()));
            dialogue.save();
        }
        for (NCDialogue dialogue : allDialogue) {
            if (dialogue.getChatType().equals("groupchat")) {
                Log.e("重新加入群聊", "start");
                mNcService.reJoinRoom(dialogue.getRoom());// 重新加入

            } else {
                if (mNcService.isInRoom(dialogue.getRoom())) {
                    mNcService.reJoinRoom(dialogue.getRoom());
                }
            }
        }
        mPresenter.getUnReadGroupChat();
        EventBus.getDefault().post(new DialogueEvent(DialogueEvent.DialogueEventType.INIT));
    }

    private void reconnection() {
        mTextViewNetErr.setVisibility(View.GONE);

        List<NCDialogue> allDialogue =
                NCDialogue.findAllByNameClosed(P.getPrefString(getBaseContext(), "openfireName", ""));

        for (NCDialogue dialogue : allDialogue) {
            dialogue.setOnline(mNcService.isInRoom(dialogue.getRoom()));
            dialogue.save();
        }
        for (NCDialogue dialogue : allDialogue) {
            if (dialogue.getChatType().equals("groupchat")) {
                mNcService.reJoinRoom(dialogue.getRoom());// 重新加入

            } else {
                if (mNcService.isInRoom(dialogue.getRoom())) {
                    mNcService.reJoinRoom(dialogue.getRoom());
                }
            }
        }
    }

    private void setupView() {
        mTextViewNetErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the wireless settings screen can fail when no activity handles the
                // action. The failure is reported rather than thrown.
                try {
                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });
    }

    public void handleUnreadMsgEvent() {
        RxBus.getInstance().subscribe(this, HomeEvent.class, new Consumer<HomeEvent>() {
            @Override
            public void accept(@NonNull HomeEvent homeEvent) throws Exception {
                LogUtils.v(TAG, "[handleEvent] onNext");
                // 类型1：未读消息数更新
                if (homeEvent.getType() == 1) {
                    String msgNum = homeEvent.getContent();
                    if (msgNum == null || msgNum.isEmpty()) {
                        return;
                    }
                    int msgSize = Integer.valueOf(msgNum);
                    // The badge is capped at "99+". For example, "150" shows "99+" and "7" shows
                    // "7". Zero or a negative count hides the badge.
                    if (msgSize > 99) {
                        mMessageBadgeItem.setText("99+");
                        mMessageBadgeItem.show();
                    } else if (msgSize > 0 && msgSize <= 99) {
                        mMessageBadgeItem.setText(String.valueOf(msgSize));
                        mMessageBadgeItem.show();
                    } else {
                        mMessageBadgeItem.hide();
                    }
                }
            }
        });
    }
}
