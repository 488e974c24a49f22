/*
 * Signs the current user in to chat in two stages and keeps one shared instance for this work.
 * process reads the stored profile and, when both a device id and a mobile number are set, calls
 * JtalkLogin. A successful HTTP sign-in yields the account name, which is cached and written out
 * before IMLogin binds to NCService and asks it to log in. A LoginEvent on EventBus then either
 * shows a failure toast or runs kickoffOtherDevice, which may send a kick message through the
 * bound service and then starts IMHistoryService. The callbacks share mNcService and
 * mServiceConnection, and logout and terminate undo the login and the binding.
 */
package com.nc.any800.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.ScreenManager;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utilities.Trace;
import com.lannoren.android.utils.VolleyProxy;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.event.LoginEvent;
import com.nc.any800.event.ReConnectionEvent;
import com.nc.any800.model.Agent;
import com.nc.any800.utils.DataCleanManager;
import com.nc.any800.utils.L;
import com.nc.any800.utils.M;
import com.nc.any800.utils.MD5;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PreferenceConstants;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class IMUserService {
    /**
     * 如果openfirename没有值时, 对openfirename赋默认值
     */
    public static final String OPENFIRENAME_EMPTY = "[[empty]]";
    /**
     * Set to false when the sign-in response is rejected or cannot be parsed, or when the service
     * disconnects; nothing in this class sets it back to true.
     */
    private static boolean mIMAvailable = true;
    private static final String LOGIN_ACTION = "com.nc.any800.LOGIN";
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Created lazily in getInstance while holding the class lock.
     */
    private static IMUserService mInstance;
    /**
     * Set only by a successful JtalkLogin, and reused by kickoffOtherDevice as the username query
     * parameter.
     */
    private String mOpenfireName;
    private ServiceConnection mServiceConnection;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it stays null until the
     * binding completes.
     */
    private NCService mNcService;
    /**
     * Taken from NDBApplication at construction; terminate sets it to null.
     */
    private Context mContext = null;
    public static IMUserService getInstance(){
        synchronized (IMUserService.class) {
            if(mInstance == null) {
                mInstance = new IMUserService();
            }
        }
        return mInstance;
    }
    /**
     * Registering here means the single instance receives LoginEvent and ReConnectionEvent from
     * construction until terminate unregisters it.
     */
    private IMUserService() {
        mContext = NDBApplication.getApplication();
        EventBus.getDefault().register(this);
    }

    public void process() {
        LogUtils.v(TAG, "IMUserService process");
        // A missing profile gives a null deviceId, and the method then does nothing.
        String deviceId = UserProfileService.getUserProfile() == null ? null
                : UserProfileService.getUserProfile().getDeviceId();
        String mobileNo = UserProfileService.getUserMobile();
        if(!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(mobileNo)){
            // The sign-in uses a fixed password and company code, not values entered by the user.
            JtalkLogin(mobileNo, "123456", "hn");
        }
    }

    public void terminate() {
        EventBus.getDefault().unregister(this);
        // mServiceConnection exists only after IMLogin has run, so nothing is unbound before a
        // successful sign-in.
        if (mServiceConnection != null) {
            mContext.unbindService(mServiceConnection);
        }
        mContext = null;
    }

    /**
     * Signs in at the agent server and, on success, stores the returned account data and logs in to openfire.
     */
    public void JtalkLogin(final String mobileNo, final String pass, final String company) {
        LogUtils.v(TAG, "IMUserService JtalkLogin");

        // With company hn the query becomes SignIn/1?c=hn&u=<mobile>&p=<MD5 of
        // pass>&rs=android&status=remember, appended to HTTP_AGENT_URL.
        String mLoginURL = PreferenceConstants.HTTP_AGENT_URL + "SignIn/1" + "?c=" + company + "&u=" + mobileNo + "&p="
                + MD5.encode(pass) + "&rs=android" + "&status=remember";
        // the password hash is left out of the log
        L.d(TAG,"loginurl -> " + mLoginURL.substring(0, mLoginURL.indexOf("&p=")));
        VolleyProxy.serverGet(mLoginURL, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport failure only shows a toast and leaves mIMAvailable unchanged.
                LogUtils.d(TAG,"[JtalkLogin] onFailure");
                Toast.makeText(mContext, "聊天登录失败， 聊天功能不可用!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject obj) {
                LogUtils.v(TAG, "[JtalkLogin] onSucess");
                try {
                    // A false flag takes the else branch, which disables chat.
                    boolean f = obj.getBoolean("f");
                    if (f) {
                        obj.getJSONObject("m");
                        // The account name sits three levels down under nested m objects; any
                        // missing key throws JSONException, which the catch below handles.
                        mOpenfireName = obj.getJSONObject("m").getJSONObject("m").getString("m");
                        String name = mOpenfireName;
                        P.setPrefString(mContext, "openfireName", mOpenfireName);
                        P.setPrefString(mContext, "agentPK", obj.getString("pk"));
                        P.setPrefString(mContext, "bId", obj.getString("bId"));
                        P.setPrefString(mContext, "jid", name);
                        // Only the part before the first hyphen becomes companyID, so a name of
                        // 12-34 stores 12, and a name with no hyphen is stored whole.
                        P.setPrefString(mContext, "companyID", name.split("-")[0]);
                        P.setPrefString(mContext, "pk", obj.getString("pk"));
                        P.setPrefString(mContext, "orgPk", obj.getString("orgPk"));
                        P.setPrefString(mContext, "agentName", obj.getString("n"));
                        // 登录数据库: the agent row the chat screens read by jid, kept as LoginAnyActivity keeps it
                        if (Agent.getByPK(obj.getString("pk")) == null) {
                            // This is skipped on later sign-ins, so an existing row for the same
                            // pk is not saved twice.
                            Agent.saveSignIn(obj, name);
                        }
                        // Set before IMLogin because onServiceConnected checks
                        // App.isOpenfireNameAvailable and App.openfireName, not this field.
                        App.openfireName = mOpenfireName;
                        IMLogin();
                    } else {
                        mIMAvailable = false;
                        Toast.makeText(mContext, "聊天服务器返回错误， 聊天功能不可用!", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    mIMAvailable = false;
                    Toast.makeText(mContext, "聊天服务器返回解析错误， 聊天功能不可用!", Toast.LENGTH_LONG).show();
                    LogUtils.e(TAG, "[JtalkLogin] onSuccess exception: " + e);
                }
            }
        });
    }

    private void IMLogin() {
        LogUtils.v(TAG, "IMUserService IMLogin");
        // Each call creates a new connection that replaces the field, so terminate unbinds only
        // the most recent one.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.e(TAG, "service now disconnected !");
                mIMAvailable = false;
                // The callback is removed before the reference is cleared.
                mNcService.unRegisterConnectionStatusCallback();
                mNcService = null;
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mNcService = ((NCService.NCBinder) service).getService();

                if(App.isOpenfireNameAvailable()) {
                    LogUtils.v(TAG, "openfireName = " + App.openfireName);
                    // The service receives the account name and the MD5 hash of the same fixed
                    // password used for sign-in.
                    mNcService.login(App.openfireName, MD5.encode("123456"));
                } else {
                    LogUtils.e(TAG, "[IMLogin] openfirename not available");
                }
            }
        };
        Intent mServiceIntent = new Intent(mContext, NCService.class);
        mServiceIntent.setAction(LOGIN_ACTION);
        // BIND_AUTO_CREATE creates the service if it is not running, and onServiceConnected runs
        // once the binding is ready.
        mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Runs for every LoginEvent posted on the default bus. Only LOGIN_SUCCESS continues to
     * kickoffOtherDevice; every other type shows a failure toast.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        LogUtils.v(TAG, "[onLogin] event type: " + event.getEventType().name());
        if (event.getEventType() == LoginEvent.LoginEventType.LOGIN_SUCCESS) {
            LogUtils.e(TAG, "[onLogin] openfire login success");
            kickoffOtherDevice();
        } else {
            LogUtils.e(TAG, "[onLogin] openfire login failed");
            Toast.makeText(mContext, "Openfire服务器登录失败! 聊天功能不可用", Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onAutoRelogin(ReConnectionEvent event) {
        // The event is only logged here; no login is repeated.
        LogUtils.v(TAG, "[onAutoRelogin] event = " + event);
    }

    private void kickoffOtherDevice() {
        final TelephonyManager mTelephonyManager = (TelephonyManager) mContext.
                getSystemService(Context.TELEPHONY_SERVICE);
        // The query combines the cached account name, a fixed android resource and the telephony
        // device id.
        String url = "http://" + ApplicationConfigImpl.JTALKSERVERURL
                + "/JtalkManager/echatManager.do?method=getOnlineOperator"
                + "&username="
                + mOpenfireName
                + "&resource=android"
                + "&id=" + mTelephonyManager.getDeviceId();
        VolleyProxy.serverGet(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body sends nothing; any other body is passed to M.MessageKick, and the
                // result goes out through the bound service.
                if (!TextUtils.isEmpty(responseString)) {
                    Message kickMessage = M.MessageKick(responseString);
                    mNcService.sendMessage(kickMessage);
                }
                // History processing starts after every successful response, whether or not a kick
                // message was sent.
                IMHistoryService.getInstance().process();
                // Both branches only log and then carry on the same way.
                if(ScreenManager.getScreenManager().isActivityExist(MainActivity2.class.getName())) {
                    LogUtils.v(TAG, "[kickoffOtherDevice] mainActivity exist");
                } else {
                    LogUtils.v(TAG, "[kickoffOtherDevice] mainActivity NOT exist");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtils.e(TAG, "[onLong] killOffOtherDevice failed");
                Toast.makeText(mContext, "强制其他设备上的账户下线失败！请重新登录！", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Writes OPENFIRENAME_EMPTY as the stored name instead of removing it, then clears the IM
     * database; the service binding stays in place until terminate.
     */
    public void logout() {
        Trace.i(TAG, "logout");
        if(mNcService != null) {
            mNcService.logout();
        }
        P.setPrefString(mContext, "openfireName", OPENFIRENAME_EMPTY);
        DataCleanManager.clearIMDB();
    }

}
