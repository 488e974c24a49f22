/*
 * Keeps the XMPP session behind a bound Android service. login and autoRelogin build a new
 * SmackImpl on a background thread and report the outcome as EventBus events. A first successful
 * login arms a 5-second alarm whose receiver checks the network and posts NetEvent requests to
 * reconnect. The mSmack field is the shared session: most send, room and status methods are thin
 * wrappers that do nothing, or return null, while it is null, and logout or getKickedout clears
 * it. Methods such as newMessage and newDialogue turn chat events into broadcasts limited to this
 * package, plus a sound, vibration or status-bar notification depending on whether the app is in
 * the foreground.
 */
package com.nc.any800.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannoren.android.core.App;
import com.lannoren.android.module.login.GuideActivity;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.NetWorkUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.activity.BlankActivity;
import com.nc.any800.event.KickEvent;
import com.nc.any800.event.KickedEvent;
import com.nc.any800.event.LoginEvent;
import com.nc.any800.event.NetEvent;
import com.nc.any800.event.ReConnectionEvent;
import com.nc.any800.extension.DismissGroupExtension;
import com.nc.any800.extension.ExitGroupExtension;
import com.nc.any800.extension.GroupChatExtension;
import com.nc.any800.extension.InviteGroupExtension;
import com.nc.any800.extension.KickGroupExtension;
import com.nc.any800.model.Agent;
import com.nc.any800.model.GrapModel;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.model.NCMessageHistory;
import com.nc.any800.smack.Smack;
import com.nc.any800.smack.SmackImpl;
import com.nc.any800.utils.EasyUtils;
import com.nc.any800.utils.HtmlUtil;
import com.nc.any800.utils.L;
import com.nc.any800.utils.MD5;
import com.nc.any800.utils.N;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PreferenceConstants;
import com.nc.any800.utils.T;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

/**
 * <p/>
 * 一个实现了XMPP协议的IM Service。它的主要功能有
 * <p/>
 * 1，管理手机到XMPP服务器之间的连接，自动连接，重新连接，连接状态的维护。
 * <p/>
 * 2，IM过程中的出错处理
 */
public class NCService extends BaseService implements BaseActivity.BackPressHandler {

    /**
     * Values of mConnectedState, also passed to the deprecated status callback; DISCONNECTED is
     * the starting value.
     */
    public static final int CONNECTED = 0;

    public static final int DISCONNECTED = -1;

    public static final int CONNECTING = 1;

    public static final int SUC = 10;

    public static final int UNSUC = 11;

    /**
     * Reason strings for connectionFailed. Only LOGOUT changes its behaviour, by cancelling the
     * alarm. NETWORK_ERROR is what login and autoRelogin pass when offline.
     */
    public static final String LOGIN_FAILED = "login failed";

    public static final String LOGOUT = "logout";

    public static final String DISCONNECTED_WITHOUT_WARNING = "disconnected without warning";

    public static final String PONG_TIMEOUT = "pong timeout";

    public static final String NETWORK_ERROR = "network error";

    private final String TAG = NCService.class.getSimpleName();

    private static final int RECONNECT_AFTER = 5; // 5秒

    /**
     * Action shared by mAlarmIntent and the receiver filter in initRegister; the two must match
     * for alarm broadcasts to arrive.
     */
    private static final String RECONNECT_ALARM = "com.nc.any800.RECONNECT_ALARM";

    private static final int RECONNECT_MAXIMUM = 10 * 60;  // 10分钟

    /**
     * Returned from every onBind, so all clients reach this same service instance through
     * NCBinder.getService.
     */
    private final IBinder mBinder = new NCBinder();

    /**
     * Created while the service is constructed on the main thread, so runnables posted here
     * (monitorStatus, connecting) run on the main looper.
     */
    private final Handler mMainHandler = new Handler();

    private int mConnectedState = DISCONNECTED;

    private int mReconnectTimeout = RECONNECT_AFTER;

    private final Intent mAlarmIntent = new Intent(RECONNECT_ALARM);

    /**
     * Built once in initVars with request code 0 and FLAG_UPDATE_CURRENT. The same object is used
     * both to arm and to cancel, so AlarmManager.cancel matches the scheduled alarm.
     */
    private PendingIntent mAlarmPendingIntent;

    private final BroadcastReceiver mAlarmReceiver = new ReconnectAlarmReceiver();

    private ActivityManager mActivityManager;

    private TelephonyManager mTelephonyManager;

    private Thread mReloginThread;

    public static final String LOGIN_ACTION = "com.nc.any800.LOGIN";

    /** Signature permission (manifest) the chat screens' receivers ask of a sender, so only this app's broadcasts reach them. */
    public static final String CHAT_BROADCAST_PERMISSION = "com.lannoren.ndb.android.permission.CHAT_BROADCAST";

