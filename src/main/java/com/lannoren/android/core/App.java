/*
 * Acts as the process Application: onCreate first starts Tinker patch polling, then returns early
 * when SystemUtil.isProcessSatisfied is false, so the remaining setup runs only in processes it
 * accepts. That setup fills the static instance and context, starts ActiveAndroid, registers this
 * class for activity lifecycle callbacks, a minute-tick receiver that restarts NCService, an
 * invalid-token handler, receipt printers and a HandlerThread fed with work orders. The lifecycle
 * callbacks count started activities; when the count drops to zero the group leave time is sent.
 * Many public static fields hold chat and login state shared across the app.
 */
package com.lannoren.android.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.gprinter.io.PortParameters;
import com.lannoren.android.bean.ext.DTOStatistics;
import com.lannoren.android.config.EventConfig;
import com.lannoren.android.config.LabelConfig;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.injection.component.ApplicationComponent;
import com.lannoren.android.location.LocationManage;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.module.devtool.DevConfigActivity;
import com.lannoren.android.module.login.SplashActivity;
import com.lannoren.android.module.push.HnPushService;
import com.lannoren.android.net.HttpInvalidTokenReceiver;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.net.impl.RestApi;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.model.ContacksModel;
import com.nc.any800.model.NCGroup;
import com.nc.any800.service.IMUserService;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.DensityUtil;
import com.nc.any800.utils.L;
import com.nc.any800.utils.PhoneTools;
import com.nc.any800.utils.PreferenceConstants;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.loader.TinkerPatchApplicationLike;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Application实例
 */
