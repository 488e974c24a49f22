/*
 * Runs the agent's chat screen for one visitor room: it loads that room's stored dialogue into a
 * list, binds NCService to send messages, and listens for broadcasts that carry incoming messages
 * or prestored reply text. The inputs are typed text, emoji, gallery or camera pictures, and
 * press-and-hold voice clips. Pictures and voice are first posted over HTTP, and the server's
 * reply path is wrapped in an HTML body that the service sends to the room. The shared mDatas list
 * backs ChatAdapter_new, so the receivers append to it and then refresh the adapter. Timer and
 * download threads hand their results back through micImageHandler, and the activity also acts as
 * the adapter's callback for audio playback, video playback and thumbnail loading.
 */
package com.nc.any800.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.repository.file.GlideService;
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
import com.nc.any800.adapter.ChatAdapter_new;
import com.nc.any800.event.ACKEvent;
import com.nc.any800.event.ChatEvent;
import com.nc.any800.event.FinishDialogActivityAndRefreshDiaglogFragment;
import com.nc.any800.model.Agent;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.service.IConnectionStatusCallback;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.BitmapUtil;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.ImageCompressUtils;
import com.nc.any800.utils.L;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PathUtil;
import com.nc.any800.utils.T;
import com.nc.any800.utils.VoiceRecorder;
import com.nc.any800.widget.PopMenu;
import com.nc.any800.widget.VoicePlayClickListener;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天界面
 */
@Deprecated
public class ChatActivity_new extends BaseActivity implements IConnectionStatusCallback, View.OnClickListener, ChatAdapter_new.UpdateUnReadListener {
	
	// 记录播放动画的控件
	AnimationDrawable animationDrawable;
	/**
	 * Set in setUpView and cleared in onDestroy only while it still refers to this instance, so
	 * other code can reach the open chat screen through this static field.
	 */
	public static ChatActivity_new mActivityInstance;

	/**
	 * Emoji resource names built by getExpressionRes; getGridChildView takes the first 21 of them
	 * for the single emoji page.
	 */
	private List<String> mEmojiReslist;

	private Agent mAgent;
	/**
	 * Both receivers are registered in setUpView and unregistered in onDestroy, so each must be
	 * created before onDestroy runs.
	 */
	private NewMessageBroadcastReceiver mNewMessageReceiver;
	private PrestoreBroadcastReceiver mPrestoreReceiver;

	private Button mButtonMore;

	private TimerTask task;
	private Timer timer; // 用以计时

	private InputMethodManager mInputMethodManager;

	/**
	 * Backing list handed to mChatAdapter. New rows appear by adding here and calling
	 * notifyDataSetChanged, and the positions the adapter passes back index into this list.
	 */
	private List<NCMessage> mDatas;
	private AsyncHttpClient mHttpClient;

	private ImageView mImageViewEmoticonsNormal;
	private ImageView mImageViewChecked;

	private RelativeLayout mEdittextLayout;
	private LinearLayout mEmojiIconContainer;
	private LinearLayout mBtnContainer;
	private ViewPager mExpressionViewpager;
	private View mButtonSetModeKeyboard;
	private View mButtonSend;
	private View mButtonPressToSpeak;

	private ListView mListView;
	private PasteEditText mEditTextContent;
	private ChatAdapter_new mChatAdapter;

	/**
	 * Acquired when a voice recording starts and released by resultRecordVideo or by the path that
	 * handles a failed start.
	 */
	private PowerManager.WakeLock mWakeLock;
	private View recordingContainer;
	private TextView recordingHint;
	private VoiceRecorder voiceRecorder;

	private String mRoom;
	/**
	 * Passed to VoiceRecorder to name the recorded file; the offline branch of the new-message
	 * receiver overwrites it with the visitorId extra.
	 */
	private String mVistorID;
	private NCDialogue mNcDialogue;
	private View mMore;
	
	/**
	 * Mic animation in the recording overlay; animationDrawable is the separate field that holds
	 * the most recently touched message row's animation.
	 */
	private AnimationDrawable mAnimationDrawable;
	private ImageView mMicImage;
	private String mUserName;
	/**
	 * Null until serviceConnection reports the binding, and null again after a disconnect;
	 * sendText checks it before use.
	 */
	private NCService mNcService;
	/**
	 * Target file handed to the camera in selectPicFromCamera and read back in onActivityResult.
	 */
	private File mCameraFile;
	private PopMenu mPopMenu;
	/**
	 * True while the text bar is shown and false while the press-to-speak button replaces it; only
	 * setNewModeVoice flips it.
	 */
	private boolean isText = true;
	public static final int REQUEST_CODE_LOCAL = 19;// 相册
	public static final int REQUEST_CODE_CAMERA = 18;// 相机
	public static final int REQUEST_CODE_SELECT_FILE = 24;
	// 上传的接口
	private String URL_UPLOAD_PICTURE = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/echatManager.do?method=uploadFile&type=2";
	/**
	 * Both upload URLs are built from the same server host with the same query, so pictures and
	 * voice go to one endpoint. uploadFile tells them apart afterwards by whether the reply
	 * contains .mp3.
	 */
	private String URL_UPLOAD_VOICE = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/echatManager.do?method=uploadFile&type=2";