    /**
     * True when the binding intent's action equals LOGIN_ACTION, ignoring case; set again on each
     * onBind.
     */
    private boolean mIsFirstLoginAction;

    private Vibrator mVibrator;


    /**
     * Fixed notification id, so each background notification replaces the previous one instead of
     * stacking.
     */
    private final int mNotifiId = 11;
    public String mDeviceID;

    /**
     * Held from the first onBind until onDestroy; null means no lock is held.
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * Current XMPP session. Each login attempt replaces it with a new SmackImpl, and logout and
     * getKickedout set it to null. It is written from the login threads and read from the main
     * thread and the alarm receiver.
     */
    private Smack mSmack;

    private boolean isNetworkAvailable = false;

    /**
     * Guards startAlarm() so only the first successful login arms the reconnect alarm. Nothing
     * here resets it, so later logins in the same service instance do not re-arm it.
     */
    public boolean isFirst = true;

    /**
     * Single listener slot: registering replaces any earlier callback.
     */
    @Deprecated
    private IConnectionStatusCallback mConnectionStatusCallback;

    public void registerConnectionStatusCallback(IConnectionStatusCallback cb) {
        mConnectionStatusCallback = cb;
    }

    public void unRegisterConnectionStatusCallback() {
        mConnectionStatusCallback = null;
    }

    public String mUserName;