public class App extends NDBApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate after the process check; getAppInstance returns it, while getInstance
     * returns the application Context in _context, so both stay null in processes that return
     * early.
     */
    private static App instance;//全局App实例
    private static Context _context;//上下文
    private ApplicationLike tinkerApplicationLike;//内部补丁实体类
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; zero means no activity is
     * started.
     */
    private int count = 0;//当前处于启动状态的Activity数量
    public static Map<String, String> staffRole;//员工角色映射表
    //应用重大批发商ID，充值之用
    @Deprecated
    public static String wholesaleId = "";
    @Deprecated
    public static String wholesaleCityId;

    /**
     * Only read by TimeReceiver, where true blocks the NCService restart; nothing in this class
     * sets it to true.
     */
    private static Boolean isReallyExit = false; // 用于退出登录时

    public static Boolean isOK = true;
    public static String groupRoom;
    /**
     * Sentinel meaning no name is set; isOpenfireNameAvailable treats it like an empty name.
     */
    public static String openfireName = "[[empty]]";

    // 群聊界面的搜索结果列表
    public static List<ContacksModel> contacksSearchedList;
    public static List<ContacksModel> contacksList;
    public static List<ContacksModel> contacksGroupList;
    // 群聊界面的搜索结果列表
    public static List<NCGroup> groupChatSearchedList;
    // 最新的消息所在群的列表（所有消息）
    public static List<String> roomIdList;

    public static boolean isLogining = false; //判断是否登录中

    private PortParameters portParams;//设备连接参数初始化数据
    private HandlerThread mWorkThread;//工作线程
    private HnWorkHandler mWorkHandler;//工作handler处理

    public static final boolean RX_DEBUG_MODE = false;

    /**
     * @return PortParameters
     */
    public PortParameters getPortParams() {
        return portParams;
    }

    /**
     * @param portParams
     */
    public void setPortParams(PortParameters portParams) {
        this.portParams = portParams;
    }

    /**
     * Context.
     *
     * @return
     */
    public static Context getInstance() {
        return _context;
    }

    @Override
    public void onCreate() {
        super.onCreate(); // 加载依赖组件

        // Called before the process check, so patch setup and polling run in every process of the
        // app.
        this.initTinkerPatch();

        if (!SystemUtil.isProcessSatisfied(this)) {
            return;
        }

        PLATFORM = ApplicationType.APP.name();
        instance = this;
        _context = this.getApplicationContext();
        DevConfigActivity.applyDevConfig(this);
        // If ActiveAndroid's cache is already initialized but holds no table info, dispose it so
        // the initialize call below builds it again.
        if (Cache.isInitialized() && Cache.getTableInfos().isEmpty()) {
            ActiveAndroid.dispose();
        }
        ActiveAndroid.initialize(this);
        DensityUtil.init(this.getApplicationContext());
        this.registerActivityLifecycleCallbacks(this);
        roomIdList = new ArrayList<String>();
        // TIME_TICK is sent once a minute and only to receivers registered in code, which is why
        // TimeReceiver is registered here rather than in the manifest.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        TimeReceiver mReceiver = new TimeReceiver();
        this.registerReceiver(mReceiver, filter);

        // On an invalid token: toast the server message, log out of IM and then the user service,
        // then open GuideActivity in a new task.
        this.registerLoginStatusTokenListener(new HttpInvalidTokenReceiver.OnInvalidTokenListener() {
            @Override
            public void onTokenInvalid(long errorCode, String errorMessage) {
                //强制登出时调用操作函数(暂时操作)
                Trace.e("Login user token invalid");
                ToastUtil.showToast(App.getInstance(), errorMessage);
                IMUserService.getInstance().logout();
                UserService.getInstance().logout();
                BasicActivity.launchScreenInNewTask(App.this, GuideActivity.class);
            }
        });

        // for bug Trace.
        if (!com.lannoren.ndb.android.BuildConfig.DEBUG) {
            // Crash reporting starts only in non-debug builds.
            CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }

        // 注册Core模块的回调函数
        this.setCoreBackCallInterface(new CoreBackCallImpl());
        // One ReceiptPrinter serves both pre-payment and credit printing.
        ReceiptPrinter receiptPrinter = new ReceiptPrinter();
        this.setPrePaymentPrintInterface(receiptPrinter);
        this.setCreditPrintInterface(receiptPrinter);
        // Must run before sendOrder, because mWorkHandler is created here and is null until then.
        this.setupWorkThread();
        mWorkHandler.sendOrder(1);
        mWorkHandler.sendOrder(6);
        mWorkHandler.sendOrder(10);
    }

    /**
     * 获取注入Component。
     *
     * @return
     */
    public ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext so classes in secondary dex files load
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on real devices, so this
        // shutdown order cannot be relied on.
        this.mWorkHandler.sendOrder(4);
        this.mWorkThread.quit(); // 退出线程
        super.onTerminate();
    }

    private ApplicationComponent applicationComponent;

    /**
     * Initialize Tinker patch.
     */
    private void initTinkerPatch() {
        this.tinkerApplicationLike = TinkerPatchApplicationLike.getTinkerPatchApplicationLike();
        // Patches roll back and restart when the screen turns off, and the server is polled for
        // new patches every 3 hours.
        TinkerPatch.init(this.tinkerApplicationLike)
                .reflectPatchLibrary()
                .setPatchRollbackOnScreenOff(true)
                .setPatchRestartOnSrceenOff(true)
                .setFetchPatchIntervalByHours(3);
        Trace.d("Tinker Current patch version is " + TinkerPatch.with().getPatchVersion());// 获取当前的补丁版本
        // 每隔3个小时（通过setFetchPatchIntervalByHours设置）去访问后台是否有更新
        TinkerPatch.with().fetchPatchUpdateAndPollWithInterval();
    }

    /**
     * 开启Debug日志。
     */
    private void debugMethod() {
        Timer t = new Timer();
        // Logs the active activities every 5 seconds, first after a 5 second delay, on a Timer
        // thread that is never cancelled.
        t.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                ScreenManager.printActiveActivitiesLogCat();
            }
        }, 5000, 5000);
    }

    @Override
    public ApplicationConfig onInitializeApplicationConfig() {
        return new ApplicationConfigImpl();
    }

    @Override
    protected void onRestartApplicationAfterKilled(LifeCycleActivity lifeCycleActivity) {
        LogUtils.d("APP", "[onRestartApplicationAfterKilled] launch SplashActivity");
        // After the process was killed, relaunching goes through SplashActivity.
        lifeCycleActivity.launchScreen(SplashActivity.class);
    }

    /**
     * 获取全局唯一的{@link App}只读实例。
     *
     * @return
     */
    public synchronized static App getAppInstance() {
        return instance;
    }

    /**
     * 开启进程级别的Activity前后台状态监听器
     */
    public static void enableApplicationForegroundListener() {
        // Each switch ends one run-state event and starts the other under the same label, so
        // foreground and background spans alternate without overlap.
        NDBApplication.enableApplicationForegroundEvent(new Foreground.Listener() {
            @Override
            public void onBecameForeground() {
                //切换到前台
                NDBAnalysis.onEventEnd(EventConfig.EVENT_APP_BACKGROUND_MODULE, LabelConfig.LABEL_APP_RUN_STATE);
                NDBAnalysis.onEventStart(EventConfig.EVENT_APP_FOREGROUND_MODULE, LabelConfig.LABEL_APP_RUN_STATE, null);
            }

            @Override
            public void onBecameBackground() {
                //切换到后台
                NDBAnalysis.onEventStart(EventConfig.EVENT_APP_BACKGROUND_MODULE, LabelConfig.LABEL_APP_RUN_STATE, null);
                NDBAnalysis.onEventEnd(EventConfig.EVENT_APP_FOREGROUND_MODULE, LabelConfig.LABEL_APP_RUN_STATE);
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        count++;
        if (count == 1) {
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        count--;
        // Zero started activities means the app went to the background or the screen locked; the
        // group leave time is sent only when a group room is set.
        if (count == 0) {
            Log.e("锁屏还是退到后台的测试", "调用成功");
            if (!TextUtils.isEmpty(groupRoom)) {
                sendTime(groupRoom);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void sendTime(String mRoom) {
        // 群的离开时间
        final String groupid = mRoom.replace("@conference.openfire-test", "");
        final AsyncHttpClient client = new AsyncHttpClient();
        // Query values are appended as they are, with type fixed to leave; with a 5 second timeout
        // and empty handlers, the result is ignored.
        String url = PreferenceConstants.HTTP_OTHER_URL + "saveBehaviorTime/1"
                + "?operatorname=" + openfireName
                + "&groupid=" + groupid
                + "&type=" + "leave";
        client.setTimeout(5000);
        client.get(url, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }
        });
    }

    public static boolean isOpenfireNameAvailable() {
        // True only when openfireName is non-empty and not the "[[empty]]" sentinel.
        if (!openfireName.equals("[[empty]]") && openfireName != null && !openfireName.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isUserProfileAvaliable() {
        return UserProfileService.isTokenAvailable();
    }

    private void setupWorkThread() {
        this.mWorkThread = new HandlerThread("HnWorkThread");
        // The thread must be started first; getLooper blocks until the thread has prepared its
        // Looper.
        this.mWorkThread.start();

        this.mWorkHandler = new HnWorkHandler(this.mWorkThread.getLooper());
    }

    //后台执行任务
    public HnWorkHandler getWorkHandler() {
        return this.mWorkHandler;
    }


    /**
     * 发送统计状态 {@link DTOStatistics.ActionType}
     *
     * @param actionType
     */
    public static  void sendStatisticsStatus(DTOStatistics.ActionType actionType) {
        // Collects device ID, manufacturer name, user ID and the latitude and longitude from
        // LocationManage, then posts them; success and failure are only logged.
        DTOStatistics data = new DTOStatistics();
        data.setDeviceId(PhoneTools.getUniqueID(NDBApplication.getApplication()));
        data.setPhoneModel(HnPushService.getInstance().getManufactureName());
        data.setActionType(actionType);
        data.setUserId(UserProfileService.getUserId());
        data.setLatitude(LocationManage.getLatitude());
        data.setLongitude(LocationManage.getLongitude());
        RestApi.get().sendAppStatistics(data, new RequestCallback<String>() {
            @Override
            public void onSuccess(Object tag, String dto) {
                Trace.e("sendAppStatistics sent successfully..");
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                Trace.e("sendAppStatistics error: " +  message);
            }
        });
    }


    class TimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each minute, scans running services for the NCService class name and starts it when
            // it is absent and isReallyExit is false.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                boolean isServiceRunning = false;
                List<ActivityManager.RunningServiceInfo> runningService = myManager
                        .getRunningServices(Integer.MAX_VALUE);
                for (int i = 0; i < runningService.size(); i++) {
                    if ("com.nc.any800.service.NCService".equals(runningService.get(i).service.getClassName())) {
                        isServiceRunning = true;
                    }
                }

                L.e("isServiceRunning --> " + isServiceRunning);
                if (!isServiceRunning && !isReallyExit) {
                    Intent it = new Intent(context, NCService.class);
                    context.startService(it);
                }
            }

        }
    }
}
