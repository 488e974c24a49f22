/*
 * Runs one group chat room: it shows the room's messages, sends text, voice and pictures to the
 * room through the bound NCService, and adds messages that arrive by broadcast. mDatas is the one
 * list shared by the adapter, the history loaders, the broadcast receiver and the audio callbacks,
 * and it is kept with index 0 as the first row and the last index as the bottom row. History comes
 * either from the local dialogue rows or from the getIMGroupRecords endpoint. When the connection
 * is not authenticated, a send stores its body in bodyXml and timeXml and starts a relogin. The
 * ReConnectionEvent that follows is passed through micImageHandler, which reloads history and then
 * sends the stored body. Voice recording is driven by a one-second Timer whose ticks also reach
 * the UI thread through micImageHandler.
 */
package com.nc.any800.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.ActiveAndroid;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.android.utils.VolleyProxy;
import com.lannoren.ndb.android.R;
import com.dorverix.wechat.chat.adpter.ExpressionAdapter;
import com.dorverix.wechat.chat.adpter.ExpressionPagerAdapter;
import com.dorverix.wechat.chat.utils.CommonUtils;
import com.dorverix.wechat.chat.utils.SmileUtils;
import com.dorverix.wechat.chat.widght.ExpandGridView;
import com.dorverix.wechat.chat.widght.PasteEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.GroupChatAdapter;
import com.nc.any800.event.ChatEvent;
import com.nc.any800.event.FinishDialogActivityAndRefreshDiaglogFragment;
import com.nc.any800.event.GroupChatNotifyEvent;
import com.nc.any800.event.GroupClearEvent;
import com.nc.any800.event.LoginEvent;
import com.nc.any800.event.ModifyGroupNameEvent;
import com.nc.any800.event.ReConnectionEvent;
import com.nc.any800.model.Agent;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.D;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.ImageCompressUtils;
import com.nc.any800.utils.L;
import com.nc.any800.utils.N;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PathUtil;
import com.nc.any800.utils.PictureUtil;
import com.nc.any800.utils.PreferenceConstants;
import com.nc.any800.utils.T;
import com.nc.any800.utils.VoiceRecorder;
import com.nc.any800.widget.VoicePlayClickListener;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * GroupChatAdapter calls back into receiveAndPlayAudio, startAnim and stopAnim with row positions
 * that index mDatas, so those positions stay valid only while mDatas and the adapter hold the same
 * list.
 */
@SuppressLint("HandlerLeak") public class GroupChatActivity extends LifeCycleActivity implements OnClickListener,GroupChatAdapter.GroupChatAdapterListener{
	
	/**
	 * Stays null until onServiceConnected runs, which happens after onCreate returns, and goes
	 * back to null on disconnect. sendText, the upload callback and the relogin reload all
	 * dereference it.
	 */
	private NCService mNcService;
	private final String TAG = "GroupChatActivity";
	/**
	 * Static, so it outlives the activity. onDestroy clears it only when it still points at this
	 * instance, which keeps an older instance from wiping a newer one's handle.
	 */
	public static GroupChatActivity mActivityInstance;
	/**
	 * Set just before the camera is launched and read back in onActivityResult, which uses the
	 * file the camera was told to write to.
	 */
	private File mCameraFile;
    private GroupChatAdapter groupChatAdapter;

	private Agent mAgent;

	private String mUserName;
	private PullToRefreshListView mListView;
	private String mVistorID;
	private String mRoom;
	AnimationDrawable animationDrawable;
	private NCDialogue mNcDialogue;
	/**
	 * Index 0 is the top row. Server pages are prepended with addFirst, live messages are appended
	 * with add, getMoreInfo reads index 0's messageID as its paging cursor, and the last element
	 * feeds the dialogue's last comment and date.
	 */
	private LinkedList<NCMessage> mDatas;
	private ListView listView;
	private Timer timer;
	/**
	 * Seconds counted by the recording timer for the current press. start_timer resets it to 0 and
	 * each tick adds one. sendVoice passes this count as the voice message's time span.
	 */
	private int start_time_record = 60;
	/**
	 * Set by the timer task once the count reaches MAX_TIME_RECORD and TIME_OUT has been posted,
	 * so the later ACTION_UP does not stop and send a second time.
	 */
	private boolean isSubmit = false;
	//显示其他的东西
	private View mMore;

	/**
	 * Limit in timer ticks. With one tick per second, a recording is cut off and sent after 60
	 * seconds.
	 */
	private static final int MAX_TIME_RECORD = 60;
	private TextView recordingHint;
	private AnimationDrawable mAnimationDrawable;
	private ImageView mMicImage;
	private View recordingContainer;
	private ImageView mImageViewEmoticonsNormal;
	private ImageView mImageViewChecked;
	//btn_add这个是显示相册的
	private LinearLayout mBtnContainer;

	//btn_send这个是发送
	private View mButtonSend;
	//btn_more  add
	private Button mButtonMore;
	//vPage
	private List<String> mEmojiReslist;
	private ViewPager mExpressionViewpager;
	private PasteEditText mEditTextContent;
	private VoiceRecorder voiceRecorder;
	private RelativeLayout mEdittextLayout;
	private InputMethodManager mInputMethodManager;

	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;
	public static final int REQUEST_CODE_SELECT_FILE = 24;
	private LinearLayout mEmojiIconContainer;
	private View mButtonPressToSpeak;
	/** 显示语音图标按钮 **/
	private View mButtonAudio;
	/**
	 * True while the input row shows the text box, false while it shows the press-to-speak button.
	 * setNewModeVoice flips it and more() forces it back to true.
	 */
	private boolean isText = true;
	/**
	 * Y coordinate of the finger at ACTION_DOWN, kept so ACTION_MOVE can measure how far the
	 * finger has slid up.
	 */
	private float x = 0f;	
	/**
	 * Starts true and is set to false by the first getMoreInfo call made while mDatas is
	 * non-empty. Nothing sets it back, so from then on fetched pages are shown but not written to
	 * the database.
	 */
	boolean isNeedSave = true;
	private NewMessageBroadcastReceiver mNewMessageReceiver;
	TextView tvCenter;
	private ProgressDialog pd;
	private int startPage = 0;
	private int count = 10;

	/* 剩余录音时间提示 */
	private final int LEFT_TIME_SHOW = 1005;
	/* 录音超时 */
	private final int TIME_OUT = 1001;
	/* 下载失败 */
	private final int DOWN_FAIL = 1003;
	/* 播放语音 */
	private final int PLAY_VIDEO = 1006;
	/* 刷新界面 */
	private final int REFRESH_DATA = 1007;
	/**
	 * These three codes are posted by the EventBus subscribers at the end of the class, so the
	 * reload work runs on the handler's thread instead of the event's posting thread.
	 */
	private final int RE_LOGIN_SUCCESS = 1008;
	private final int RE_LOGIN_FAIL = 1009;
	private final int LOGIN_SUCCESS = 1010;
	private ProgressDialog pdConnection;
	/**
	 * Pending outgoing message held while a relogin is in progress. sendText stores trimmed text
	 * with an empty time, and the upload callback stores the uploaded path with the audio length.
	 * RE_LOGIN_SUCCESS sends and then clears both.
	 */
	private String timeXml;
	private String bodyXml;