    public NCService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // getDeviceId needs the READ_PHONE_STATE permission; without it the call throws
        // SecurityException out of onBind.
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mDeviceID = mTelephonyManager.getDeviceId();
        // acquireWakeLock only creates a lock when none is held, so repeated binds do not stack
        // locks.
        acquireWakeLock();
        L.d(getClass(), "获取锁");
        mUserName = P.getPrefString(getApplicationContext(), "userName", "");
        final String action = intent.getAction();
        // getAction may be null for explicit bind intents, hence the null check.
        mIsFirstLoginAction = action != null && action.equalsIgnoreCase(LOGIN_ACTION);
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Adds this service to BaseActivity.mListeners as a BackPressHandler; onDestroy removes it
        // from the same list.
        BaseActivity.mListeners.add(this);
        init();
    }

    private void init() {
        initVars();
        initRegister();
    }

    private void initVars() {
        mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        mAlarmPendingIntent = PendingIntent.getBroadcast(NCService.this, 0, mAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void initRegister() {
        // Registered for the whole service lifetime; onDestroy unregisters it after cancelling the
        // alarm.
        registerReceiver(mAlarmReceiver, new IntentFilter(RECONNECT_ALARM));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed,
        // calling onStartCommand with a null intent; nothing here reads the intent.
        return START_STICKY;
    }

    private void acquireWakeLock() {
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running with the screen off until releaseWakeLock
            // runs in onDestroy.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }

    //Release the WakeLock
    private void releaseWakeLock() {

        if (null != mWakeLock) {
            // Releasing an already released lock throws, so the field is cleared to make a second
            // call a no-op.
            mWakeLock.release();
            mWakeLock = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first stops further alarm broadcasts before the receiver is removed.
        cancelAlarm();
        unregisterReceiver(mAlarmReceiver);
        releaseWakeLock();
        BaseActivity.mListeners.remove(this);

    }

    private void cancelAlarm() {
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(mAlarmPendingIntent);
    }

    /**
     * Re-login with App.openfireName and a fixed encoded password. It reports through
     * ReConnectionEvent rather than LoginEvent and does not call postLoginSucceed, so it never
     * arms the alarm itself. Nothing is posted when the session is already authenticated.
     */
    public void autoRelogin() {
        Trace.i("autoRelogin:" + App.openfireName);
        if (N.isNetConnected(NCService.this)) {
            Thread loginThread = new Thread() {
                @Override
                public void run() {
                    try {
                        boolean authenticated = isAuthenticated();
                        Trace.i("mCoreService.login authenticated: " + authenticated);
                        if (!authenticated) {
                            // A fresh SmackImpl replaces any unauthenticated session object; the
                            // old one is not logged out here.
                            mSmack = new SmackImpl(NCService.this);
                            if (mSmack.login(App.openfireName, MD5.encode("123456"))) {

                                EventBus.getDefault().post(new ReConnectionEvent(ReConnectionEvent.ReConnectionEventType.RE_LOGIN_SUCCESS));
                            } else {
                                EventBus.getDefault().post(new ReConnectionEvent(ReConnectionEvent.ReConnectionEventType.RE_LOGIN_FAILURE));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including one from SmackImpl's constructor, is reported
                        // as RE_LOGIN_FAILURE.
                        Log.e("登录报错", String.valueOf(e.getMessage()));
                        e.printStackTrace();
                        EventBus.getDefault().post(new ReConnectionEvent(ReConnectionEvent.ReConnectionEventType.RE_LOGIN_FAILURE));

                    }
                }
            };
            loginThread.setName("loginThread");
            loginThread.start();
        } else {
            // Offline: no thread is started and no event is posted; only mConnectedState changes.
            connectionFailed(NETWORK_ERROR);
        }

    }

    /**
     * The alarm is armed before subscribers hear of the success.
     */
    private void postLoginSucceed() {
        startAlarm();
        EventBus.getDefault().post(new LoginEvent(LoginEvent.LoginEventType.LOGIN_SUCCESS));
    }

    private void startAlarm() {

        if (isFirst) {
            isFirst = false;

            // The first alarm fires 5000 ms from now.
            long firstime = System.currentTimeMillis() + 5000;

            // From API 19, setWindow schedules one alarm that may fire anywhere in a 5000 ms
            // window after firstime, so ReconnectAlarmReceiver re-arms it each time. Below 19,
            // setRepeating keeps firing every 5000 ms and wakes the device (RTC_WAKEUP); RTC on
            // the newer path does not wake it.
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.setWindow(AlarmManager.RTC, firstime, 5000, mAlarmPendingIntent);
            } else {
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.setRepeating(AlarmManager.RTC_WAKEUP, firstime, 5000, mAlarmPendingIntent);
            }
        }

    }

    /**
     * Runs the login on a background thread; the result arrives as LoginEvent LOGIN_SUCCESS or
     * LOGIN_FAILURE, not as a return value. If a session is already authenticated it only logs, so
     * a caller waiting for a LoginEvent gets none.
     */
    public void login(final String account, final String password) {
        if (N.isNetConnected(NCService.this)) {
            Thread loginThread = new Thread() {
                @Override
                public void run() {
                    try {
                        boolean authenticated = isAuthenticated();
                        Trace.i("mCoreService.login authenticated: " + authenticated);
                        if (!authenticated) {
                            mSmack = new SmackImpl(NCService.this);
                            if (mSmack.login(account, password)) {
                                LogUtils.v(TAG, "[login] postLoginSucceed");
                                postLoginSucceed();
                            } else {
                                LogUtils.v(TAG, "[login] postLoginFailed");
                                postLoginFailed("login failure");
                            }
                        } else {

                            LogUtils.e(TAG, "[login] 重复登录，请注意上次APP关闭后IM登陆状态");
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                        e.printStackTrace();
                        // Exceptions are folded into the same failure event as a rejected login.
                        postLoginFailed("login failure");
                    }
                }
            };
            loginThread.setName("loginThread");
            loginThread.start();
        } else {
            connectionFailed(NETWORK_ERROR);
        }
    }

    /**
     * Sends a leaving notice for every NCDialogue stored locally; mSmack must be non-null, which
     * logout ensures before calling.
     */
    private void closeDialogues() {
        List<NCDialogue> all = NCDialogue.findAll();
        for (NCDialogue d : all) {
            mSmack.sendLeaving(d.getRoom());
        }
    }


    /**
     * @return 登出成功，返回 true，否则 false
     */
    public boolean logout() {
        boolean isLogout = false;
        if (mSmack != null) {
            // Leaving notices go out before mSmack.logout(), while the session can still send
            // them.
            closeDialogues();
            mSmack.logout();
            mSmack = null;

            isLogout = true;
        }

        return isLogout;
    }

    /**
     * Posts KickedEvent first, so with the default posting thread mode the onKick handler runs
     * before the session is dropped, if this object is registered with EventBus. Unlike logout it
     * sends no leaving notices. Returns true only if a session existed.
     */
    public boolean getKickedout() {
        //event 1,发送登出
        EventBus.getDefault().post(new KickedEvent());
        boolean isLogout = false;
        if (mSmack != null) {
            mSmack.logout();
            mSmack = null;
            isLogout = true;
        }

        return isLogout;
    }

    public void doKickMove() {
        // Posts KickEvent only; the session is left as it is.
        EventBus.getDefault().post(new KickEvent());
    }

    /**
     * Handler for KickedEvent. It tells the server that the android resource signed out, then
     * opens GuideActivity in a new cleared task with the kick extra. If no Agent matches the
     * stored jid, it calls T.showLong and stops before either step.
     */
    @Subscribe()
    public void onKick(KickedEvent event) {
        String jid = P.getPrefString(getApplicationContext(), "jid", "");
        Agent agent = Agent.getAgentByJID(jid);
        if (agent == null) {
            T.showLong(getApplicationContext(), "用户为空!");
            return;
        }
        // The company key is the part of the agent JID before the first '-': for a JID like
        // 1234-agent@host it is 1234. A JID without '-' is used whole.
        String url = PreferenceConstants.HTTP_AGENT_URL + "signOut/1?username=" + P.getPrefString(getApplicationContext(), "openfireName", "") + "&companyPK=" + agent.getJid().split("-")[0] + "&resource=android";
        // SyncHttpClient runs the request on the calling thread, so this blocks whichever thread
        // delivers the event until the handler has run.
        SyncHttpClient httpClient = new SyncHttpClient();
        httpClient.get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                Log.e("踢人结果", "成功");
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                Log.e("踢人结果", "失败");
            }
        });
        L.d(getClass(), "you are kicked!");
        Intent intent = new Intent();
        intent.setClass(this, GuideActivity.class);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK drops the
        // existing back stack so the user lands only on GuideActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("kick", true);

        startActivity(intent);
    }

    /**
     * False both when there is no session and when SmackImpl reports it is not authenticated.
     */
    public boolean isAuthenticated() {
        if (mSmack != null) {
            return mSmack.isAuthenticated();
        }
        return false;
    }

    public void clearNotifications(String Jid) {
        clearNotification(Jid);
    }

    public void postLoginFailed(String reason) {
        // The reason argument is not carried by the event; subscribers only see LOGIN_FAILURE.
        EventBus.getDefault().post(new LoginEvent(LoginEvent.LoginEventType.LOGIN_FAILURE));
    }

    /**
     * Only LOGOUT stops the reconnect alarm; any other reason leaves it scheduled so the receiver
     * keeps probing.
     */
    private void connectionFailed(String reason) {
        L.e(getClass(), "SERVICE connectionFailed: " + reason);
        mConnectedState = DISCONNECTED;

        if (TextUtils.equals(reason, LOGOUT)) {
            cancelAlarm();
        }

    }

    /**
     * Resets the reconnect delay to its start value and notifies the deprecated callback, if any,
     * with an empty message.
     */
    private void connectionScuessed() {
        mConnectedState = CONNECTED;
        mReconnectTimeout = RECONNECT_AFTER;
        if (mConnectionStatusCallback != null) {
            mConnectionStatusCallback.connectionStatusChanged(mConnectedState, "");
        }
    }

    /**
     * Posts to mMainHandler so the state change and callback run on the main thread even when
     * called from a login thread.
     */
    private void postConnecting() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                connecting();
            }
        });
    }

    private void connecting() {
        mConnectedState = CONNECTING;
        if (mConnectionStatusCallback != null) {
            mConnectionStatusCallback.connectionStatusChanged(mConnectedState, "");
        }
    }

    /**
     * In the foreground, agent messages produce nothing, and others play the ringtone and/or
     * vibrate through startAlarm(Boolean, Boolean). In the background a status-bar notification
     * always appears, and its defaults follow the two preferences, both of which default to true.
     * Example: sound on and vibration off gives DEFAULT_SOUND.
     */
    protected void notifyNewMessage(String message, Boolean isAgent) {
        Boolean isSound = P.getPrefBoolean(getApplicationContext(), "isSound", true);
        Boolean isVibration = P.getPrefBoolean(getApplicationContext(), "isVibration", true);
        if (EasyUtils.isAppRunningForeground(this)) {
            L.d(getClass(), "is app run in front:" + EasyUtils.isAppRunningForeground(this));
            if (!isAgent) {
                startAlarm(isSound, isVibration);
            }

        } else {// app在后台运行的时候，
            // setAutoCancel removes the notification when the user taps it; the tap opens
            // BlankActivity.
            android.support.v4.app.NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);
            String ticker =  "[消息]";
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.hl_logo_launcher));
            mBuilder.setTicker(ticker + ": " + HtmlUtil.getMsgInfo(message));
            mBuilder.setContentTitle("新消息");
            mBuilder.setContentText(HtmlUtil.getMsgInfo(message));
            // This default is overwritten by the branches below, which pick from the two
            // preferences.
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            Intent nfIntent = new Intent(getApplicationContext(), BlankActivity.class);
            nfIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 and no flags: later calls reuse the existing PendingIntent for the
            // same BlankActivity intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, nfIntent, 0);
            mBuilder.setContentIntent(pendingIntent);
            if (isSound && isVibration) {
                // sound & vibration模式
                mBuilder.setDefaults(Notification.DEFAULT_ALL);
            } else if (isSound) {
                // sound模式
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);

            } else if (isVibration) {
                // vibration模式
                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
            // Silent mode: only the light default is kept.
            if (!isSound && !isVibration) {
                mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
                // silent模式
            }
            Notification notification = mBuilder.build();
            notificationManager.notify(mNotifiId, notification);
        }
    }

    private Uri getSystemDefultRingtoneUri() {
        // Reads the user's current notification ringtone setting.
        return RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Foreground cue used by notifyNewMessage. Each call creates its own MediaPlayer, which is
     * released when playback completes.
     */
    private void startAlarm(Boolean isSound, Boolean isVibration) {
        if (isSound) {
            MediaPlayer mMediaPlayer = MediaPlayer.create(this, getSystemDefultRingtoneUri());
            if (mMediaPlayer != null) {
                mMediaPlayer.setLooping(false);
                try {
                    // MediaPlayer.create already returns a prepared player, so prepareAsync can
                    // throw IllegalStateException; it is caught so start() still runs.
                    mMediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer.start();
                // Releasing on completion frees the native player created for this one message.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.stop();
                        mediaPlayer.release();

                    }
                });
            }
        }

        if (isVibration) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The first value is the delay before vibrating and the second the vibration length,
            // both in ms; repeat index -1 plays the pattern once.
            long[] pattern = {100, 100}; // 停止 开启
            vibrator.vibrate(pattern, -1);
        }

    }

    /**
     * The broadcast is limited to this app's package by setPackage, then the same text drives
     * notifyNewMessage.
     */
    public void newMessage(Long id, String message, Boolean online, Boolean isAgent) {
        Intent i = new Intent();
        i.setAction("any800.newMessage");
        i.setPackage(getPackageName());
        i.putExtra("messageID", id);
        i.putExtra("online", online);
        i.putExtra("message", message);
        i.putExtra("isAgent", isAgent);
        sendBroadcast(i);

        notifyNewMessage(message, isAgent);
    }

    /**
     * Same as newMessage but without the online flag, on the group action.
     */
    public void newGroupMessage(Long id, String message, Boolean isAgent) {
        Intent i = new Intent();
        i.setAction("any800.group.newMessage");
        i.setPackage(getPackageName());
        i.putExtra("messageID", id);
        i.putExtra("message", message);
        i.putExtra("isAgent", isAgent);
        sendBroadcast(i);

        notifyNewMessage(message, isAgent);
    }

    /**
     * Treated as an agent message: no sound or vibration in the foreground, a notification in the
     * background.
     */
    public void newImMessage(Long id, String message) {
        Intent i = new Intent();
        i.setAction("any800.im.newMessage");
        i.setPackage(getPackageName());
        i.putExtra("messageID", id);
        i.putExtra("message", message);
        sendBroadcast(i);

        notifyNewMessage(message, true);
    }

    /**
     * Offline-style variant: online is fixed to false and isAgent to true, and each entry of param
     * becomes a string extra. param must be non-null. Entries are added after the fixed extras, so
     * a key such as message would replace the body.
     */
    public void newMessage(Long id, String message, String msgType, Map<String, String> param) {
        Intent i = new Intent();
        i.setAction("any800.newMessage");
        i.setPackage(getPackageName());
        i.putExtra("messageID", id);
        i.putExtra("online", false);
        i.putExtra("message", message);
        i.putExtra("isAgent", true);
        i.putExtra("msgType", msgType);
        for (String key : param.keySet()) {
            i.putExtra(key, param.get(key));
        }
        sendBroadcast(i);
        notifyNewMessage(message, true);
    }

    /**
     * Removes any queued copy of itself first, so repeated resumes run it once. When the app is in
     * the foreground, it drops the service's foreground state together with its notification.
     */
    Runnable monitorStatus = new Runnable() {
        @Override
        public void run() {
            try {
                L.i(NCService.class, "SERVICE monitorStatus is running... " + getPackageName());
                mMainHandler.removeCallbacks(monitorStatus);
                if (!EasyUtils.isAppRunningForeground(getApplicationContext())) {
                    L.d(NCService.class, "app run in background...");
                } else {
                    stopForeground(true);// 可以不用stopself由系统管理
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void activityOnResume() {
        L.i(getClass(), "SERVICE activityOnResume ... update monitor status " + monitorStatus);
        // Called on activity resume; posting defers the check to the main looper.
        mMainHandler.post(monitorStatus);
    }

    @Override
    public void activityOnPause() {
        L.d(getClass(), "activityOnPause on pause ");

    }

    private class ReconnectAlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent i) {
            // Runs each time the alarm fires. With network, it posts NET_TRYCONNECTION only when a
            // session object exists but is not authenticated; without network, it posts
            // NET_DISCONNECTED. The reconnect itself is left to EventBus subscribers.
            boolean isNetWorking = NetWorkUtil.isNetworkAvailable(NCService.this);

            if (isNetWorking) {
                // Returning here also skips the re-arm at the end, so on API 19 and later no
                // further alarm is scheduled from this receiver.
                if (App.isLogining) {
                    Log.e("xmpp在im或者群聊页面正在登录", "");
                    return;
                }

                if (null != mSmack && !mSmack.isAuthenticated()) {
                    Trace.d("NET_TRYCONNECTION");
                    EventBus.getDefault().post(new NetEvent(NetEvent.NetEventType.NET_TRYCONNECTION));
                }

            } else {
                EventBus.getDefault().post(new NetEvent(NetEvent.NetEventType.NET_DISCONNECTED));
            }

            // re-arm the one-shot alarm for the next check
            if (Build.VERSION.SDK_INT >= 19) {
                // Needed because setWindow alarms fire once; below API 19 the setRepeating alarm
                // from startAlarm repeats on its own.
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.setWindow(AlarmManager.RTC, System.currentTimeMillis() + 5000, 5000, mAlarmPendingIntent);
            }
        }
    }

    /**
     * Notice dialogues carry their content and title as extras and also raise a notification. Its
     * text is the last comment, or a fixed notice text when that is empty. Other chat types send
     * only the id. getChatType must be non-null.
     */
    public void newDialogue(final NCDialogue dialogue) {
        Intent intent = new Intent();
        intent.setAction("any800.newDialogue");
        intent.setPackage(getPackageName());
        if (dialogue.getChatType().equalsIgnoreCase("notice")) {
            intent.putExtra("id", dialogue.getId());
            intent.putExtra("isNotice", true);
            // An empty string replaces a null or empty notify type, so receivers never read null.
            intent.putExtra("noticeType", TextUtils.isEmpty(dialogue.getNotifiyType()) ? "" : dialogue.getNotifiyType());
            intent.putExtra("content", dialogue.getMessage());
            intent.putExtra("title", dialogue.getLastComent());
            String title = "您有一条新的公告";
            if (!TextUtils.isEmpty(dialogue.getLastComent())) {
                title = dialogue.getLastComent();
            }
            // With isAgent false, the foreground path plays the sound and vibration cue.
            notifyNewMessage(title, false);

            L.d(getClass(), "new Notice comes!!!");
        } else {
            intent.putExtra("id", dialogue.getId());
            L.d(getClass(), "new Dialogue comes!!!");
        }
        sendBroadcast(intent);
    }

    public void newDialogue(NCDialogue dialogue, String type) {
        // Loads server history before the dialogue broadcast; see getHistoryDatas.
        getHistoryDatas(dialogue, type);
    }

    public void newImDialogue(NCDialogue dialogue, NCMessage message) {
        // The dialogue broadcast is sent before the message broadcast.
        newDialogue(dialogue);
        newImMessage(message.getId(), message.getBody());
    }

    public void newGroupChatDialogue(NCDialogue dialogue) {
        newDialogue(dialogue);
    }

    /**
     * Binder handed to bound clients; getService gives direct access to this instance, which works
     * only for clients in the same process.
     */
    public class NCBinder extends Binder {
        public NCService getService() {
            return NCService.this;
        }
    }

    /**
     * The extra key is spelled resaon; receivers must read that exact key.
     */
    public void notifyLeaveRomm(String dialogueID, String resaon) {
        Intent i = new Intent();
        i.setAction("any800.leaveRoom");
        i.setPackage(getPackageName());
        i.putExtra("dialogueID", dialogueID);
        i.putExtra("resaon", resaon);
        sendBroadcast(i);
    }

    /**
     * Silently dropped when there is no session; the same holds for the other send wrappers below.
     */
    public void sendMessage(String message, String to, String messageType, Map<String, Object> params) {
        if (mSmack != null) {
            mSmack.sendMessage(message, to, messageType, params);
        }
    }

    /**
     * Builds a groupchat stanza addressed to the room, with a GroupChatExtension carrying the
     * group metadata, and asks for a delivery receipt. The message is built even without a session
     * and then discarded.
     */
    public void sendGroupMessage(String groupName, String groupOwner, String fromjid, String memberNum, String length, String nickName, String body, String room) {
        //创建xml消息文件
        Message message = new Message();
        GroupChatExtension groupChatExtension = new GroupChatExtension(groupName, groupOwner, fromjid, memberNum, length, nickName);
        message.addExtension(groupChatExtension);
        message.setType(Message.Type.groupchat);
        message.setTo(room);
        message.setBody(body);
        message.toXML();

        // Adds a receipt request element to the stanza so the receiving client can acknowledge
        // delivery.
        DeliveryReceiptManager.addDeliveryReceiptRequest(message);

        if (mSmack != null) {
            mSmack.sendMessage(message);
        }
    }

    /**
     * Exit, dismiss, kick and invite notices share one shape: a groupchat body sent to the room
     * and marked by a payload extension class.
     */
    public void sendExitGroup(String room, String body) {
        //创建xml消息文件
        Message message = new Message();
        message.setType(Message.Type.groupchat);
        message.setTo(room);
        message.setBody(body);
        message.addExtension(new ExitGroupExtension());

        Log.e("exitGroup", message.toXML());
        if (mSmack != null) {
            mSmack.sendMessage(message);
        }
    }

    public void sendDismissGroup(String room, String body) {
        //创建xml消息文件
        Message message = new Message();
        message.setType(Message.Type.groupchat);
        message.setTo(room);
        message.setBody(body);
        message.addExtension(new DismissGroupExtension());

        Log.e("dismissGroup", message.toXML());
        if (mSmack != null) {
            mSmack.sendMessage(message);
        }
    }

    public void sendKickGroup(String room, String body) {
        //创建xml消息文件
        Message message = new Message();
        message.setType(Message.Type.groupchat);
        message.setTo(room);
        message.setBody(body);
        message.addExtension(new KickGroupExtension());

        Log.e("exitGroup", message.toXML());
        if (mSmack != null) {
            mSmack.sendMessage(message);
        }

    }

    public void sendInviteGroup(String room, String body) {
        //创建xml消息文件
        Message message = new Message();
        message.setType(Message.Type.groupchat);
        message.setTo(room);
        message.setBody(body);
        message.addExtension(new InviteGroupExtension());

        Log.e("exitGroup", message.toXML());
        if (mSmack != null) {
            mSmack.sendMessage(message);
        }

    }

    public void sendImMessage(Message msg) {
        if (mSmack != null) {
            mSmack.sendImMessage(msg);
        }
    }


    /**
     * Returns null, not false, when there is no session, so unboxing the result into a boolean
     * throws NullPointerException.
     */
    public Boolean isInRoom(String room) {
        if (mSmack != null) {
            return mSmack.isInRoom(room);
        }
        return null;
    }

    /**
     * Null when there is no session.
     */
    public List<String> findMulitUser(String room) {
        if (mSmack != null) {
            return mSmack.findMulitUser(room);
        }
        return null;
    }

    public void sendMessage(Message message) {
        if (mSmack != null) {
            mSmack.sendMessage(message);
        }
    }

    public void reJoinRoom(String room) {
        if (mSmack != null) {
            mSmack.reJoinRoom(room);
        }
    }

    public void joinRoom(String room, GrapModel model) {
        if (mSmack != null) {
            mSmack.joinRoom(room, model, null);
        }
    }

    /**
     * Stores the value under the wallet preference before broadcasting; the broadcast itself
     * carries no extras.
     */
    @Deprecated
    public void newWallet(String value) {
        P.setPrefString(getApplicationContext(), "wallet", value);

        Intent i = new Intent();
        i.setAction("any800.wallet");
        i.setPackage(getPackageName());
        sendBroadcast(i);
    }

    public void sendLeaveMessage(Message message) {
        if (mSmack != null) {
            mSmack.sendLeaveMessage(message);
        }
    }

    public void leaveRoom(String roomJID) {
        if (mSmack != null) {
            mSmack.leaveRoom(roomJID);
        }
    }

    public void sendLeavingGroup(String roomJID) {
        if (mSmack != null) {
            mSmack.sendLeavingGroup(roomJID);
        }
    }

    /**
     * 发送自己的在线状态
     */
    public void sendBusyOrFree(boolean isBusy) {
        if (mSmack != null) {
            mSmack.sendBusyOrFree(isBusy);
        }
    }

    /**
     * 发送openfire状态
     */
    public void sendOpenfireStatus(String status) {
        if (mSmack == null) {
            return;
        }
        mSmack.sendOpenfireStatus(status);
    }

    /**
     * Requires a session: mSmack is used without a null check, so a call after logout throws
     * NullPointerException.
     */
    public void closeCurrentDialogues(String roomJID) {
        mSmack.sendLeaving(roomJID);
    }


    /**
     * Fetches the room history by chat id with a synchronous request and a 5 s connect timeout,
     * then stores the messages not yet present locally. For a new dialogue it also sends the
     * greeting, and in every case it broadcasts the dialogue. On failure only the greeting and the
     * broadcast happen.
     */
    private void getHistoryDatas(final NCDialogue dialogue, final String dialogueType) {
        String baseURL = PreferenceConstants.HTTP_OTHER_URL;
        String url = baseURL + "getRoomHistory/1?chatId=" + dialogue.getChatID();
        SyncHttpClient httpClient = new SyncHttpClient();
        httpClient.setConnectTimeout(5000);
        RequestParams requestParams = new RequestParams();
        httpClient.get(url, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, String response) {
                // Messages already saved for this dialogue, used to skip duplicates.
                List<NCMessage> locolList = dialogue.messages();

                List<NCMessageHistory> historyList;

                JSONObject jsonObj = JSON.parseObject(response);
                // The response is a JSON object whose key is the chat id and whose value is the
                // array of history entries; a missing key yields an empty list.
                JSONArray jsonArray = jsonObj.getJSONArray(dialogue.getChatID());
                if (jsonArray != null && jsonArray.toJSONString() != null) {
                    historyList = JSONArray.parseArray(jsonArray.toJSONString(), NCMessageHistory.class);
                } else {
                    historyList = new ArrayList<NCMessageHistory>();
                }

                List<NCMessage> msgList = new ArrayList<NCMessage>();

                for (NCMessageHistory h : historyList) {
                    boolean hasExist = false;
                    // A history entry is new when its id matches no local messageID. Example:
                    // server ids a, b, c with b stored locally give msgList a, c.
                    for (NCMessage l : locolList) {
                        if (h.getId().equals(l.getMessageID()))
                            hasExist = true;
                    }
                    if (!hasExist) {
                        NCMessage msgAdd = new NCMessage();
                        // Line breaks become newlines before the HTML is reduced to text, so they
                        // survive the conversion.
                        msgAdd.setBody(HtmlUtil.getTextFromHtml(h.getContent().replace("<br>", "\n")));
                        msgAdd.setForm(h.getFromJID());
                        //多媒体消息为已成功状态 不再更改
                        msgAdd.setIsACK("1");
                        // Server times are parsed as yyyy-MM-dd HH:mm:ss in the device time zone;
                        // an unparseable time becomes the current time.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        try {
                            msgAdd.date = formatter.parse(h.getSendTime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                            msgAdd.date = new Date();
                        }
                        msgAdd.setMessageID(h.getId());
                        msgAdd.setTo(h.getToJID());
                        msgAdd.setFromName(h.getFromName());
                        msgAdd.setFromType(h.getFromType());
                        msgAdd.setTimeSpan(h.getVoiceTime());
                        msgList.add(msgAdd);
                    }
                }

                // The dialogue's last comment and date come from the last new entry in server
                // order, c in the example above. findByRoom must find the room, or this throws.
                if (msgList != null && msgList.size() > 0) {
                    NCDialogue ncDialogue = NCDialogue.findByRoom(dialogue.getRoom());
                    ncDialogue.setLastComent(msgList.get(msgList.size() - 1).getBody());
                    ncDialogue.setLastDate(msgList.get(msgList.size() - 1).date);
                    ncDialogue.save();
                    // All new messages are saved in one transaction. endTransaction in finally
                    // commits only if setTransactionSuccessful was reached; otherwise none are
                    // kept.
                    ActiveAndroid.beginTransaction();
                    try {
                        for (NCMessage msg : msgList) {
                            msg.ncDialogue = ncDialogue;

                            msg.save();
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    } finally {
                        ActiveAndroid.endTransaction();
                    }
                }

                // Only a dialogue_type_new dialogue gets the greeting, and only while a session
                // exists.
                if (!TextUtils.isEmpty(dialogueType) && "dialogue_type_new".equals(dialogueType)) {
                    if (null != mSmack) {
                        mSmack.sendMessage("您好，很高兴为您服务，有什么可以帮您?", dialogue.getRoom(), "txt", new HashMap<String, Object>());
                    }

                }

                // The broadcast is sent after the saves, so receivers reading the dialogue see the
                // merged history.
                Intent intent = new Intent();
                intent.setAction("any800.newDialogue");
                intent.setPackage(getPackageName());
                intent.putExtra("dialogue_type", dialogueType);
                intent.putExtra("id", dialogue.getId());
                L.d(NCService.class, "new Dialogue comes!!!");
                sendBroadcast(intent);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                // On failure no history is merged, but the greeting and the broadcast still go out
                // so the new dialogue appears.
                if (!TextUtils.isEmpty(dialogueType) && "dialogue_type_new".equals(dialogueType)) {
                    if (null != mSmack) {
                        mSmack.sendMessage("您好，很高兴为您服务，有什么可以帮您?", dialogue.getRoom(), "txt", new HashMap<String, Object>());
                    }
                }
                Intent intent = new Intent();
                intent.setAction("any800.newDialogue");
                intent.setPackage(getPackageName());
                intent.putExtra("dialogue_type", dialogueType);
                intent.putExtra("id", dialogue.getId());
                L.d(NCService.class, "new Dialogue comes!!!");
                sendBroadcast(intent);
            }
        });


    }
}