	/**
	 * Recording stops after this many timer ticks; with TIME_SHOW at 1000 ms, that is 10 seconds.
	 */
	private static final int MAX_TIME_RECORD = 10; 			   // 最大录音时间
	private static final int TIME_SHOW = 1000;
	/**
	 * Tick counter for the current recording. start_timer resets it to 0 and each tick adds 1, and
	 * uploadFile reads it as the timeSpan of whatever it sends next. It holds 60 only until the
	 * first recording starts.
	 */
	private int start_time_record = 60;		// 开始计时时间
	/**
	 * Set by the timer thread when it has ended the recording itself, so that the later ACTION_UP
	 * does not end it a second time; start_timer clears it.
	 */
	private boolean isSubmit = false;							// 是否已经录完成了
	/**
	 * what codes for micImageHandler; they only need to differ from each other.
	 */
	private final int LEFT_TIME_SHOW = 1005;
	private final int TIME_OUT = 1001;
	private final int DOWN_SUCCESS = 1002;
	private final int DOWN_FAIL = 1003;
	private final int PLAY_VIDEO = 1004;
	/**
	 * Created on the main thread as a field of the activity, so messages posted from the recording
	 * timer and from the download threads are handled on the UI thread, where views may be
	 * touched.
	 */
	private final Handler micImageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TIME_OUT:
				// A y of 1 is not negative, so resultRecordVideo stops the clip and sends it
				// instead of discarding it.
				resultRecordVideo(mButtonPressToSpeak, 1);
				break;
			case DOWN_SUCCESS:
				updateItem(msg.arg1);
				break;
			case DOWN_FAIL:
				Log.e("download fail", "下载失败");
				T.showShort(ChatActivity_new.this, R.string.download_error);
				// downAndSave reports failures with arg1 = -1, which means there is no row
				// animation to stop; receiveAndPlayAudio sends the row position here.
				if (msg.arg1 != -1) {
					stopAnim(msg.arg1);
				}
				break;
			case PLAY_VIDEO:
				Bundle result = msg.getData();
				String data = result.getString("filePath");
				// arg2 carries the list position of the message whose file was just downloaded;
				// the adapter marks that row as current before playing the local file.
				int position = msg.arg2;
				mChatAdapter.setCurrent(position);
				mChatAdapter.playAudio(data);
				break;
			// 通过消息来改变录制UI
			case LEFT_TIME_SHOW:
				Log.e("按下去的时候显示语音","显示结果");
				// Shown from the 6th to the 9th tick; at tick 7 the hint reads 10 - 7 = 3 seconds
				// left.
				recordingHint.setText("还可以说"+ (MAX_TIME_RECORD - start_time_record) + "秒"); 
				break;
			}
		}
	};
	
	/**
	 * Binding is asynchronous: mNcService is set only when onServiceConnected runs, some time
	 * after bindXMPPService returns.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			L.d(ChatActivity_new.class, "service now disconnected !");
			mNcService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mNcService = ((NCService.NCBinder) (service)).getService();
		}
	};

	/**
	 * init runs before the service is bound, so the screen is fully built while mNcService is
	 * still null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		init();
		bindXMPPService();
	}

	/**
	 * The order matters. initVars supplies mRoom to initHistoryMessage, which loads the
	 * mNcDialogue that initTitle reads, and initView finds the views that setUpView then wires up.
	 * The storage directories are prepared first so that later path lookups have a base.
	 */
	private void init() {
		PathUtil.getInstance().initDirs("nineclient", "any800",  getApplicationContext());
		initVars();
		initHistoryMessage();
		initView();
		initTitle();
		setListener();
		setUpView();
	}

	/**
	 * Reads the room and visitor id extras from the starting Intent, and the stored user name,
	 * which defaults to an empty string.
	 */
	private void initVars() {
		Intent intent = getIntent();

		mHttpClient = new AsyncHttpClient();
		mUserName = P.getPrefString(getApplicationContext(), "userName", "");
		mRoom = intent.getStringExtra("room");
		mVistorID = intent.getStringExtra("vistorID");
	}

	/**
	 * The camera, photo and voice buttons in the more panel all route to onClick.
	 */
	protected void setListener() {
		findViewById(R.id.view_camera).setOnClickListener(this);
		findViewById(R.id.view_photo).setOnClickListener(this);
		findViewById(R.id.view_voice).setOnClickListener(this);
	}

	private void setUpView() {
		// 当前activity instance
		mActivityInstance = this;	
		
		// The emoji toggles and the keyboard-mode button also route to onClick, which hides the
		// keyboard first.
		mImageViewEmoticonsNormal.setOnClickListener(this);
		mImageViewChecked.setOnClickListener(this);
		mButtonSetModeKeyboard.setOnClickListener(this);

		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The wake lock is created here but held only while a recording is in progress.
		mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(6, "demo");

		mNewMessageReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("any800.newMessage");
		intentFilter.setPriority(5);
		// Only broadcasts sent by holders of CHAT_BROADCAST_PERMISSION are delivered. Priority 5
		// sets this receiver's place among other receivers of the same action in an ordered
		// broadcast.
		registerReceiver(mNewMessageReceiver, intentFilter, NCService.CHAT_BROADCAST_PERMISSION, null);

		// 预存消息
		mPrestoreReceiver = new PrestoreBroadcastReceiver();
		IntentFilter prestoreIntentFilter = new IntentFilter();
		prestoreIntentFilter.addAction("any800.prestore");
		// Text sent with this action is appended to the input field by PrestoreBroadcastReceiver.
		registerReceiver(mPrestoreReceiver, prestoreIntentFilter, NCService.CHAT_BROADCAST_PERMISSION, null);
	}

	/**
	 * Opening the chat clears the dialogue's unread count and saves it before the stored messages
	 * are copied in. The adapter is handed mDatas, the same list the receivers later append to,
	 * and the list scrolls to its last row so the newest message shows.
	 */
	private void initHistoryMessage() {
		mListView = (ListView) findViewById(R.id.list_chat);
		this.mDatas = new ArrayList<NCMessage>();
		mNcDialogue = NCDialogue.findByRoom(mRoom);
		mNcDialogue.setUnRead(0);
		mNcDialogue.save();
		mDatas.addAll(mNcDialogue.messages());
		mChatAdapter = new ChatAdapter_new(this, mUserName, 1, mDatas, mNcDialogue, this);
		mListView.setAdapter(mChatAdapter);
		mChatAdapter.notifyDataSetChanged();
		mListView.setSelection(mListView.getCount() - 1);
	}

	/**
	 * Finds the input, recording and emoji views, prepares the looping mic animation, builds one
	 * emoji page, and attaches the touch, focus, click and text listeners.
	 */
	protected void initView() {
		mButtonPressToSpeak = findViewById(R.id.btn_press_to_speak);

		// 播放语音动画
		mMicImage = (ImageView) findViewById(R.id.mic_image);
		recordingContainer = findViewById(R.id.view_talk);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		// setOneShot(false) makes the mic frames loop until resultRecordVideo stops them.
		mAnimationDrawable = (AnimationDrawable) mMicImage.getBackground();
		mAnimationDrawable.setOneShot(false);

		// 语音录制
		voiceRecorder = new VoiceRecorder(micImageHandler);

		mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
		mButtonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		mEdittextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		mButtonSend = findViewById(R.id.btn_send);
		mExpressionViewpager = (ViewPager) findViewById(R.id.vPager);
		mEmojiIconContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		mBtnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		mImageViewEmoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		mImageViewChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		mButtonMore = (Button) findViewById(R.id.btn_more);
		mMore = findViewById(R.id.more);
		mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
		mImageViewChecked.setVisibility(View.INVISIBLE);
		mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);

		// 这里实际使用中可以从服务器获取表情数据
		mEmojiReslist = getExpressionRes(20);

		List<View> views = new ArrayList<View>();
		// Only page 1 is built, so only the first 21 emoji names appear.
		View gv1 = getGridChildView(1);
		views.add(gv1);
		// 给表情pager赋值
		mExpressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

		mEdittextLayout.requestFocus();

		mButtonPressToSpeak.setOnTouchListener(new PressToSpeakListen());

		mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// Switches the input bar background between its active and normal look as focus changes.
		mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
				} else {
					mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
				}

			}
		});

		// Tapping the field closes the more panel, the emoji grid and the button grid, and resets
		// the emoji toggle icons.
		mEditTextContent.setOnClickListener(new View.OnClickListener() {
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

		// The send button is shown only while the field has text; an empty field shows the more
		// button in its place.
		mEditTextContent.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					mButtonMore.setVisibility(View.GONE);
					mButtonSend.setVisibility(View.VISIBLE);
				} else {
					mButtonMore.setVisibility(View.VISIBLE);
					mButtonSend.setVisibility(View.GONE);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Wires up the back arrow, the top-right menu and the visitor name shown in the title.
	 */
	private void initTitle() {
		//返回
		View ivBack = findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Result code 1000 is returned to the caller if the caller started this screen for
				// a result.
				setResult(1000);
				finish();
			}
		});
		//右上角
		View ivRight = findViewById(R.id.iv_right);
		mPopMenu = new PopMenu(this);
		// Menu indexes 0, 1 and 2 map to transfer, history and visitor info in onItemClick below.
		mPopMenu.addItems(new String[] { "对话转移", "对话记录", "访客信息" });
		mPopMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
			
			@Override
			public void onItemClick(int index) {
				Intent intent = new Intent();
				switch (index) {
				case 0:
					// Transfer is refused when the last activity is more than 5 * 60 * 1000 =
					// 300000 ms old or the visitor is offline. For example, a last date 6 minutes
					// ago gives 360000 > 300000, so the offline toast shows.
					Date date = new Date();
					// 访客五分钟内活跃且在线时才能转移对话
					if (date.getTime() - mNcDialogue.getLastDate().getTime() > 5 * 60 * 1000
							|| !mNcDialogue.getOnline()) {
						T.showShort(ChatActivity_new.this, "当前访客已经离线，该对话无法转移");
					} else {
						// The dialogue's reason field is parsed as JSON to get the company key
						// that TransferDialogActivity receives.
						String companyPk = JSON.parseObject(mNcDialogue.getReason()).getString("companyPk");
						intent.putExtra("companyPk", companyPk);
						intent.putExtra("roomId", mRoom);
						intent.setClass(ChatActivity_new.this, TransferDialogActivity.class);
						startActivity(intent);
					}
					break;
				case 1:
					intent.putExtra("visitorId", mNcDialogue.getVisitorId());
					intent.setClass(ChatActivity_new.this, SessionLogActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent.putExtra("vistorInfo", mNcDialogue.getReason());
					// The info screen falls back to the visitor id when no visitor name is stored,
					// as the title does.
					if (TextUtils.isEmpty(mNcDialogue.getVisitorName())) {
						intent.putExtra("vistorName", mNcDialogue.getVisitorId());
					} else {
						intent.putExtra("vistorName", mNcDialogue.getVisitorName());
					}
					intent.setClass(ChatActivity_new.this, VisitorInformationActivity.class);
					startActivity(intent);
					break;

				default:
					break;
				}
			}
		});
		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopMenu.showAsDropDown(v);
			}
		});
		
		//标题栏 - 访客的名字 
		TextView tvCenter = (TextView) findViewById(R.id.tv_center);
		if(TextUtils.isEmpty(mNcDialogue.getVisitorName())) {
			tvCenter.setText(mNcDialogue.getVisitorId());
		}else {
			tvCenter.setText(mNcDialogue.getVisitorName());
		}
	}

	/**
	 * Every click hides the keyboard first and then dispatches on the view id. The keyboard-mode
	 * button opens the prestore screen rather than switching the input mode.
	 */
	@Override
	public void onClick(View v) {
		hideKeyboard();
		int id = v.getId();
		switch (id) {
		case com.lannoren.android.R.id.img_back:
			finish();
			break;
		case R.id.btn_set_mode_keyboard:
			launchScreen(PrestoreActivity.class);
			break;
		// Opening emoji shows the more panel with the emoji grid in place of the button grid, and
		// swaps the toggle icons.
		case R.id.iv_emoticons_normal:
			mMore.setVisibility(View.VISIBLE);
			mImageViewEmoticonsNormal.setVisibility(View.INVISIBLE);
			mImageViewChecked.setVisibility(View.VISIBLE);
			mBtnContainer.setVisibility(View.GONE);
			mEmojiIconContainer.setVisibility(View.VISIBLE);
			hideKeyboard();
			break;
		// Closing emoji makes the button grid the panel's content again, but collapses the whole
		// more panel.
		case R.id.iv_emoticons_checked:
			mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
			mImageViewChecked.setVisibility(View.INVISIBLE);
			mBtnContainer.setVisibility(View.VISIBLE);
			mEmojiIconContainer.setVisibility(View.GONE);
			mMore.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			// The content is passed on as typed, without trimming, so text made only of spaces
			// counts as non-empty in sendText.
			String content = mEditTextContent.getText().toString();
			sendText(content);
			break;
			
		case R.id.view_photo:
			selectPicFromLocal();
			break;
		case R.id.view_camera:
			selectPicFromCamera();
			break;
		case R.id.view_voice:setNewModeVoice();
			break;
		default:
			break;
		}
	}

	/**
	 * 从相册选择图片
	 */
	public void selectPicFromLocal() {
		// Before API 19 a generic image content picker is used, and from API 19 on the media store
		// picker; both return under REQUEST_CODE_LOCAL.
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	/**
	 * 发送文本消息，离线时走离线消息
	 */
	private void sendText(String content) {
		// Sending needs a bound, authenticated service. Inside the room, non-empty text clears the
		// field and goes out as a txt message tagged from=agent. Outside the room the service's
		// newMessage path is used and the field is cleared without the length check.
		boolean isLogin = mNcService != null && mNcService.isAuthenticated();
		if (!isLogin) {
			T.showShort(getApplicationContext(), "您已离线！");
		} else {
			Boolean isInroom = mNcService.isInRoom(mRoom);
			L.d(ChatActivity_new.class, "sendText and is in room ? " + isInroom);
			if (isInroom) {
				if (content.length() > 0) {
					mEditTextContent.setText("");
					HashMap<String, Object> param = new HashMap<String, Object>();
					param.put("from", "agent");
					mNcService.sendMessage(content, mRoom, "txt", param);
				}
			} else {
				mNcService.newMessage(null, content, Boolean.valueOf(false), Boolean.valueOf(true));
				mEditTextContent.setText("");
			}
		}
	}

	/**
	 * 消息图标点击事件
	 */
	public void setModeVoice(View view) {
		// Hides the keyboard and the text bar and shows the press-to-speak button, without
		// changing isText.
		hideKeyboard();
		mEdittextLayout.setVisibility(View.GONE);
		mButtonPressToSpeak.setVisibility(View.VISIBLE);
	}

	/**
	 * Toggles between voice and text input using isText. Switching back to text makes the field
	 * focusable, focuses it and forces the keyboard open before showing the bar.
	 */
	public void setNewModeVoice() {
		if(isText){
			hideKeyboard();
			mEdittextLayout.setVisibility(View.GONE);
			mButtonPressToSpeak.setVisibility(View.VISIBLE);
			isText = false;
		}else{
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
	 * 隐藏软件盘
	 */
	private void hideKeyboard() {
		// Needs a focused view to get a window token, so with nothing focused the call is skipped.
		// The keyboard is left alone when the window's soft input mode is exactly
		// SOFT_INPUT_STATE_HIDDEN.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}



	/**
	 * 显示键盘图标点击事件
	 */
	private void showKeyboard() {  
		// Fetches the input manager again instead of relying on the one set in setUpView.
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMethodManager.showSoftInput(mEditTextContent, InputMethodManager.SHOW_FORCED);  
    } 

	@Override
	public void connectionStatusChanged(int connectedState, String reason) {
	}

	/**
	 * 解除绑定XMPP Service
	 */
	private void unbindXMPPService() {
		// unbindService throws IllegalArgumentException when the connection is not bound. The
		// exception is caught and logged, so onDestroy goes on to unregister the receivers.
		try {
			unbindService(serviceConnection);
			L.i(ChatActivity_new.class, "unbind the service ");
		} catch (IllegalArgumentException e) {
			L.e(ChatActivity_new.class, "Service wasn't bound!");
		}
	}

	/**
	 * 绑定XMPP Service
	 */
	private void bindXMPPService() {
		// BIND_AUTO_CREATE starts NCService if it is not running, and the binder arrives later in
		// serviceConnection.
		Intent mServiceIntent = new Intent(this, NCService.class);
		bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	// 点击编辑
	public void editClick(View v) {
		// Collapses the more panel and resets the emoji toggle; does nothing when the panel is
		// already hidden.
		if (mMore.getVisibility() == View.VISIBLE) {
			mMore.setVisibility(View.GONE);
			mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
			mImageViewChecked.setVisibility(View.INVISIBLE);
		}
	}

	// 点击+更多按钮
	public void more(View view) {
		// There are three cases. A hidden panel opens with the button grid, an open panel showing
		// emoji switches to the buttons, and an open panel already showing the buttons closes.
		if (mMore.getVisibility() == View.GONE) {
			hideKeyboard();
			mMore.setVisibility(View.VISIBLE);
			mBtnContainer.setVisibility(View.VISIBLE);
			mEmojiIconContainer.setVisibility(View.GONE);
		} else {
			if (mEmojiIconContainer.getVisibility() == View.VISIBLE) {
				mEmojiIconContainer.setVisibility(View.GONE);
				mBtnContainer.setVisibility(View.VISIBLE);
				mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
				mImageViewChecked.setVisibility(View.INVISIBLE);
			} else {
				mMore.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 根据图库图片uri发送图片
	 */
	private void sendPicByUri(Uri selectedImage) {
		// For a content Uri, FileUtils.dataPath reads the stored path from the cursor, and a null
		// or literal "null" path shows the not-found toast. Without a cursor, the Uri path is
		// treated as a file path and the file must exist. Either way, the resulting path goes to
		// sendPicture.
		Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
		String st1 = "找不到图片";
		if (cursor != null) {
			String picturePath = FileUtils.dataPath(cursor);
			if (picturePath == null || picturePath.equals("null")) {
				Toast toast = Toast.makeText(this, st1, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			sendPicture(picturePath);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				Toast toast = Toast.makeText(this, st1, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			}
			sendPicture(file.getAbsolutePath());
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Gallery picks are handled only on RESULT_OK with a non-null Uri; any exception while
        // sending is logged and dropped.
        if (resultCode == RESULT_OK) {
			switch (requestCode) {
					case REQUEST_CODE_LOCAL: // 发送本地图片
						if (data != null) {
							final Uri selectedImage = data.getData();
							if (selectedImage != null) {// 照片来源：相册
								L.d("选择的图片:" + selectedImage.getPath());
								try {
									sendPicByUri(selectedImage);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
						break;
					case REQUEST_CODE_SELECT_FILE: // 发送选中的文件
						break;
					default:
						break;
			}
        }
        // The camera result is checked outside the RESULT_OK test, so it depends only on
        // mCameraFile having been set by selectPicFromCamera.
        if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
        	if (mCameraFile != null){
				try {
					sendPicture(mCameraFile.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}
		}

	}



	/////////////////////// 文件上传  /////////////////////////////////////////
	public void uploadFile(final String path, String url) throws Exception {
		// A missing or empty file sends nothing. The file goes out as multipart field uploadfile
		// on a new client. On success, the reply text after the first | is taken as the remote
		// path; with no |, indexOf gives -1 and +1 makes it 0, so the whole reply is used.
		File file = new File(path);
		if (file.exists() && file.length() > 0) {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("uploadfile", file);
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						String s = new String(responseBody, "UTF-8");
						// For example, a reply of 0|/f/a.mp3 contains .mp3, so it becomes an audio
						// body with a download link and a player. A reply of 0|/f/b.jpg becomes an
						// img tag of type photo.
						String type = "photo";
						Map<String, Object> param = new HashMap<String, Object>();
						param.put("localFile", path);
						// timeSpan is the tick count at the moment the reply arrives, and it is
						// attached to pictures as well as to voice.
						param.put("timeSpan", "" + start_time_record);  // 语音时间长度
						param.put("remoteFile", s.substring(s.indexOf("|") + 1));
						String body;
						if (!(s.contains(".mp3"))) {
							body = "<img src='" + s.substring(s.indexOf("|") + 1) + "'/>";
						} else {
							 body = "<span>坐席发送了一个语音：<a class = \"download\" target=\"_blank\" href=\"" + s.substring(s.indexOf("|") + 1)
								+ "\">下载</a><br><audio controls style=\"width:100%\">" + "<source src=\""
								+ s.substring(s.indexOf("|") + 1) + "\" type=\"audio/mp3\"/></span>";
							 type = "audio";
						}
						// The local and remote paths travel in param along with the HTML body sent
						// to the room.
						mNcService.sendMessage(body, mRoom, type, param);
						L.e("上传成功 : " + body);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();

					}
					L.d("上传成功");
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					L.e("上传失败");
				}



				@Override
				public void onProgress(long bytesWritten, long totalSize) {
					super.onProgress(bytesWritten, totalSize);
					int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
				}

				@Override
				public void onRetry(int retryNo) {
					super.onRetry(retryNo);
				}

			});
		}
	}

	///////////////////////// 图片发送   ////////////////////////////////////////////
	// 发送图片方法
	private void sendPicture(final String filePath) {
		// The picture is decoded at reduced size and saved as small_<millis>.jpg in the image
		// directory, and only that copy is uploaded. A failed save sends nothing, and exceptions
		// are logged.
		L.d("本地文件路径:" + filePath);
		try {
			// 缓存压缩到本地
			File smallFile = new File(PathUtil.getInstance().getImagePath(), "small_" + System.currentTimeMillis() + ".jpg");
			smallFile.getParentFile().mkdirs();
			String smallPath = smallFile.getAbsolutePath();
			boolean isOK = ImageCompressUtils.saveBitmap(ImageCompressUtils.getSmallBitmap(filePath), smallPath);
			if(isOK){
				uploadFile(smallPath, URL_UPLOAD_PICTURE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 照相获取图片
	 */
	public void selectPicFromCamera() {
		// Without an SD card nothing is captured. PathUtil is initialised again before its image
		// path is read. The name ZXJT<millis>.jpg differs per millisecond, and EXTRA_OUTPUT makes
		// the camera write into that file, which onActivityResult then sends.
		if (!CommonUtils.isExitsSdcard()) {
			T.showShort(this, "未发现存储卡");
			return;
		}
		PathUtil.getInstance().initDirs("p1", "p2",  this);
		mCameraFile = new File(PathUtil.getInstance().getImagePath(), "ZXJT" + System.currentTimeMillis() + ".jpg");
		mCameraFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(mCameraFile)), REQUEST_CODE_CAMERA);
	}
	
	/**
	 * 根据图库选择文件
	 */
	private void selectFileFromLocal() {
		// Before API 19 any openable file type can be picked; from API 19 on it uses the image
		// picker. The result comes back under REQUEST_CODE_SELECT_FILE.
		Intent intent = null;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("*/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);

		} else { // 19及以后简单处理成图片选取
			intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		}
		startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
	}

	// 预设表情
	public List<String> getExpressionRes(int getSum) {
		// The loop runs from 0 to getSum inclusive, so getSum 20 yields 21 names, f_static_00
		// through f_static_020. Page 1 in getGridChildView needs at least 21 names.
		List<String> reslist = new ArrayList<String>();
		for (int x = 0; x <= getSum; x++) {
			String filename = "f_static_0" + x;
			reslist.add(filename);

		}
		return reslist;

	}

	/**
	 * Page 1 takes names 0 to 20 and page 2 takes the rest. Each page ends with the
	 * delete_expression cell, so page 1 has 22 cells.
	 */
	private View getGridChildView(int i) {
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
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					if (filename != "delete_expression") { // 不是删除键，显示表情
						// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
						Class<?> clz = Class.forName("com.dorverix.wechat.chat.utils.SmileUtils");
						// The cell's name is looked up by reflection as a public static String
						// field of SmileUtils. Its value is turned into smiley text and appended
						// at the end of the field. Any failure, such as no field of that name, is
						// dropped by the empty catch below.
						Field field = clz.getField(filename);
						mEditTextContent.append(SmileUtils.getSmiledText(ChatActivity_new.this, (String) field.get(null)));
					} else { // 删除文字或者表情
						if (!TextUtils.isEmpty(mEditTextContent.getText())) {

							// Delete removes one whole emoji token or one character before the
							// cursor. Example: for text ab[x] with the cursor at 5, [ is found at
							// 2; if [x] is a SmileUtils key, chars 2 to 5 go, otherwise only the
							// char at 4. With no [ before the cursor, one char goes; with the
							// cursor at 0, nothing does.
							int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
							if (selectionStart > 0) {
								String body = mEditTextContent.getText().toString();
								String tempStr = body.substring(0, selectionStart);
								int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
								if (i != -1) {
									CharSequence cs = tempStr.substring(i, selectionStart);
									if (SmileUtils.containsKey(cs.toString()))
										mEditTextContent.getEditableText().delete(i, selectionStart);
									else
										mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
								} else {
									mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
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
	 * 消息ACKEvent接受
	 * 
	 * @param event
	 */
	@Subscribe
	public void onACK(ACKEvent event) {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				mChatAdapter.notifyDataSetChanged();
			}
		};
	}

	/**
	 * Tells EventBus subscribers which room was left, then unbinds, unregisters both receivers and
	 * stops adapter playback before the base class is destroyed. The static instance is cleared
	 * only when it still points here, so a newer chat screen that has already replaced it keeps
	 * its reference.
	 */
	@Override
	protected void onDestroy() {
		ChatEvent event = new ChatEvent();
		event.setRoomID(mRoom);
		EventBus.getDefault().post(event);
		unbindXMPPService();
		unregisterReceiver(mNewMessageReceiver);
		unregisterReceiver(mPrestoreReceiver);
		mChatAdapter.stopMedia();
		if (mActivityInstance == this) {
			mActivityInstance = null;
		}
		Log.e("ChatActivity", "onDestroy");
		super.onDestroy();
	}

	// 开始计时
	private void start_timer() {
		// Each recording restarts the count at 0 and clears isSubmit. The TimerTask runs on the
		// Timer's own thread, so it only posts messages to micImageHandler and never touches
		// views. The first tick comes after TIME_SHOW ms and the rest follow every TIME_SHOW ms.
		start_time_record = 0;
		isSubmit = false;
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// 限制录制时间
				start_time_record++;
				Log.e("aaaaaaaaaa", "" + start_time_record);
				// Example with the maximum of 10: ticks 6 to 9 post the countdown, and tick 10
				// cancels the timer, marks the clip as submitted and posts TIME_OUT to send it.
				if(start_time_record < MAX_TIME_RECORD && start_time_record > MAX_TIME_RECORD - 5){
					Log.e("bbbbbbbbbbb", "" + start_time_record);
					micImageHandler.sendEmptyMessage(LEFT_TIME_SHOW);
				}else if (start_time_record >= MAX_TIME_RECORD) {
					end_timer();
					isSubmit = true;
					micImageHandler.sendEmptyMessage(TIME_OUT);
				}


			}
		}, TIME_SHOW, TIME_SHOW);
	}

	//录制完成计时
	private synchronized void end_timer() {
		// Synchronized because both the timer thread and the UI thread call it. Nulling the timer
		// lets the next start_timer create a new one, since a cancelled Timer cannot schedule
		// again.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Ends a recording, whether called from the touch listener or from TIME_OUT. It stops the mic
	 * animation, unpresses the button, hides the overlay and releases the wake lock. It then
	 * discards the clip for a negative y and otherwise stops and sends it.
	 */
	public void resultRecordVideo(View v, float y) {
		// 停止Anim
		if (mAnimationDrawable.isRunning()){
			mAnimationDrawable.stop();
		}
		v.setPressed(false);
		recordingContainer.setVisibility(View.INVISIBLE);
		if (mWakeLock.isHeld())
			mWakeLock.release();
		if (y < 0) {
			// discard the recorded audio.
			voiceRecorder.discardRecording();
		} else {
			// stop recording and send voice file
			try {
				int length = voiceRecorder.stopRecoding();
				// A length of 0 or less from stopRecoding is treated as too short to send.
				if (length > 0) {
					sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(mVistorID), Integer.toString(length), false);
				} else {
					Toast.makeText(getApplicationContext(), "语音文件太小", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Drives press-and-hold recording. The touch y is relative to the button, so a negative value
	 * means the finger has slid above its top edge, which cancels the clip on release.
	 */
	class PressToSpeakListen implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// some devices don't have SDCard (e.g. Xoom)
				if (!CommonUtils.isExitsSdcard()) {
					T.showShort(getApplicationContext(), "发送语音需要SD卡支持！");
					// Returning false means this gesture sends no further events to the listener.
					return false;
				} else {
					//启动Anim
					mAnimationDrawable.start();
					// The animation and timer start before the try; if recording fails to start,
					// the catch rolls back the press state, wake lock, recorder, overlay and
					// timer.
					start_timer();
					try {
						v.setPressed(true);
						mWakeLock.acquire();
						// Any voice clip that is playing is stopped so that playback and recording
						// do not overlap.
						if (VoicePlayClickListener.isPlaying){
							VoicePlayClickListener.currentPlayListener.stopPlayVoice();
						}

						recordingContainer.setVisibility(View.VISIBLE);
						recordingHint.setText("手指上滑取消发送");
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
						voiceRecorder.startRecording(null, mVistorID, getApplicationContext());
					} catch (Exception e) {
						e.printStackTrace();
						v.setPressed(false);
						if (mWakeLock.isHeld())
							mWakeLock.release();
						if (voiceRecorder != null)
							voiceRecorder.discardRecording();
						recordingContainer.setVisibility(View.INVISIBLE);
						end_timer();
						T.showLong(getApplicationContext(), "语音发送失败");
						return false;
					}

				}
				return true;
			case MotionEvent.ACTION_MOVE: {
				// Only the hint changes here; the cancel decision is taken from y at ACTION_UP.
				if (event.getY() < 0) {
					recordingHint.setText("松开取消发送");
					recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				} else {
					recordingHint.setText("向上滑动取消");
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
					mAnimationDrawable.start();
				}
				return true;
			}
			case MotionEvent.ACTION_UP:
				// isSubmit is true once the timer has already ended the recording through
				// TIME_OUT. The timer is then already gone, and stopping here again would send
				// the voice twice.
				if (!isSubmit){
					end_timer();
					resultRecordVideo(v, event.getY());
				}
				return true;
			default:
				// Any other action, such as a cancelled gesture, ends the timer and discards the
				// clip by passing a negative y.
				end_timer();
				resultRecordVideo(v, -1); // as a release above the button
				return false;
			}
		}
	}
	
	/**
	 * Returns quietly when the recorded file does not exist; otherwise uploadFile posts the clip,
	 * and its success callback sends it.
	 */
	private void sendVoice(String filePath, String fileName, String length, boolean isResend){  
        if(!(new File(filePath).exists())){  
            return;  
        }  
        try {  
        	uploadFile(filePath, URL_UPLOAD_VOICE);
        } catch (Exception e) {  
            e.printStackTrace();  
        } 
    }

	/**
	 * Receives new-message broadcasts. With online true, the default, the message is loaded by id
	 * and shown only if its room matches this one, ignoring case. With online false, a local
	 * offline-tagged message is saved to this dialogue, the dialogue is marked offline, and the
	 * text is forwarded to the server's offline-chat endpoint.
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Boolean online = intent.getBooleanExtra("online", true);

			if (online) {
				// A missing id falls back to 0, which is passed directly to NCMessage.load.
				Long messageID = intent.getLongExtra("messageID", 0l);
				NCMessage msg = NCMessage.load(NCMessage.class, messageID);
				if(mRoom.equalsIgnoreCase(msg.ncDialogue.getRoom())){
					mDatas.add(msg);
				}
				
				L.d(ChatActivity_new.class, NCMessage.load(NCMessage.class, messageID).ncDialogue.getRoom());
				
				// Listeners are told to refresh after every online message, whichever room it
				// belongs to.
				EventBus.getDefault().post(new FinishDialogActivityAndRefreshDiaglogFragment());	//通知更新
			} else {

				// 客户离线处理
				String message = intent.getStringExtra("message");
				mVistorID = intent.getStringExtra("visitorId");
				NCMessage msg = new NCMessage();
				L.d(ChatActivity_new.class, "离线消息 !" + message);
				msg.setMsg("[离线]" + message);
				// The sender is the agent's stored jid, or the literal jack when no jid is stored.
				msg.setForm(P.getPrefString(getApplicationContext(), "jid", "jack"));
				msg.setType("offline"); // 离线
				msg.date = new Date();
				msg.ncDialogue = mNcDialogue;
				msg.save();

				mNcDialogue.setOnline(false);
				mNcDialogue.save();
				mDatas.add(msg);

				// The agent is looked up by the stored jid. The request carries the company id,
				// the agent's email, the URL-encoded message text and the visitor id as query
				// parameters.
				mAgent = Agent.getAgentByJID(P.getPrefString(getApplicationContext(), "jid", ""));
				String url = "http://" + ApplicationConfigImpl.JTALKSERVERURL
						+ "/JtalkManager/resteasy/Other/offlineChat/1?c="
						+ P.getPrefString(getApplicationContext(), "companyID", "") + "&e=" + mAgent.getEmail() + "&m="
						+ Uri.encode(message) + "&vId=" + mNcDialogue.getVisitorId();
				L.d("url", url);
				mHttpClient.get(url, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						T.showShort(getApplicationContext(), "离线消息");
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
						T.showShort(getApplicationContext(), "离线消息失败" + responseString);
					}
				});

			}

			// Both branches end by refreshing the list and scrolling to the newest row.
			mChatAdapter.notifyDataSetChanged();
			mListView.setSelection(mListView.getCount() - 1);
		}
	}

	private class PrestoreBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 预存消息
			String prestoreMsg = intent.getStringExtra("text");
			// The text extra is appended at the end of the field, keeping any existing input.
			mEditTextContent.append(prestoreMsg);
		}
	}




	// 语音播放 - 异步下载
	@Override
	public void receiveAndPlayAudio(final int position, final int currentIndex, final boolean hasDown, final MediaPlayer mMediaPlayer) {
		// Called by the adapter when a voice row is tapped. If the row is the one playing, its
		// animation is reset and the player stopped. Otherwise the previous row's animation is
		// reset, this row's unread dot is hidden and its animation started, and a file not yet
		// stored locally is downloaded on a new thread before playback.
		mDatas.get(position).setHasRead("1");
		if (mListView != null) {
			int firstPosition = mListView.getFirstVisiblePosition();
			int lastPosition = mListView.getLastVisiblePosition();
			// 继续匹配并开启当前图片的帧动画
			if (mMediaPlayer != null && mMediaPlayer.isPlaying() && position == currentIndex) {
				// ListView has child views only for visible rows, so a list position maps to child
				// position - firstVisible; for example, first visible 5 and position 7 give child
				// 2. Rows outside that range have no view to update.
				if (currentIndex >= firstPosition && currentIndex <= lastPosition) {
					ImageView iv_audio_anim = (ImageView) mListView.getChildAt(currentIndex - firstPosition).findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
						animationDrawable.selectDrawable(0);
					}
				}
				mMediaPlayer.stop();
			} else {
				if (currentIndex >= firstPosition && currentIndex <= lastPosition) {
					ImageView iv_audio_anim = (ImageView) mListView.getChildAt(currentIndex - firstPosition).findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
						animationDrawable.selectDrawable(0);
					}
				}

				if (position >= firstPosition && position <= lastPosition) {
					View view = mListView.getChildAt(position - firstPosition);
					ImageView iv_unread_voice = (ImageView) view.findViewById(R.id.iv_unread);
					iv_unread_voice.setVisibility(View.GONE);
					// 播放语音

					ImageView iv_audio_anim = (ImageView) view.findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					animationDrawable.start();

				}
				if (!hasDown) {
					// The URL is cut from the first http to the end of the first .mp3 in the body.
					// The local file name is the URL's last path segment, placed in the voice
					// directory.
					final String httpPath = mDatas.get(position).getBody().substring(mDatas.get(position).getBody().indexOf("http"),
						mDatas.get(position).getBody().indexOf(".mp3") + 4);
					final String localPath = PathUtil.getInstance().getVoicePath() + "/" + httpPath.substring(httpPath.lastIndexOf('/') + 1);
					Log.e("httpPath mp3", httpPath);
					Log.e("localPath mp3", localPath);
					new Thread(new Runnable() {
						public void run() {
							int result =  FileUtils.download(httpPath, localPath);
							Log.e("download result", "" + result);
							// A result of 0 means success: the local path is stored in the
							// database and on the row, and PLAY_VIDEO asks the UI thread to play
							// it. Any other result sends DOWN_FAIL with the row position, so that
							// row's animation is stopped.
							if (result == 0) {
								NCMessage.updateLocalFile(mDatas.get(position).getMessageID(), localPath);
								mDatas.get(position).setLocalFile(localPath);
								Message msg = micImageHandler.obtainMessage();
								Bundle bundle = new Bundle();
								bundle.putString("filePath", localPath);
								msg.arg1 = currentIndex;
								msg.arg2 = position;
								msg.setData(bundle);
								msg.what = PLAY_VIDEO;
								micImageHandler.sendMessage(msg);
							} else {
								// post发消息更新播放失败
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

	/**
	 * Marks the row read, hides its unread dot when it is visible, cuts the URL from http to the
	 * first .mp4, and opens PlayVideoActivity with it. Nothing happens while mListView is null.
	 */
	@Override
	public void playMp4(int index, String path) {
		if (mListView != null) {
		int firstPosition = mListView.getFirstVisiblePosition();
		int lastPosition = mListView.getLastVisiblePosition();
		mDatas.get(index).setHasRead("1");
		if(index >= firstPosition && index <= lastPosition){
			ImageView iv_unread_voice = (ImageView) mListView.getChildAt(index - firstPosition).findViewById(R.id.iv_unread);
			iv_unread_voice.setVisibility(View.GONE);
		}
		final String mp4Path = path.substring(path.indexOf("http"), path.indexOf(".mp4") + 4);
			Intent intent = new Intent(ChatActivity_new.this, PlayVideoActivity.class);
			intent.putExtra("videoPath", mp4Path);
			startActivity(intent);
		}
	}

	@Override
	public void startUrl(int position) {

	}

	@Override
	public void reSend(String messageId) {

	}

	/**
	 * Builds a 300 x 240 thumbnail from the video URL on a new thread and saves it to localPath. A
	 * save result of 0 posts DOWN_SUCCESS with the row. Any failure posts DOWN_FAIL with arg1 -1,
	 * so only the toast shows.
	 */
	public void downAndSave(final int position, final String url, final String localPath) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = micImageHandler.obtainMessage();
				Bitmap bm =  BitmapUtil.createVideoThumbnail(url, 300, 240);
				if(bm == null){
					msg.what = DOWN_FAIL;
					msg.arg1 = -1;
				}else{
					int flag =  BitmapUtil.saveBitmap(bm, localPath);
					if (flag == 0) {

						msg.arg1 = position;
						msg.what = DOWN_SUCCESS;
					} else {
						// post发消息更新播放失败
						msg.what = DOWN_FAIL;
						msg.arg1 = -1;
					}

				}
				
				micImageHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Runs on the UI thread after DOWN_SUCCESS and loads the saved thumbnail into the row's video
	 * image, but only while that row is visible.
	 */
	private void updateItem(int index) {
		if (mListView != null) {
			int firstPosition = mListView.getFirstVisiblePosition();
			int lastPosition = mListView.getLastVisiblePosition();
			if (index >= firstPosition && index <= lastPosition) {
				ImageView iv_video = (ImageView) mListView.getChildAt(index - firstPosition).findViewById(R.id.iv_video);
				GlideService.with().loadFile(iv_video, new File(mDatas.get(index).getLocalFile()), 0, false, 0, 0);
			}
		}
	}

	// 显示视频略缩图
	@Override
	public void showMp4Image(int postion) {
		// Cuts the video URL from the body and has its thumbnail saved at the message's local file
		// path.
		String httpPath = mDatas.get(postion).getBody();
		String url = httpPath.substring(httpPath.indexOf("http"), httpPath.indexOf(".mp4") + 4);
		Log.e("updateMp4Image httpPath",url);
		downAndSave(postion, url, mDatas.get(postion).getLocalFile());
	}

	// 开始和停止动画
	@Override
	public void startAnim(int position, int playingPosition, MediaPlayer mMediaPlayer) {
		// Same toggle as receiveAndPlayAudio, without the download. Tapping the playing row stops
		// it; tapping any other row resets the playing row's frames and starts the tapped row's
		// animation.
		if (mListView == null)
			return;
		final int firstPosition = mListView.getFirstVisiblePosition();
		final int lastPosition = mListView.getLastVisiblePosition();
		// 继续匹配并开启当前图片的帧动画
		if (mMediaPlayer != null) {
			Log.e("Chatactivity", "" + mMediaPlayer.isPlaying());
		}
		if (mMediaPlayer != null && mMediaPlayer.isPlaying() && position == playingPosition) {
			if (playingPosition >= firstPosition && playingPosition <= lastPosition) {
				View view = mListView.getChildAt(playingPosition - firstPosition);
				ImageView iv_audio_anim = (ImageView) view.findViewById(R.id.iv_audio_anim);
				animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
					animationDrawable.selectDrawable(0);
				}
			}
			mMediaPlayer.stop();
		} else {
			if (playingPosition >= firstPosition && playingPosition <= lastPosition) {
				View view = mListView.getChildAt(playingPosition - firstPosition);
				ImageView iv_audio_anim = (ImageView) view.findViewById(R.id.iv_audio_anim);
				animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
					animationDrawable.selectDrawable(0);
				}
			}

			if (position >= firstPosition && position <= lastPosition) {
				View view = mListView.getChildAt(position - firstPosition);
				// 播放语音
				ImageView iv_audio_anim = (ImageView) view.findViewById(R.id.iv_audio_anim);
				animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
				animationDrawable.start();
			}
		}
	}

	/**
	 * Stops the row's animation and selects frame 0 so the icon returns to its idle image; rows
	 * scrolled out of view are skipped.
	 */
	@Override
	public void stopAnim(final int currentIndex) {
		if (mListView == null)
			return;
		final int firstPosition = mListView.getFirstVisiblePosition();
		final int lastPosition = mListView.getLastVisiblePosition();
		if (currentIndex >= firstPosition && currentIndex <= lastPosition) {
			View view = mListView.getChildAt(currentIndex - firstPosition);
			ImageView iv_audio_anim = (ImageView) view.findViewById(R.id.iv_audio_anim);
			animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
			if (animationDrawable.isRunning()) {
				animationDrawable.stop();
				animationDrawable.selectDrawable(0);
			}
		}
	}
}
