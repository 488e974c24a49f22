/*
 * Signs an agent in with a REST call and then an XMPP login on a bound NCService. onCreate binds
 * the service, and the connection callback fills mCoreService. The login button checks the three
 * fields and calls loginRest, which sends an MD5 hash of the password, prunes old local dialogues,
 * stores the returned identity in preferences and asks the service to log in. A LoginEvent that
 * reaches onLogin is passed to the main-thread handler. On success, kickoffOtherDevice asks the
 * server for another online session, sends it a kick message, saves the credentials and opens
 * MainActivity2.
 */
package com.lannoren.android.module.login;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.event.KickedEvent;
import com.nc.any800.event.LoginEvent;
import com.nc.any800.model.Agent;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.D;
import com.nc.any800.utils.L;
import com.nc.any800.utils.M;
import com.nc.any800.utils.MD5;
import com.nc.any800.utils.P;
import com.nc.any800.utils.T;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAnyActivity extends BaseActivity {
	public static final String LOGIN_ACTION = "com.nc.any800.LOGIN";
	
	private Context mCtx;

	private String mOpenfireName;

	private EditText mEditTextUserName;

	private EditText mEditTextPassword;

	private EditText mEditTextCompany;

	private Button mButtonLogin;

	private AsyncHttpClient mHttpClient;

	InputMethodManager mInputMethodManager;

	private TelephonyManager mTelephonyManager;

	private ProgressDialog mProgressDialog;

	private NCService mCoreService;

	/**
	 * Boxed flag read from the "kick" intent extra in initView, which defaults to false; onCreate
	 * tests it only after initView, so it is never null there.
	 */
	private Boolean mIsKick;
	
	private static final int LOGIN_SUCCESS = 1;
	
	private static final int LOGIN_FAILED = 2;
	
	/**
	 * Milliseconds in a day, 1000*60*60*24 = 86,400,000, which fits in an int; loginRest compares
	 * dialogue ages against one and two of these.
	 */
	private int ONE_DAY = 1000 * 60 * 60 * 24;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityany_login);
		// The connection object must exist before bindXMPPService passes it to bindService, so
		// this call comes first.
		initAnonymousClass();
		// Binding is asynchronous: mCoreService stays null until onServiceConnected runs, and a
		// login click before then only shows the failure toast.
		bindXMPPService();
		initView();
		if (mIsKick) {
			T.showLong(getApplicationContext(), "您的账号已在别处登录!");
		}
	}
	
	@Override
	@Subscribe
	public void onKick(KickedEvent event) {
		// Logs and nothing more, so a KickedEvent does not close the login screen.
		L.d("don't kick off yourself");
	}

	private ServiceConnection mServiceConnection;

	private void initAnonymousClass() {
		this.mServiceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mCoreService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The cast assumes the bound service returns an NCService.NCBinder.
				mCoreService = ((NCService.NCBinder) service).getService();
			}

		};
	}
	@Subscribe
	public void onLogin(LoginEvent event) {
		// The event is not handled directly; it becomes a handler message so the UI work runs on
		// the thread that built the handler, the activity's main thread.
		if(event.getEventType() == LoginEvent.LoginEventType.LOGIN_SUCCESS) {
			handler.sendEmptyMessage(LOGIN_SUCCESS);
		} else {
			handler.sendEmptyMessage(LOGIN_FAILED);
		}
	}
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case LOGIN_SUCCESS:
				kickoffOtherDevice();
				break;
			case LOGIN_FAILED:
				T.showShort(LoginAnyActivity.this, "登录失败");
				break;
				
			}
		}
	};
	
	private void kickoffOtherDevice() {
		// Dismissing and showing again makes the dialog visible during the lookup whatever state
		// it was in.
		if (mProgressDialog != null) {
	    	if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
	    	mProgressDialog.show();
	    }
		// The query carries the Openfire name stored by loginRest and this device's id.
		String getOnlineOperatorUrl = "http://" + ApplicationConfigImpl.JTALKSERVERURL +
				"/JtalkManager/echatManager.do?method=getOnlineOperator&username=" + mOpenfireName + 
						"&resource=android&id=" + mTelephonyManager.getDeviceId();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(getOnlineOperatorUrl, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				Trace.e("getOnlineOperatorUrl..succeed!");
				// A non-empty body is turned by M.MessageKick into an XMPP message sent through
				// the service; an empty body skips the kick but still saves credentials and opens
				// the home screen.
				if (!TextUtils.isEmpty(response)) {
					org.jivesoftware.smack.packet.Message message = M.MessageKick(response);
					mCoreService.sendMessage(message);
				}
				rememberMe();
				mProgressDialog.dismiss();
				launchScreen(MainActivity2.class);
				LoginAnyActivity.this.finish();
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				// Only the dialog is dismissed here, so the user stays on the login screen and
				// nothing is saved.
				Trace.e("getOnlineOperatorUrl..onFailure!"+response);
				mProgressDialog.dismiss();
			}
		});
	}

	private void initView() {
		this.mCtx = getApplicationContext();
		this.mHttpClient = new AsyncHttpClient();
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		this.mIsKick = getIntent().getBooleanExtra("kick", false);

		mProgressDialog = D.getLoadingDialog(this, "", "loaddding");

		mEditTextUserName = (EditText) findViewById(R.id.et_username);
		mEditTextPassword = (EditText) findViewById(R.id.et_password);
		mEditTextCompany = (EditText) findViewById(R.id.et_company);

		// Prefills the fields from the values rememberMe stored after an earlier successful login.
		mEditTextUserName.setText(P.getPrefString(mCtx, "username", ""));
		mEditTextPassword.setText(P.getPrefString(mCtx, "password", ""));
		mEditTextCompany.setText(P.getPrefString(mCtx, "company", ""));

		mEditTextUserName.setHint("请输入用户名");

		mButtonLogin = (Button) findViewById(R.id.bt_login);

		mButtonLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mProgressDialog.show();
				hideKeyboard();
				// Whitespace counts as content in this check; the user name is lower-cased before
				// it is sent.
				if (((mEditTextUserName.getText().length() > 0)
						&& (mEditTextPassword.getText().length() > 0) && (mEditTextCompany
						.getText().length() > 0))) {

					if (mCoreService != null) {
						loginRest(mEditTextUserName.getText().toString()
								.toLowerCase(), mEditTextPassword.getText()
								.toString(), mEditTextCompany.getText()
								.toString());
					} else {
						mProgressDialog.dismiss();
						T.showLong(LoginAnyActivity.this, "登录失败,请检查账号和网络!");
					}
				} else {
					mProgressDialog.dismiss();
					T.showLong(LoginAnyActivity.this, "用户名,密码,验证码字段中不能为空值!");
				}

			}
		});

	}

	private void unbindXMPPService() {
		try {
			// unbindService throws IllegalArgumentException when this connection is not bound;
			// that case is only logged.
			unbindService(mServiceConnection);
		} catch (IllegalArgumentException e) {
			L.e(LoginAnyActivity.class, "Service bound Error!");
		}
	}

	private void bindXMPPService() {
		Intent mServiceIntent = new Intent(this, NCService.class);
		mServiceIntent.setAction(LOGIN_ACTION);
		bindService(mServiceIntent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key calls exit; the event still goes on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			App.getAppInstance().exit();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void rememberMe() {
		// Values are trimmed here, while loginRest received the untrimmed text.
		P.setPrefString(mCtx, "username", mEditTextUserName.getText()
				.toString().trim());
		P.setPrefString(mCtx, "password", mEditTextPassword.getText()
				.toString().trim());
		P.setPrefString(mCtx, "company", mEditTextCompany.getText()
				.toString().trim());
	}

	private void loginRest(String username, final String password,
			final String company) {

		// Stored under "userName", a key distinct from the "username" that rememberMe writes.
		P.setPrefString(mCtx, "userName", username);

		// Company and user name are URI-encoded, the password is sent only as its MD5 hash, and
		// the device id goes in uuid.
		String loginURL = "http://"
				+ ApplicationConfigImpl.JTALKSERVERURL
				+ "/JtalkManager/resteasy/Agent/SignIn/1?c="
				+ Uri.encode(company)
				+ "&u="
				+ Uri.encode(username)
				+ "&p="
				+ MD5.encode(password)
				+ "&rs=android&status=login&uuid="
				+ mTelephonyManager.getDeviceId();

		// the password hash is left out of the log
		L.d(LoginAnyActivity.class, "loginURL -> " + loginURL.substring(0, loginURL.indexOf("&p=")));

		mHttpClient.get(loginURL, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String response, Throwable throwable) {
				mProgressDialog.dismiss();
				T.showLong(LoginAnyActivity.this, "网络不给力，请检查网络!");
				L.e(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				onFailure(statusCode, headers, (String) null, throwable);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				// This pruning runs on any successful HTTP response, even when "f" is false.
				// Dialogues marked "wx" are kept for two days and others for one. For example, a
				// non-wx dialogue 30 hours old (108,000,000 ms, more than 86,400,000) is deleted,
				// while a wx one of the same age is kept.
				List<NCDialogue> dialogueItems = NCDialogue.findAll();
				// Deletions are collected first and done after the loop, so the list being scanned
				// is not changed during iteration.
				List<NCDialogue> dialogueDels = new ArrayList<NCDialogue>();
				Date date = new Date();
				if (dialogueItems != null) {
					for (int i = 0; i < dialogueItems.size(); i++) {
						if ("wx".equals(dialogueItems.get(i).getSysInfo())) {
							if ((date.getTime() - dialogueItems.get(i).getDate().getTime()) > 2 * ONE_DAY) {
								dialogueDels.add(dialogueItems.get(i));
							}
						} else {
							if ((date.getTime() - dialogueItems.get(i).getDate().getTime()) > ONE_DAY) {
								dialogueDels.add(dialogueItems.get(i));
							}
						}
					}
				}
				if (dialogueDels != null && dialogueDels.size() > 0) {
					for (NCDialogue ncDialogue : dialogueDels) {
						// Each dialogue's messages are deleted before the dialogue itself.
						List<NCMessage> msgList = ncDialogue.messages();
						if (msgList != null) {
							for (NCMessage ncMessage : msgList) {
								ncMessage.delete();
							}
						}
						ncDialogue.delete();
					}
				}
				P.setPrefString(mCtx, "status_openfire", "online");
				try {

					// "f" true means sign-in accepted; otherwise the server's "m" text is shown as
					// a toast.
					if (response.getBoolean("f")) {
						Log.e("response", response.toString());
						mOpenfireName = response.getJSONObject("m").getJSONObject("m").getString("m");
						String	jid = mOpenfireName;

						P.setPrefString(mCtx, "openfireName",
								mOpenfireName);
						P.setPrefString(mCtx, "agentPK",
								response.getString("pk"));
						P.setPrefString(mCtx, "bId",
								response.getString("bId"));
						P.setPrefString(mCtx, "jid", jid);
						// The company id is the jid text before its first "-". For example,
						// "abc-12" gives "abc", and a jid with no dash is stored whole.
						P.setPrefString(mCtx, "companyID",
								jid.split("-")[0]);
						P.setPrefString(mCtx, "pk", response.getString("pk"));
						P.setPrefString(mCtx, "orgPk", response.getString("orgPk"));
						P.setPrefString(mCtx, "agentName", response.getString("n"));
						P.setPrefString(mCtx, "password", password);
						// The service logs in with the same MD5 hash; the screen moves on only
						// when a LoginEvent reaches onLogin.
						mCoreService.login(mOpenfireName, MD5.encode(password));
						App.openfireName = mOpenfireName;
						// 登录数据库
						Agent agent = Agent.getByPK(response.getString("pk"));
						Log.e("pk", response.getString("pk"));
						// A local Agent row is created only when none exists for this pk.
						if (agent != null) {
							L.d(LoginAnyActivity.class,"agent ->"+ agent.getPk()+ "---"+ agent.getAgentName() + "本地数据库已存在!");
						} else {
							Agent.saveSignIn(response, mOpenfireName);
						}
						rememberMe(); // login succeed
					} else {
						T.showLong(mCtx, response.getString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mProgressDialog.dismiss();
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unbindXMPPService();
	}

	private void hideKeyboard() {
		// A focused view is needed for its window token, and nothing is done when the window's
		// input state is already hidden.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}



}