	/**
	 * 句柄
	 */
	private final Handler micImageHandler = new Handler() {

		// Created during construction on the main thread, so messages posted from the Timer thread
		// and from download threads all run here on the UI thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_OUT:
				// Called with y = 1, which is not negative, so resultRecordVideo stops the
				// recorder and sends the recording instead of discarding it.
				resultRecordVideo(mButtonPressToSpeak, 1);
				break;
			case DOWN_FAIL:
				Log.e("download fail", "下载失败");
				// arg1 carries the row position whose download failed. A value of -1 skips the
				// toast and the animation stop.
				if(msg.arg1!=-1) {
					T.showShort(GroupChatActivity.this, R.string.download_error);
					stopAnim(msg.arg1);
				}
				break;
			case LEFT_TIME_SHOW:
				Log.e("按下去的时候显示语音","显示结果");
				// The hint is rebuilt from the shared count. For example, a count of 58 shows 2
				// seconds left.
				recordingHint.setText("还可以说" + (MAX_TIME_RECORD - start_time_record) + "秒");
				break;
			case PLAY_VIDEO :
				// The download thread puts the local path in the bundle and the row position in
				// arg2. setCurrent is called before playAudio so the adapter knows which row is
				// playing.
				String filePath = msg.getData().getString("filePath");
				int position = msg.arg2;
				groupChatAdapter.setCurrent(position);
				groupChatAdapter.playAudio(filePath);
				break;
			case REFRESH_DATA :
				groupChatAdapter.notifyDataSetChanged();
				break;
			case RE_LOGIN_SUCCESS :
				// Reconnection succeeded. The input is cleared, the latest 30 records are fetched
				// with an empty messageid, mDatas and the stored rows are replaced, and only then
				// is the pending body sent.
				mEditTextContent.setText("");
				// Drops the conference-service suffix from the room JID so that only the group id
				// is sent as a query parameter.
				String groupid = mRoom.replace("@conference.openfire-test","");
				String url = PreferenceConstants.HTTP_OTHER_URL + "getIMGroupRecords/1?groupid="+ groupid + "&count=30&messageid=";
				url += "&operatorname=" + App.openfireName;
				VolleyProxy.serverGet(url, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						// The loading dialog is dismissed on success and on failure alike. A parse
						// failure returns here before mDatas is cleared, so the old list and the
						// pending body are left untouched.
						pd.dismiss();
						JSONArray jsonArray;
						try {
							jsonArray = JSON.parseArray(response);
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						Log.e("获取更多信息",response);
						// Clearing before the loop makes the fetched page replace the list rather
						// than extend it.
						mDatas.clear();
						if (jsonArray != null && jsonArray.size() > 0) {
							// addFirst reverses the array order. Elements a, b, c in the response
							// end up as c, b, a in mDatas, with a as the bottom row.
							for (int i = 0; i < jsonArray.size(); i++) {
								JSONObject json = jsonArray.getJSONObject(i);
								NCMessage ncMessage = new NCMessage();
								ncMessage.setBody(json.getString("content"));
								ncMessage.setForm(json.getString("from"));
								ncMessage.setFromName(json.getString("nickname"));
								// sendtime is parsed as epoch milliseconds with Long.parseLong, so
								// a missing or non-numeric value throws NumberFormatException out
								// of this callback.
								ncMessage.date = new Date(Long.parseLong(json.getString("sendtime")));
								ncMessage.setTimeSpan(json.getString("length"));
								ncMessage.setHasRead("0");
								if(json.get("messageId")!=null) {
									ncMessage.setMessageID(json.getString("messageId"));
								}
								ncMessage.ncDialogue = mNcDialogue;
								// The type is decided from the content alone. The image check
								// comes first, then the mp3 check, and any other content is text.
								if (PictureUtil.isImg(json.getString("content"))) {
									ncMessage.setMsgType("photo");
								} else if(PictureUtil.isMp3(json.getString("content"))){
									ncMessage.setMsgType("audio");
								}else{
									ncMessage.setMsgType("txt");
								}
								mDatas.addFirst(ncMessage);
							}
							if (jsonArray != null && jsonArray.size() > 0) {
								// Deleting every stored row of the dialogue and saving the new
								// list share one transaction, so a failure in between rolls back
								// both and leaves the old rows in place.
								ActiveAndroid.beginTransaction();
								try {
									for (NCMessage oldMessage : mNcDialogue.messages()) {
										oldMessage.delete();
									}
									for (NCMessage ncMessage : mDatas) {
										ncMessage.save();
									}
									ActiveAndroid.setTransactionSuccessful();
								} finally {
									ActiveAndroid.endTransaction();
								}
									// The last element of mDatas is the first element of the
									// response array, and it becomes the dialogue's summary text
									// and date.
									mNcDialogue.setLastComent(mDatas.get(mDatas.size()-1).getBody());
									mNcDialogue.setLastDate(mDatas.get(mDatas.size()-1).date);
									mNcDialogue.save();
							}
							// The adapter may not exist yet when the opening load went down the
							// unread path, because initHistoryMessage creates it only when it
							// shows local rows.
							if (groupChatAdapter == null) {
								groupChatAdapter = new GroupChatAdapter(GroupChatActivity.this, mUserName, 1, mDatas,mNcDialogue, GroupChatActivity.this);
								mListView.setAdapter(groupChatAdapter);
							} else {
								groupChatAdapter.notifyDataSetChanged();
							}
							if (jsonArray != null && jsonArray.size() > 0) {
								listView.setSelection(listView.getCount() - 1);
							}
						}
						// Runs only in the success callback. onFailure below only dismisses the
						// dialog, so the pending body stays stored.
						if (!TextUtils.isEmpty(bodyXml)) {
							mNcService.sendGroupMessage(mNcDialogue.getVisitorName(),
									mNcDialogue.getGroupOwnerPk(), App.openfireName,
									mNcDialogue.getGroupCount(), timeXml,
									P.getPrefString(GroupChatActivity.this, "agentName",""), bodyXml,mRoom);
						}
						bodyXml = "";
						timeXml = "";
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
						pd.dismiss();
					}
				});
				break;
			case RE_LOGIN_FAIL :
				T.showShort(GroupChatActivity.this,"重连失败，请重新登录");
				break;
			case LOGIN_SUCCESS :
				// Same reload as the relogin case, but it has no pending message to send
				// afterwards.
				String successgroupid = mRoom.replace("@conference.openfire-test","");
				String successurl = PreferenceConstants.HTTP_OTHER_URL + "getIMGroupRecords/1?groupid="
						+ successgroupid + "&count=30&messageid=";
				successurl += "&operatorname=" + App.openfireName;
				VolleyProxy.serverGet(successurl, new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String response) {
						pd.dismiss();
						JSONArray jsonArray;
						try {
							jsonArray = JSON.parseArray(response);
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						Log.e("获取更多信息",response);
						mDatas.clear();
						if (jsonArray != null && jsonArray.size() > 0) {
							for (int i = 0; i < jsonArray.size(); i++) {
								JSONObject json = jsonArray.getJSONObject(i);
								NCMessage ncMessage = new NCMessage();
								ncMessage.setBody(json.getString("content"));
								ncMessage.setForm(json.getString("from"));
								ncMessage.setFromName(json.getString("nickname"));
								ncMessage.date = new Date(Long.parseLong(json.getString("sendtime")));
								ncMessage.setTimeSpan(json.getString("length"));
								ncMessage.setHasRead("0");
								if(json.get("messageId")!=null) {
									ncMessage.setMessageID(json.getString("messageId"));
								}
								ncMessage.ncDialogue = mNcDialogue;
								if (PictureUtil.isImg(json.getString("content"))) {
									ncMessage.setMsgType("photo");
								} else if(PictureUtil.isMp3(json.getString("content"))){
									ncMessage.setMsgType("audio");
								}else{
									ncMessage.setMsgType("txt");
								}
								mDatas.addFirst(ncMessage);
							}
							if (jsonArray != null && jsonArray.size() > 0) {
								ActiveAndroid.beginTransaction();
								try {
									for (NCMessage oldMessage : mNcDialogue.messages()) {
										oldMessage.delete();
									}
									for (NCMessage ncMessage : mDatas) {
										ncMessage.save();
									}
									ActiveAndroid.setTransactionSuccessful();
								} finally {
									ActiveAndroid.endTransaction();
								}
								mNcDialogue.setLastComent(mDatas.get(mDatas.size()-1).getBody());
								mNcDialogue.setLastDate(mDatas.get(mDatas.size()-1).date);
								mNcDialogue.save();
							}
							if (groupChatAdapter == null) {
								groupChatAdapter = new GroupChatAdapter(GroupChatActivity.this, mUserName, 1, mDatas,mNcDialogue, GroupChatActivity.this);
								mListView.setAdapter(groupChatAdapter);
							} else {
								groupChatAdapter.notifyDataSetChanged();
							}
							if (jsonArray != null && jsonArray.size() > 0) {
								listView.setSelection(listView.getCount() - 1);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
						pd.dismiss();
					}
				});
				break;
			}
		};
	};
	/**
	 * The picture and voice uploads post to the same address. uploadFile tells the two apart
	 * afterwards by checking the returned path for mp3.
	 */
	private String URL_UPLOAD_PICTURE = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/echatManager.do?method=uploadFile&type=2";
	private String URL_UPLOAD_VOICE = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/echatManager.do?method=uploadFile&type=2";

	/* 绑定后台service */
	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			L.d(ImChatActivity.class, "service now disconnected !");
			mNcService.unRegisterConnectionStatusCallback();
			mNcService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast works only for the local binder that NCService returns when bound in the
			// same process.
			mNcService = ((NCService.NCBinder) service).getService();
		}
	};

	/**
	 * 初始化View实例
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		// The layout must be set before init, because init looks up views. Binding is
		// asynchronous, so mNcService is still null while init runs.
		super.onCreate(arg0);
		setContentView(R.layout.activity_group_chat);
		init();
		bindXMPPService();
	}

	private void bindXMPPService() {
		Intent mServiceIntent = new Intent(this, NCService.class);
		// BIND_AUTO_CREATE starts NCService if it is not already running, for as long as this
		// binding lasts.
		bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	private void unbindXMPPService() {
		try {
			// unbindService throws IllegalArgumentException when this connection is not bound, and
			// the catch turns that into a log line.
			unbindService(serviceConnection);
			L.i(ChatActivity.class, "unbind the service ");
		} catch (IllegalArgumentException e) {
			L.e(ChatActivity.class, "Service wasn't bound!");
		}
	}

	/**
	 * The order matters. initTitle sets tvCenter, initView creates pd, and initVars reads mRoom,
	 * and initHistoryMessage needs all three. setUpView, run last, obtains mInputMethodManager and
	 * registers the message receiver.
	 */
	private void init() {
		PathUtil.getInstance().initDirs("nineclient", "any800",
				getApplicationContext());
		EventBus.getDefault().register(this);
		initTitle();
		initView();
		initVars();
		initHistoryMessage();
		setListener();
		setUpView();
	}
	
	/**
	 * Wires the pull-to-refresh list, then chooses the first content. If the stored dialogue has
	 * unread messages, its stored rows are deleted and a page is fetched from the server.
	 * Otherwise the stored rows are shown directly. When no dialogue exists for the room, nothing
	 * is loaded and the title stays unset.
	 */
	private void initHistoryMessage() {
		mListView = (PullToRefreshListView) findViewById(R.id.lv_chat);
		listView = mListView.getRefreshableView();
		
		// Only pulling down from the top is enabled, and that pull loads older messages.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mListView.getRefreshableView().setSelector(com.lannoren.android.R.color.zxjt_bg);
		// 设置下拉刷新文本
		mListView.getLoadingLayoutProxy(true, false).setPullLabel("查看更多消息");
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新…");
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Acts only when the header is shown, which is the top pull allowed by
				// PULL_FROM_START.
				if(mListView.isHeaderShown()) {
					String time = "";
					if(mDatas != null&& mDatas.size()>0 && mDatas.get(0).date != null){
						time = mDatas.get(0).date.getTime()+"";
					}else{
						time = "";
					}
					//取得更多数据(顶部)
					getMoreInfo(false,time);
				}
			}
		});
		
		mDatas = new LinkedList<NCMessage>();
		mNcDialogue = NCDialogue.findByRoom(mRoom);
		if (mNcDialogue != null) {
			// Unread messages mark the stored copy as stale. mDatas is still empty at this point,
			// so getMoreInfo keeps isNeedSave true and the fetched page is saved.
			if(mNcDialogue.getUnRead()!=null && mNcDialogue.getUnRead()>0){
				if(mNcDialogue.messages()!=null){
					for(NCMessage ncMessage : mNcDialogue.messages()){
						ncMessage.delete();
					}
					getMoreInfo(true,"");
				}
			} else {
				// The stored rows are shown in the order messages() returns them, and the list
				// then scrolls to the bottom.
				mDatas.addAll(mNcDialogue.messages());
				groupChatAdapter = new GroupChatAdapter(this, mUserName, 1, mDatas,
						mNcDialogue,this);
				mListView.setAdapter(groupChatAdapter);
				listView.setSelection(listView.getCount() - 1);
			}
			// Opening the room resets its unread count, and the reset is saved whichever branch
			// ran.
			mNcDialogue.setUnRead(0);
			mNcDialogue.save();
			// The title shows the group name followed by its member count in brackets. For
			// example, a group named Sales with 5 members shows "Sales(5)".
			tvCenter.setText(mNcDialogue.getVisitorName()+"("+mNcDialogue.getGroupCount()+")");
		}
	}

	private void initVars() {
		Intent intent = getIntent();
		
		mUserName = P.getPrefString(getApplicationContext(), "userName", "");
		// Every later use of mRoom calls a method on it, so the intent that opens this screen must
		// carry a "room" extra.
		mRoom = intent.getStringExtra("room");
		mVistorID = intent.getStringExtra("vistorID");

		// Shown while sendText or an upload triggers autoRelogin, and dismissed by
		// onReconnectionEvent.
		pdConnection = D.getTransferDialog(this, "xmpp正在重连，请稍等");
	}

	// 初始化标题
	private void initTitle() {
		
		View ivBack = findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 1000 tells the calling screen that the chat was closed with the back
				// arrow.
				setResult(1000);
				hideKeyboard();
				finish();
			}
		});
		View iv_right = findViewById(R.id.iv_right);
		iv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The modify screen receives the room id. Renames come back through
				// onModifyGroupNameEvent and onGroupChatNotifyEvent.
				Intent intent = new Intent(GroupChatActivity.this, GroupChatModifyActivity.class);
				intent.putExtra("room", mRoom);
				startActivity(intent);
			}
		});
		tvCenter = (TextView) findViewById(R.id.tv_center);
	}


	// 初始化按钮,button,下面的布局
	protected void initView() {
		// This one dialog is shared by getMoreInfo and by both reload cases in the handler, and
		// each of their callbacks dismisses it.
		pd = D.getLoadingDialog(this, "XXX", "XXX");
		//按住说话
		mButtonPressToSpeak = findViewById(R.id.btn_press_to_speak);

		mMicImage = (ImageView) findViewById(R.id.mic_image);
		recordingContainer = findViewById(R.id.view_talk);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		// The cast requires the mic image's background in the layout to be an AnimationDrawable.
		// setOneShot(false) makes it loop for the whole recording.
		mAnimationDrawable = (AnimationDrawable) mMicImage.getBackground();
		mAnimationDrawable.setOneShot(false);
		voiceRecorder = new VoiceRecorder(micImageHandler);

		//输入框
		mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
		//语音图标
		mButtonAudio = findViewById(R.id.btn_audio);
		//edittext..
		mEdittextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);

		//发送
		mButtonSend = findViewById(R.id.btn_send);


		mExpressionViewpager = (ViewPager) findViewById(R.id.vPager);
		// 表情图标
		mEmojiIconContainer = (LinearLayout) findViewById(R.id.ll_face_container);

		mBtnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		//表情图标
		mImageViewEmoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);

		mImageViewChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);

		//btn_more
		mButtonMore = (Button) findViewById(R.id.btn_more);


		mMore = findViewById(R.id.more);

		mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
		mImageViewChecked.setVisibility(View.INVISIBLE);

		// 初始化表情
		mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
		// Asking for 20 returns 21 names, because the loop runs from 0 to 20 inclusive. That
		// matches the subList(0, 21) taken for the first grid page.
		mEmojiReslist = getExpressionRes(20); // 返回list集合
		List<View> views = new ArrayList<View>();
		// Only page 1 is built, so the pager holds a single grid.
		View gv1 = getGridChildView(1);
		views.add(gv1);
		mExpressionViewpager.setAdapter(new ExpressionPagerAdapter(views));


		// Focus goes to the surrounding layout rather than the edit text, so the keyboard does not
		// open when the screen appears.
		mEdittextLayout.requestFocus();
		mButtonPressToSpeak.setOnTouchListener(new PressToSpeakListen());

		// 监听文字框
		mEditTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
				} else {
					mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
				}
			}
		});
		mEditTextContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
				mMore.setVisibility(View.GONE);
				mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
				mImageViewChecked.setVisibility(View.INVISIBLE);
				mEmojiIconContainer.setVisibility(View.GONE);
				mBtnContainer.setVisibility(View.GONE);
			}
		});
		mEditTextContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button and the more button trade places. Any text shows send, and an
				// empty box shows more.
				if (!TextUtils.isEmpty(s)) {
					mButtonMore.setVisibility(View.GONE);
					mButtonSend.setVisibility(View.VISIBLE);
				} else {
					mButtonMore.setVisibility(View.VISIBLE);
					mButtonSend.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// 设置监听
	protected void setListener() {
		// view_voice is hidden and gets no listener here, so voice mode is reached through
		// btn_audio.
		mButtonSend.setOnClickListener(this);
		mButtonMore.setOnClickListener(this);
		mButtonAudio.setOnClickListener(this);
		findViewById(R.id.view_camera).setOnClickListener(this);
		findViewById(R.id.view_photo).setOnClickListener(this);
		((LinearLayout)findViewById(R.id.view_voice)).setVisibility(View.GONE);
	}

	// 给控件注册点击事件
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// img_back comes from a different R class than the other ids, which is why it is
			// written with a full package name.
			case com.lannoren.android.R.id.img_back:
				hideKeyboard();
				Intent intent = new Intent(this, MainActivity2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				break;
			case R.id.iv_emoticons_normal: 
				// 点击emoji表情
				mMore.setVisibility(View.VISIBLE);
				mImageViewEmoticonsNormal.setVisibility(View.INVISIBLE);
				mImageViewChecked.setVisibility(View.VISIBLE);
				mBtnContainer.setVisibility(View.GONE);
				mEmojiIconContainer.setVisibility(View.VISIBLE);
				hideKeyboard();
			break;
			case R.id.iv_emoticons_checked: // 点击emoji表情
				mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
				mImageViewChecked.setVisibility(View.INVISIBLE);
				mBtnContainer.setVisibility(View.VISIBLE);
				mEmojiIconContainer.setVisibility(View.GONE);
				mMore.setVisibility(View.GONE);
				break;
			// 点击显示相册图片
			case R.id.btn_more:
				more();
				break;
			// 点击发送按钮(发文字和表情)
			case R.id.btn_send:
				String content = mEditTextContent.getText().toString();
				sendText(content);
				break;
			case R.id.btn_audio: // 发送语音
				setNewModeVoice();
				break;
			case R.id.view_photo: // 选择本地图片
				hideKeyboard();
				selectPicFromLocal();
				break;
			case R.id.view_camera: // 点击照相图标
				hideKeyboard();
				selectPicFromCamera();
				break;
			case R.id.view_voice://点击语音图标
				setNewModeVoice();
				break;
		}
	}

	private void hideKeyboard() {
		// Skips the call when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN.
		// mInputMethodManager is first set in setUpView, so this needs init to have finished.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}

	/**
	 * Ends a recording. A negative y means the finger was released above the top edge of the
	 * button, and the recording is discarded. Otherwise the recorder is stopped and the file is
	 * sent if its length is positive.
	 */
	public void resultRecordVideo(View v, float y) {
		// 松开手指，取消发送
		if (mAnimationDrawable.isRunning()) {
			mAnimationDrawable.stop();
		}
		v.setPressed(false);

		recordingContainer.setVisibility(View.INVISIBLE);

		if (y < 0) {
			voiceRecorder.discardRecording();
		} else {
			// 语音文件
			try {
				// A length of 0 or less counts as too short to send. Any exception from stopping
				// or sending is reduced to a toast.
				int length = voiceRecorder.stopRecoding();
				if (length > 0) {
					sendVoice(voiceRecorder.getVoiceFilePath(),voiceRecorder.getVoiceFileName(mVistorID), Integer.toString(length), false);
				} else {
					Toast.makeText(getApplicationContext(), "语音文件太小",Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e){
				e.printStackTrace();
				Toast.makeText(this,"发送失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Builds smiley resource names for 0 through getSum inclusive. Both branches add the same
	 * prefix, so x = 5 gives "f_static_05" and x = 12 gives "f_static_012".
	 */
	public List<String> getExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		String filename;
		for (int x = 0; x <= getSum; x++) {
			if (x < 10) {
				filename = "f_static_0" + x;
			} else {
				filename = "f_static_0" + x;
			}
			reslist.add(filename);
		}
		return reslist;
	}

	/**
	 * 获取表情的gridview的子view
	 * 
	 * @param i
	 * @return
	 */
	private View getGridChildView(int i) {
		// Page 1 gets the first 21 names and page 2 gets the rest. Either page ends with the
		// delete key, so page 1 has 22 cells.
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(com.lannoren.android.R.id.gridview);
		List<String> list = new ArrayList<String>();
		if (i == 1) {
			List<String> list1 = mEmojiReslist.subList(0, 21);
			list.addAll(list1);
		} else if (i == 2) {
			list.addAll(mEmojiReslist.subList(21, mEmojiReslist.size()));
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
				1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					// A smiley cell's name is looked up as a public static field of SmileUtils.
					// The field's string is turned into smiley text and appended at the end of the
					// input. Any exception, such as a missing field, is swallowed, so that tap
					// does nothing.
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class<?> clz = Class
								.forName("com.dorverix.wechat.chat.utils.SmileUtils");
						Field field = clz.getField(filename);

						mEditTextContent.append(SmileUtils.getSmiledText(
								GroupChatActivity.this,
								(String) field.get(null)));
					} else {
						// The delete key looks back from the cursor to the last '['. If the text
						// from there to the cursor is a known smiley key, the whole token is
						// removed. Otherwise, or when there is no '[', one character is removed.
						// For example, "ab[xy]" with the cursor at 6 removes "[xy]" when "[xy]" is
						// a key.
						if (!TextUtils.isEmpty(mEditTextContent.getText())) {
							int selectionStart = mEditTextContent
									.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = mEditTextContent.getText()
										.toString();
								String tempStr = body.substring(0,
										selectionStart);
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i,
											selectionStart);
									if (SmileUtils.containsKey(cs.toString()))
										mEditTextContent.getEditableText()
												.delete(i, selectionStart);
									else
										mEditTextContent.getEditableText()
												.delete(selectionStart - 1,
														selectionStart);
								} else {
									mEditTextContent.getEditableText().delete(
											selectionStart - 1, selectionStart);
								}
							}
						}
					}
				} catch (Exception e) {
				}

			}
		});
		return view;
	}

	/**
	 * 启动计时器
	 */
	private void start_timer() {
		// Both counters are reset on every press. An existing Timer is reused, and end_timer nulls
		// the Timer after cancelling it, because a cancelled java.util.Timer throws
		// IllegalStateException on schedule.
		start_time_record = 0;
		isSubmit = false;
		if (timer == null) {
			timer = new Timer();
		}

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				start_time_record++;
				// The task runs once a second after a one-second delay, so the countdown hint
				// shows for counts 51 to 59. For example, a count of 55 shows 5 seconds left.
				if (start_time_record < MAX_TIME_RECORD && start_time_record > 50) {
					Log.e("bbbbbbbbbbbbb",start_time_record+"");
					micImageHandler.sendEmptyMessage(LEFT_TIME_SHOW);
				} else if (start_time_record >= MAX_TIME_RECORD) {
					// The timer is cancelled before isSubmit is set and TIME_OUT is posted.
					// TIME_OUT is handled later on the UI thread, which sends the recording.
					end_timer();
					isSubmit = true;
					micImageHandler.sendEmptyMessage(TIME_OUT);
				}
			}
		}, 1000, 1000);
	}

	/**
	 * 计时器停止
	 */
	private synchronized void end_timer() {
		// Synchronized because it is called from the Timer thread when time runs out and from the
		// UI thread on touch events.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 启动照相
	 */
	public void selectPicFromCamera() {
		// The directories are initialised before getImagePath is read. The file name carries the
		// current millis so each shot is unique, and the camera writes its full image to the path
		// in EXTRA_OUTPUT.
		if (!CommonUtils.isExitsSdcard()) {
			T.showShort(this,"未发现存储卡");
			return;
		}
		// 创建一个Intent
		PathUtil.getInstance().initDirs("p1", "p2", this);
		mCameraFile = new File(PathUtil.getInstance().getImagePath(),"ZXJT" + System.currentTimeMillis() + ".jpg");
		mCameraFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mCameraFile)), REQUEST_CODE_CAMERA);
	}
	/**
	 * 选择从本地取图片
	 */
	public void selectPicFromLocal() {
		Intent intent;
		// Below API 19 the generic GET_CONTENT picker is used with an image type. From 19 on, PICK
		// is used on the media store's external images. Both return through REQUEST_CODE_LOCAL.
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	public void setNewModeVoice() {
		// From text mode it hides the keyboard and shows the press-to-speak button. From voice
		// mode it restores focus and the keyboard and shows the text box again.
		if (isText) {
			hideKeyboard();
			mEdittextLayout.setVisibility(View.GONE);
			mButtonPressToSpeak.setVisibility(View.VISIBLE);
			mBtnContainer.setVisibility(View.GONE);
			isText = false;
		} else {
			mEditTextContent.setFocusable(true);
			mEditTextContent.setFocusableInTouchMode(true);
			mEditTextContent.requestFocus();
			mEditTextContent.requestFocusFromTouch();
			showKeyboard();
			mEdittextLayout.setVisibility(View.VISIBLE);
			mButtonPressToSpeak.setVisibility(View.GONE);
			isText = true;
		}
	}

	/**
	 * 发送文字消息
	 * @param content 消息内容
	 */
	private void sendText(String content) {
		// Sends the text only when the network is up, the connection is authenticated and the room
		// reports membership. When not authenticated, the trimmed text is stored and a relogin is
		// started, and the send happens later in RE_LOGIN_SUCCESS.
		if(!N.isNetConnected(this)){
			T.showShort(getApplicationContext(), "当前没有网络！");
			return;
		}

		// Dereferences the bound service, so it relies on onServiceConnected having already run.
		final boolean isLogin = mNcService.isAuthenticated();
		if(!isLogin) {
			App.isLogining = true;
			pdConnection.show();
			mNcService.autoRelogin();
			bodyXml = content.trim();
			timeXml = "";
			return;
		}else {
			Boolean isInroom = mNcService.isInRoom(mRoom);
			mNcService.findMulitUser(mRoom);
			// A null result from isInRoom gives an error toast. false clears the box without
			// sending, and true sends non-blank text after clearing the box.
			if(null==isInroom){
				T.showShort(this,"smack被干掉了");
				return;
			}else if(isInroom){
				if(content.trim().length()>0){
					mEditTextContent.setText("");
					// The message is sent with an empty time span, the trimmed text as body and
					// the agentName preference as the sender's display name.
					mNcService.sendGroupMessage(mNcDialogue.getVisitorName(),
							mNcDialogue.getGroupOwnerPk(), App.openfireName,
							mNcDialogue.getGroupCount(), "",
							P.getPrefString(GroupChatActivity.this, "agentName",""), content.trim(),mRoom);
				}else{
					T.showShort(this,"发送内容不能为空");
				}

			}else{
				mEditTextContent.setText("");
			}
		}

	}

	/**
	 * 发送语音
	 * 
	 * @param filePath
	 * @param voiceFileName
	 * @param length
	 * @param isResend
	 */
	private void sendVoice(String filePath, String voiceFileName,String length, boolean isResend) {
		// The file is uploaded only if it exists. The time span sent is start_time_record, so a
		// recording stopped after twelve ticks is sent as "12".
		File file = new File(filePath);
		if (file.exists()) {
			try {
				uploadFile(filePath, URL_UPLOAD_VOICE,start_time_record+"");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	// 上传文件，成功后把返回的地址作为群消息发送
	public void uploadFile(String path, String url,final String timeSpan) throws Exception {
		File file = new File(path);
		// A missing or zero-length file is skipped silently, so no request is made and no callback
		// runs.
		if(file.exists()&&file.length()>0){
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params =new RequestParams();
			params.put("uploadfile", file);
			client.post(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						//上传的图片，语音的地址
						String s = new String(responseBody,"UTF-8");
						// The body is the text after the first '|' in the response. For example,
						// "ok|path/a.mp3" gives "path/a.mp3". With no '|', indexOf returns -1 and
						// the whole response is kept.
						String body = s.substring(s.indexOf("|") + 1);
						//判断类型是图片还是语音
						String type = "photo";
						if(PictureUtil.isMp3(body)){
							type ="audio";
						}

						String time = "";
						// Only audio carries a time. A span of "0" is sent as "1", and photos send
						// an empty time.
						if(type.equals("audio")){
							//传递进来的时间
							if(timeSpan.equals("0")){
								time = 1+"";
							}else{
								time = timeSpan;
							}
						}
						boolean isLogin = mNcService.isAuthenticated();
						// Follows the same relogin path as sendText. The uploaded path and time
						// are stored so that RE_LOGIN_SUCCESS can send them once reconnected.
						if(!isLogin) {
							App.isLogining = true;
							pdConnection.show();
							mNcService.autoRelogin();
							bodyXml = body;
							timeXml = time;
							return;
						}
						Boolean isInroom = mNcService.isInRoom(mRoom);
						if(null==isInroom){
							T.showShort(GroupChatActivity.this,"smack被干掉了");
							return;
						}else if(isInroom){
							mNcService.sendGroupMessage(mNcDialogue.getVisitorName(),
									mNcDialogue.getGroupOwnerPk(), App.openfireName,
									mNcDialogue.getGroupCount(), time,
									P.getPrefString(GroupChatActivity.this, "agentName",""), body,mRoom);
						}else{
							T.showShort(GroupChatActivity.this,"你不在房间");
						}

						L.e("上传成功 : " + body);

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					L.d("上传成功");
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  byte[] responseBody, Throwable error) {
					L.e("上传失败");
				}

				@Override
				public void onProgress(long bytesWritten, long totalSize) {
					super.onProgress(bytesWritten, totalSize);
					// Turns the bytes written into a percentage. For example, 512 of 2048 bytes
					// gives 25.
					int i = (int) ((bytesWritten * 1.0 / totalSize) * 100);
				};

				@Override
				public void onRetry(int retryNo) {
					super.onRetry(retryNo);
				}

			});
		}
	}
	/**
	 * 显示软键盘
	 */
	private void showKeyboard() {
		mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		mInputMethodManager.showSoftInput(mEditTextContent,InputMethodManager.SHOW_FORCED);
	}

	@SuppressWarnings("deprecation")
	private void setUpView() {
		// A static handle to the latest instance, cleared again in onDestroy.
		mActivityInstance = this;
		mImageViewEmoticonsNormal.setOnClickListener(this);
		mImageViewChecked.setOnClickListener(this);
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// The keyboard stays hidden on entry. hideKeyboard checks the window's soft input mode
		// before it asks the input manager to hide the keyboard.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mNewMessageReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("any800.group.newMessage");
		intentFilter.setPriority(5);
		// Only senders holding NCService.CHAT_BROADCAST_PERMISSION can deliver to this receiver.
		// The priority counts only for ordered broadcasts. onDestroy unregisters it.
		registerReceiver(mNewMessageReceiver, intentFilter, NCService.CHAT_BROADCAST_PERMISSION, null);
	}

	// 接收消息
	private class NewMessageBroadcastReceiver extends
			BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			//获取传递过来的消息ID，从数据库加载消息
			Long messageID = intent.getLongExtra("messageID", 0);
			NCMessage msg = NCMessage.load(NCMessage.class, messageID);
			if (msg == null) {
				LogUtils.e(TAG, "[NewMessage] message load exception");
			} else {
				// Only messages from this room, compared without regard to case, are appended. The
				// id scan keeps a message that is already listed from being added twice.
				if (mRoom.equalsIgnoreCase(msg.ncDialogue.getRoom())) {
					boolean isAdd=false;
					for(NCMessage ncMessage : mDatas){
						if(messageID.equals(ncMessage.getId())){
							isAdd = true;
							break;
						}
					}
					if(!isAdd)
						mDatas.add(msg);
				}
				L.d(ChatActivity.class,NCMessage.load(NCMessage.class, messageID).ncDialogue.getRoom());
				// The refresh, the scroll to the bottom and the EventBus post run for any loaded
				// message, including those from other rooms.
				if (groupChatAdapter != null) {
					groupChatAdapter.notifyDataSetChanged();
				}
				listView.setSelection(listView.getCount() - 1);
				EventBus.getDefault().post(new FinishDialogActivityAndRefreshDiaglogFragment());
			}
		}
	}




	/**
	 * 长按说话
	 */
	class PressToSpeakListen implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On press, the mic animation and timer start before the recorder. If recording fails,
			// both are undone and false is returned, so this listener receives no more events for
			// that gesture.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getY();
					if (!CommonUtils.isExitsSdcard()) {
						T.showShort(getApplicationContext(), "发送语音需要SD卡支持！");
						return false;
					}
					mAnimationDrawable.start();
					start_timer();
					try {
						v.setPressed(true);
						// Any voice message still playing is stopped before recording starts.
						if (VoicePlayClickListener.isPlaying)
							VoicePlayClickListener.currentPlayListener.stopPlayVoice();
						recordingContainer.setVisibility(View.VISIBLE);
						recordingHint.setText("手指上滑取消发送");
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
						voiceRecorder.startRecording(null, mVistorID,getApplicationContext());
					} catch (Exception e) {
						e.printStackTrace();
						v.setPressed(false);
						if (voiceRecorder != null){ voiceRecorder.discardRecording(); }

						recordingContainer.setVisibility(View.INVISIBLE);
						end_timer();
						T.showLong(getApplicationContext(), "语音发送失败");
						return false;
					}
					return true;
				case MotionEvent.ACTION_MOVE:
					// Sliding more than 150 px above the press point only changes the hint.
					// Whether the recording is discarded is decided at ACTION_UP, from a negative
					// y, meaning the finger is above the button's top edge.
					if(x-event.getY()>150){
						recordingHint.setText("松开取消发送");
						recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
					}else{
						// Shows the same countdown as LEFT_TIME_SHOW while the finger is inside
						// the threshold.
						if (start_time_record < MAX_TIME_RECORD && start_time_record > 50) {
							recordingHint.setText("还可以说" + (MAX_TIME_RECORD - start_time_record) + "秒");
						} else{
							recordingHint.setText("向上滑动取消");
						}
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
					}
					return true;
				case MotionEvent.ACTION_UP:
					// isSubmit is true once the timer has reached 60 seconds, nulled itself and
					// already sent the recording, so this release is ignored rather than sending
					// it twice.
					if(!isSubmit){
						end_timer();
						resultRecordVideo(v, event.getY());
					}
					return true;
				default:
					// Any other action, such as ACTION_CANCEL, stops the timer and discards the
					// recording without sending.
					end_timer();
					recordingContainer.setVisibility(View.INVISIBLE);
					if (voiceRecorder != null){ voiceRecorder.discardRecording();}
					return false;
			}
		}
	}


	@Override
	protected void onDestroy() {
		// Clears the room marker that onResume sets while this screen is in front.
		App.groupRoom=null;
		if (mActivityInstance == this) {
			mActivityInstance = null;
		}
		// Sends the leave report and posts a ChatEvent for this room before the service and
		// receivers are released.
		sendTime();
		ChatEvent event = new ChatEvent();
		event.setRoomID(mRoom);
		EventBus.getDefault().post(event);
		unbindXMPPService();
		// The receiver must be unregistered here because setUpView registered it, and the EventBus
		// registration from init is undone the same way.
		unregisterReceiver(mNewMessageReceiver);
		EventBus.getDefault().unregister(this);
		if (groupChatAdapter != null){
			// The adapter's media player is stopped and released so audio does not keep playing
			// after the screen closes.
			groupChatAdapter.stopMedia();
			groupChatAdapter.mediaRelease();
		}
		Log.e("ChatActivity","onDestroy");
		super.onDestroy();
	}

	/**
	 * 清空消息事件
	 *
	 * @param event
	 */
	@Subscribe
	public void onGroupClearEvent(GroupClearEvent event) {
		// Empties only the in-memory list shown on screen. Stored rows are not touched here.
		mDatas.clear();
		groupChatAdapter.notifyDataSetChanged();
	}
	
	public void more() {
		//显示表情的图片，若隐藏，那么就显示。如果显示，再点击图片，
		if (mMore.getVisibility() == View.GONE) {
			hideKeyboard();
			mMore.setVisibility(View.VISIBLE);
			mBtnContainer.setVisibility(View.VISIBLE);
			mEmojiIconContainer.setVisibility(View.GONE);
		} else {
			//表情表示的也显示出来
			if (mEmojiIconContainer.getVisibility() == View.VISIBLE) {
				mEmojiIconContainer.setVisibility(View.GONE);
				mBtnContainer.setVisibility(View.VISIBLE);
				mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
				mImageViewChecked.setVisibility(View.INVISIBLE);
			} else {
				mMore.setVisibility(View.GONE);
			}
			mEdittextLayout.setVisibility(View.VISIBLE);
			mButtonPressToSpeak.setVisibility(View.GONE);
			isText = true;
		}
	}

	@Override
	public void receiveAndPlayAudio(final int position, final int currentIndex,final boolean hasDown,MediaPlayer mMediaPlayer) {
		// Marks the tapped row read, then handles three cases. If the same voice is playing, it
		// stops. If another voice is playing, or none is, the old row's animation stops and the
		// new row's starts. If the file is not downloaded, it is fetched and then played through
		// PLAY_VIDEO. When hasDown is true, this method only updates the read flag and the
		// animations.
		mDatas.get(position).setHasRead("1");
		final String httpPath;
		final String localPath;
		if(listView!=null){
			int firstPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			//mMediaPlayer不为空，在播放
			if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
				//点击的是同一个的时候
				if(position == currentIndex){
					//如果当前在界面上，关闭显示的动画的效果
					if(currentIndex >= firstPosition && currentIndex < lastPosition){
						// getChildAt counts only rows on screen, starting at the first visible
						// one. The +1 steps past the header row the pull-to-refresh list places
						// before the messages, so the message at lastPosition - 1 is the last on
						// screen. The range check leaves rows off screen alone, since they have no
						// child view.
						View itemView = listView.getChildAt(currentIndex - firstPosition+1);
						ImageView iv_audio_anim =(ImageView) itemView.findViewById(R.id.iv_audio_anim);
						animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
						// selectDrawable(0) rewinds the animation to its first frame, so the
						// stopped row shows a still icon rather than a mid-animation frame.
						if (animationDrawable.isRunning()) {
							animationDrawable.stop();
							animationDrawable.selectDrawable(0);
						}
					}
					mMediaPlayer.stop();
				}else{
					//不是同一个语音，停止上一个语音，现在继续播这个语音
					//先关闭前面的动画
					if(currentIndex >= firstPosition && currentIndex < lastPosition){
						View itemView = listView.getChildAt(currentIndex - firstPosition+1);
						ImageView iv_audio_anim =(ImageView) itemView.findViewById(R.id.iv_audio_anim);
						animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
						if (animationDrawable.isRunning()) {
							animationDrawable.stop();
							animationDrawable.selectDrawable(0);
						}
					}
					//选中当前要播放的动画
					if(position >= firstPosition && position < lastPosition){
						View playView = listView.getChildAt(position - firstPosition+1);
						// The unread dot is hidden as playback starts. The null check covers rows
						// whose layout has no dot.
						ImageView iv_video = (ImageView) playView.findViewById(R.id.iv_unread);
						if(iv_video!=null){
							iv_video.setVisibility(View.GONE);
						}
						ImageView iv_audio_anim =(ImageView) playView.findViewById(R.id.iv_audio_anim);
						animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
						animationDrawable.start();
					}
					// Without a network, the new animation is stopped again and a toast is shown.
					// Nothing is downloaded.
					if(!hasDown){
						if(!N.isNetConnected(this)){
							if (animationDrawable.isRunning()) {
								animationDrawable.stop();
								animationDrawable.selectDrawable(0);
							}
							T.showShort(this,"当前没有网络");
						}else{
							// The URL runs from the first "http" in the body to the end of the
							// first ".mp3", where the +4 keeps the extension. The local file is
							// stored under the voice directory with the URL's last path segment as
							// its name, so ".../v/abc.mp3" becomes "abc.mp3".
							httpPath =  mDatas.get(position).getBody().substring(mDatas.get(position).getBody().indexOf("http"),mDatas.get(position).getBody().indexOf(".mp3")+4);
							String fileName=httpPath.substring(httpPath.lastIndexOf('/')+1);
							localPath = PathUtil.getInstance().getVoicePath() +"/"+ fileName;
							Log.e("httpPath mp3",httpPath);
							Log.e("localPath mp3",localPath);
							// The download runs off the UI thread. A state of 0 counts as success,
							// and both outcomes are posted to micImageHandler so the UI work runs
							// on the main thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									int state = FileUtils.download(httpPath,localPath);
									Log.e("download result",state+"");
									if(state==0){
										//在这儿加入文件路径
										mDatas.get(position).setLocalFile(localPath);
										Message msg = micImageHandler.obtainMessage();
										Bundle bundle = new Bundle();
										bundle.putString("filePath", localPath);
										msg.arg1 = currentIndex;
										msg.arg2 = position;
										msg.setData(bundle);
										msg.what = PLAY_VIDEO;
										micImageHandler.sendMessage(msg);
									}else{
										Message msg = micImageHandler.obtainMessage();
										// On failure, arg1 carries the row position so the
										// DOWN_FAIL handler can stop that row's animation.
										msg.arg1 = position;
										msg.what = DOWN_FAIL;
										micImageHandler.sendMessage(msg);
									}
								}
							}).start();
						}
					}
				}
			}else{
				//关闭上一个的动画
				if(currentIndex >= firstPosition && currentIndex < lastPosition){
					View itemView = listView.getChildAt(currentIndex - firstPosition+1);
					ImageView iv_audio_anim =(ImageView) itemView.findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
						animationDrawable.selectDrawable(0);
					}
				}
				if(position >= firstPosition && position < lastPosition){
					View playView = listView.getChildAt(position - firstPosition+1);
					ImageView iv_video = (ImageView) playView.findViewById(R.id.iv_unread);
					if(iv_video!=null){
						iv_video.setVisibility(View.GONE);
					}
					ImageView iv_audio_anim =(ImageView) playView.findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					animationDrawable.start();
				}
				if(!hasDown){
					// Same download path as the branch above, used when nothing was playing before
					// the tap.
					if(!N.isNetConnected(this)){
						if (animationDrawable.isRunning()) {
							animationDrawable.stop();
							animationDrawable.selectDrawable(0);
						}
						T.showShort(this,"当前没有网络");
					}else{
						httpPath =  mDatas.get(position).getBody().substring(mDatas.get(position).getBody().indexOf("http"),mDatas.get(position).getBody().indexOf(".mp3")+4);
						String fileName=httpPath.substring(httpPath.lastIndexOf('/')+1);
						localPath = PathUtil.getInstance().getVoicePath() +"/"+ fileName;
						Log.e("httpPath mp3",httpPath);
						Log.e("localPath mp3",localPath);
						new Thread(new Runnable() {
							@Override
							public void run() {
								int state = FileUtils.download(httpPath,localPath);
								Log.e("download result",state+"");
								if(state==0){
									//在这儿加入文件路径
									mDatas.get(position).setLocalFile(localPath);
									Message msg = micImageHandler.obtainMessage();
									Bundle bundle = new Bundle();
									bundle.putString("filePath", localPath);
									msg.arg1 = currentIndex;
									msg.arg2 = position;
									msg.setData(bundle);
									msg.what = PLAY_VIDEO;
									micImageHandler.sendMessage(msg);
								}else{
									Message msg = micImageHandler.obtainMessage();
									msg.arg1 = position;
									msg.what = DOWN_FAIL;
									micImageHandler.sendMessage(msg);
								}
							}
						}).start();
					}
				}
			}
		}
	}



	@Override
	public void startAnim(int position, int currentIndex,MediaPlayer mMediaPlayer) {
		if(listView!=null){
			int firstPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			if(mMediaPlayer!=null){
				Log.e("mMediaPlayer",mMediaPlayer.isPlaying()+"");
			}
			//mMediaPlayer不为空，在播放
			if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
				//点击的是同一个的时候
				if(position == currentIndex){
					//如果当前在界面上，关闭显示的动画的效果
					if(currentIndex >= firstPosition && currentIndex < lastPosition){
						View itemView = listView.getChildAt(currentIndex - firstPosition+1);
						ImageView iv_audio_anim =(ImageView) itemView.findViewById(R.id.iv_audio_anim);
						animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
						if (animationDrawable.isRunning()) {
							animationDrawable.stop();
							animationDrawable.selectDrawable(0);
						}
					}
					// Tapping the row that is already playing stops the player as well as the
					// animation.
					mMediaPlayer.stop();
				}else{
					//不是同一个语音，停止上一个语音，现在继续播这个语音
					//先关闭前面的动画
					if(currentIndex >= firstPosition && currentIndex < lastPosition){
						View itemView = listView.getChildAt(currentIndex - firstPosition+1);
						ImageView iv_audio_anim =(ImageView) itemView.findViewById(R.id.iv_audio_anim);
						animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
						if (animationDrawable.isRunning()) {
							animationDrawable.stop();
							animationDrawable.selectDrawable(0);
						}
					}
					//选中当前要播放的动画
					if(position >= firstPosition && position < lastPosition){
						View playView = listView.getChildAt(position - firstPosition+1);
						ImageView iv_audio_anim =(ImageView) playView.findViewById(R.id.iv_audio_anim);
						animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
						animationDrawable.start();
					}
				}
			}else{

				//关闭上一个的动画
				if(currentIndex >= firstPosition && currentIndex < lastPosition){
					View itemView = listView.getChildAt(currentIndex - firstPosition+1);
					ImageView iv_audio_anim =(ImageView) itemView.findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
						animationDrawable.selectDrawable(0);
					}
				}
				if(position >= firstPosition && position < lastPosition){
					View playView = listView.getChildAt(position - firstPosition+1);
					ImageView iv_audio_anim =(ImageView) playView.findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					animationDrawable.start();
				}
			}
		}
	}

	@Override
	public void stopAnim(int currentIndex) {
		if(mListView!=null){
			// Rows outside the visible range are skipped, because only rows on screen have a child
			// view whose animation can be stopped.
			int firstPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			if(currentIndex >= firstPosition && currentIndex < lastPosition){
				View itemView = listView.getChildAt(currentIndex - firstPosition+1);
				ImageView iv_audio_anim =(ImageView) itemView.findViewById(R.id.iv_audio_anim);
				animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
					animationDrawable.selectDrawable(0);
				}
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A gallery pick is handled only on RESULT_OK and only when the intent carries a URI.
		super.onActivityResult(requestCode, resultCode, data);
		//获取选择图片
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_LOCAL:// 发送本地图片
					if (data != null) {
						Uri selectedImage = data.getData();
						if (selectedImage != null) {
							L.d("选择的图片:" + selectedImage.getPath());
							try {
								sendPicByUri(selectedImage);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					break;
				default:
					break;
			}
		}
		// A camera result is matched by its request code and the stored file, and that file is
		// then compressed and uploaded.
		if (requestCode == REQUEST_CODE_CAMERA && mCameraFile != null) { // 发送照片
			try {
				sendPicture(mCameraFile.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void sendPicByUri(Uri selectedImage) {
		Cursor cursor = getContentResolver().query(selectedImage, null, null,
				null, null);
		String st8 = "找不到图片";
		if (cursor != null) {
			String picturePath = FileUtils.dataPath(cursor);
			// The literal string "null" is treated like a missing path, and both show the same
			// centred toast.
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendPicture(picturePath);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendPicture(file.getAbsolutePath());
		}
	}

	/**
	 * 压缩图片后上传并发送
	 */
	private void  sendPicture(String filePath){
		String fileName;
		L.d("本地文件路径:"+filePath);
		// A source already inside the image directory gets a random UUID name with its original
		// extension. Without it, the compressed copy would be written over its own source. Other
		// files keep their name, so "/a/b/pic.jpg" becomes "pic.jpg".
		if(filePath.contains(PathUtil.getInstance().getImagePath()+"")){
			fileName =  UUID.randomUUID()+filePath.substring(filePath.lastIndexOf("."));
		}else{
			fileName = filePath.substring(filePath.lastIndexOf("/")+1);
		}
		Log.e("filename",fileName);
		String compressPath =  PathUtil.getInstance().getImagePath() +"/"+fileName;
		Log.e("文件压缩的路径",compressPath);
		boolean compressed = false;
		try {
			//不读取GIF图片
			if(filePath.endsWith(".gif")||filePath.endsWith(".GIF")){
				T.showShort(this,"本产品暂不支持gif");
			}else{
				compressed = ImageCompressUtils.saveBitmap(ImageCompressUtils.getSmallBitmap(filePath), compressPath);
				// The upload starts only after saveBitmap reports success, and it sends the
				// compressed copy with an empty time span.
				if(compressed){
					uploadFile(compressPath,URL_UPLOAD_PICTURE,"");
				}
			}

		} catch (Exception e ) {
			e.printStackTrace();
			Log.e("文件压缩错误的原因",e.toString());
		}
	}
	@Subscribe
	public void onModifyGroupNameEvent(ModifyGroupNameEvent event) {
		tvCenter.setText(event.getName());
	}

	/**
	 * 离开房间该操作
	 *
	 * @param event
	 */
	@Subscribe
	public void onGroupChatNotifyEvent(GroupChatNotifyEvent event) {
		// Types "1" and "2" close this screen only when the event names this room, and navigation
		// returns to the main screen with the activities above it cleared. Type "4" renames the
		// title, and other types are ignored.
		if(event.getType().equals("2")||event.getType().equals("1")){//解散群或者不是群主删除群
			Log.e("room",mRoom);
			Log.e("room",event.getRoom());
			if(event.getRoom().equals(mRoom)){
				Intent intent = new Intent(this,MainActivity2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		} else if(event.getType().equals("4")){//修改群名称
			tvCenter.setText(event.getGroupName());
			T.showShort(this,"群名称改为" + event.getGroupName());
		}
	}
	@Override
	protected void onResume() {
		// Set while this screen is in front, and cleared in onDestroy.
		App.groupRoom = mRoom;
		sendTime();
		super.onResume();
	}


	/**
	 * A fire-and-forget GET with empty callbacks that reports a leave time for this operator and
	 * group. onResume and onDestroy both call it.
	 */
	private void sendTime(){
		String groupid = mRoom.replace("@conference.openfire-test","");
		String url = PreferenceConstants.HTTP_OTHER_URL + "saveBehaviorTime/1?"+"operatorname="+App.openfireName+ "&groupid=" + groupid+ "&type=leave";
		VolleyProxy.serverGet(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}

	/**
	 * Fetches 10 records. The messageid parameter is the id of the first message in mDatas, and it
	 * stays empty when the list is empty or that id is blank. The time argument does not change
	 * the request.
	 */
	private void getMoreInfo(final boolean isFirst,String time) {
		// Once the list already has messages, later pages are no longer saved, as described at
		// isNeedSave.
		if(mDatas != null && mDatas.size()>0){
			isNeedSave = false;
		}
		pd.show();
		String groupid = mRoom.replace("@conference.openfire-test","");
		String url = PreferenceConstants.HTTP_OTHER_URL + "getIMGroupRecords/1?groupid="+ groupid + "&count=10&messageid=";
		if(mDatas != null && mDatas.size()>0 && !TextUtils.isEmpty(mDatas.get(0).getMessageID())){
			url += mDatas.get(0).getMessageID();
		}
		url += "&operatorname=" + App.openfireName;
		VolleyProxy.serverGet(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				// Ends the pull-to-refresh animation on both success and failure, so the header
				// does not stay stuck.
				mListView.onRefreshComplete();
				pd.dismiss();
				JSONArray jsonArray;
				try {
					jsonArray = JSON.parseArray(response);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}
				Log.e("获取更多信息",response);
				if (jsonArray != null && jsonArray.size() > 0) {
					for (int i = 0; i < jsonArray.size(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						NCMessage ncMessage = new NCMessage();
						ncMessage.setBody(json.getString("content"));
						ncMessage.setForm(json.getString("from"));
						ncMessage.setFromName(json.getString("nickname"));
						ncMessage.date = new Date(Long.parseLong(json.getString("sendtime")));
						ncMessage.setTimeSpan(json.getString("length"));
						ncMessage.setHasRead("0");
						if(json.get("messageId")!=null) {
							ncMessage.setMessageID(json.getString("messageId"));
						}
						ncMessage.ncDialogue = mNcDialogue;
						if (PictureUtil.isImg(json.getString("content"))) {
							ncMessage.setMsgType("photo");
						} else if(PictureUtil.isMp3(json.getString("content"))){
							ncMessage.setMsgType("audio");
						}else{
							ncMessage.setMsgType("txt");
						}
						// Each fetched page is prepended, so older records appear above the rows
						// already shown.
						mDatas.addFirst(ncMessage);
					}
				}else{
					// An empty page is silent on the opening load. On a pull, it shows a toast
					// saying the history is complete.
					if(isFirst){
					}
					else {
						T.showShort(GroupChatActivity.this, "历史记录已经获取完毕");
					}
				}

				if(isNeedSave){
					if (jsonArray != null && jsonArray.size() > 0) {
						ActiveAndroid.beginTransaction();
						try {
							// Saves every message in mDatas in one transaction. With
							// ActiveAndroid, save() on a row that is already stored updates it
							// instead of inserting a copy.
							for (NCMessage ncMessage : mDatas) {
								ncMessage.save();
							}
							ActiveAndroid.setTransactionSuccessful();
						} finally {
							ActiveAndroid.endTransaction();
						}
						mNcDialogue.setLastComent(mDatas.get(mDatas.size()-1).getBody());
						mNcDialogue.setLastDate(mDatas.get(mDatas.size()-1).date);
						mNcDialogue.save();
					}
				}
				if (groupChatAdapter == null) {
					groupChatAdapter = new GroupChatAdapter(GroupChatActivity.this, mUserName, 1, mDatas,mNcDialogue, GroupChatActivity.this);
					mListView.setAdapter(groupChatAdapter);
				} else {
					groupChatAdapter.notifyDataSetChanged();
				}
				// Scrolls to the bottom after any non-empty page, including older pages loaded by
				// a pull.
				if (jsonArray != null && jsonArray.size() > 0) {
					listView.setSelection(listView.getCount() - 1);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				mListView.onRefreshComplete();
				pd.dismiss();
			}
		});
	}

	@Subscribe
	public void onReconnectionEvent(ReConnectionEvent event) {
		// Dismisses the reconnect dialog in both cases, then passes the outcome to micImageHandler
		// so the reload and the pending send run on its thread.
		if(event.getEventType() == ReConnectionEvent.ReConnectionEventType.RE_LOGIN_SUCCESS ){
			Log.e("11111111111111111111", "登录成功");
			pdConnection.dismiss();
			micImageHandler.sendEmptyMessage(RE_LOGIN_SUCCESS);
		}else{
			Log.e("22222222222222222222", "登录失败，请重新登录");
			pdConnection.dismiss();
			micImageHandler.sendEmptyMessage(RE_LOGIN_FAIL);
		}
	}

	@Subscribe
	public void onLogin(LoginEvent event) {
		Log.e("调用成功","success");
		// Only a successful login triggers the reload, and any other login event is ignored.
		if(event.getEventType() == LoginEvent.LoginEventType.LOGIN_SUCCESS){
			micImageHandler.sendEmptyMessage(LOGIN_SUCCESS);
		}
	}
}
