/*
 * Runs the chat screen for one room. It loads the room's stored dialogue and messages, binds
 * NCService, and sends typed text, gallery or camera pictures and recorded voice through that
 * service. Pictures and voice are first posted over HTTP; the reply gives a remote path, which is
 * wrapped in HTML and sent as a photo or audio message, or as an offline message when the visitor
 * is no longer in the room. Incoming messages arrive as any800.newMessage broadcasts and are
 * appended to mDatas, the list given to ChatAdapter_new. Sent ids wait in mapList until an
 * ACKEvent removes them or a one-second ack timer marks them failed. Timers and worker threads do
 * not touch views; they post codes to micImageHandler, and mNcService stays null until binding
 * completes.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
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
import android.view.KeyEvent;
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

import com.alibaba.fastjson.JSON;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.profile.UserProfileService;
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
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.ChatAdapter_new;
import com.nc.any800.dialog.ChatReSendDialog;
import com.nc.any800.event.ACKEvent;
import com.nc.any800.event.ChatEvent;
import com.nc.any800.event.FinishDialogActivityAndRefreshDiaglogFragment;
import com.nc.any800.event.SendACKEvent;
import com.nc.any800.model.Agent;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.service.IConnectionStatusCallback;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.BitmapUtil;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.HtmlUtil;
import com.nc.any800.utils.ImageCompressUtils;
import com.nc.any800.utils.L;
import com.nc.any800.utils.N;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PathUtil;
import com.nc.any800.utils.PictureUtil;
import com.nc.any800.utils.PreferenceConstants;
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
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前聊天室的聊天逻辑
 */
public class ChatActivity extends BaseActivity implements IConnectionStatusCallback
        , OnClickListener, ChatAdapter_new.UpdateUnReadListener, ChatReSendDialog.ChatReSendDialogListener {

    /**
     * Both upload endpoints are the same URL built from the configured server host. Whether the
     * stored file counts as an image or an mp3 is read back from the server's reply in uploadFile,
     * not from which of these constants was used.
     */
    private String URL_UPLOAD_PICTURE = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/echatManager.do?method=uploadFile&type=2";
    private String URL_UPLOAD_VOICE = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/echatManager.do?method=uploadFile&type=2";

    /**
     * Pending acknowledgements: each entry is a one-key map from a sent message id to the number
     * of ack-timer ticks it has waited. onSendACK adds entries, onACK removes them, and the ack
     * timer thread ages or expires them. All three lock on this list, so any new code touching it
     * must hold the same lock.
     */
    private List<Map<String, Integer>> mapList = new ArrayList<Map<String, Integer>>();
    /**
     * Recording timer, created in start_timer and cancelled and set to null by end_timer. A
     * cancelled java.util.Timer cannot schedule again, so each recording needs a fresh one.
     */
    private Timer timer;

    /**
     * Seconds elapsed in the current voice recording. The recording timer thread counts them, and
     * the main thread reads them for the countdown hint and as the uploaded duration. start_timer
     * resets the value to 0 before each recording.
     */
    private int start_time_record = 60;
    /**
     * Set by the timer thread once the 60-second limit has sent the recording, so the later
     * ACTION_UP does not stop and send it a second time.
     */
    private boolean isSubmit = false;

    /**
     * The "what" codes for micImageHandler. Background threads and timers post these so that list
     * and view updates run on the main thread, where the handler was created.
     */
    private final int LEFT_TIME_SHOW = 1005;
    private final int TIME_OUT = 1001;
    private final int DOWN_SUCCESS = 1002;
    private final int DOWN_FAIL = 1003;
    private final int PLAY_VIDEO = 1006;
    private final int REFRESH_DATA = 1007;
    private final int RE_LOGIN_SUCCESS = 1008;
    private final int RE_LOGIN_FAIL = 1009;
    /**
     * Screen-dim wake lock, created in setUpView and held only while a voice clip is being
     * recorded.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Bound chat service. It is null until onServiceConnected runs and again after
     * onServiceDisconnected.
     */
    private NCService mNcService;
    private ListView mListView;
    /**
     * Message rows passed to mChatAdapter. This class adds, removes and edits entries here, then
     * calls notifyDataSetChanged either directly or through REFRESH_DATA.
     */
    private List<NCMessage> mDatas;
    private ChatAdapter_new mChatAdapter;
    private View mButtonPressToSpeak;
    private View recordingContainer;
    private TextView recordingHint;
    private NewMessageBroadcastReceiver mNewMessageReceiver;
    private PrestoreBroadcastReceiver mPrestoreReceiver;
    /**
     * Room id from the launching intent. It selects the dialogue, filters incoming broadcasts and
     * addresses every send.
     */
    private String mRoom;
    private PopMenu mPopMenu;
    private PasteEditText mEditTextContent;
    private InputMethodManager mInputMethodManager;
    private Button mButtonMore;
    private View mButtonSetModeKeyboard;
    private RelativeLayout mEdittextLayout;
    private View mButtonSend;
    private View mMore;
    private ViewPager mExpressionViewpager;
    private LinearLayout mEmojiIconContainer;
    private LinearLayout mBtnContainer;
    private ImageView mImageViewEmoticonsNormal;
    private ImageView mImageViewChecked;
    private ProgressDialog pdConnection;
    /**
     * True while the text bar is shown and false while the press-to-speak button replaces it.
     * setNewModeVoice toggles it and more() resets it to true.
     */
    private boolean isText = true;
    /**
     * Dialogue record for mRoom. Its reason JSON supplies companyPk and operatingSystem.sysInfo,
     * and its last date drives the 5-minute transfer rule and the 48-hour offline rule.
     */
    private NCDialogue mNcDialogue;
    /**
     * Target file of the latest camera capture. It is set before the camera is launched and read
     * back in onActivityResult.
     */
    private File mCameraFile;
    private String mUserName;
    private AnimationDrawable mAnimationDrawable;
    private VoiceRecorder voiceRecorder;
    private ImageView mMicImage;
    /**
     * Visitor id from the intent, used to name recorded voice files. An offline broadcast
     * overwrites it with that broadcast's visitorId extra.
     */
    private String mVistorID;
    private AsyncHttpClient mHttpClient;
    /**
     * Emoji resource names built by getExpressionRes. The list must be filled before
     * getGridChildView slices it.
     */
    private List<String> mEmojiReslist;
    private Agent mAgent;
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;
    /**
     * Period and first delay, in milliseconds, of the recording timer, giving one tick per second.
     */
    private static final int TIME_SHOW = 1000;

    /**
     * Recording limit in timer ticks, which are seconds. When the count reaches this value the
     * timer sends the clip itself.
     */
    private static final int MAX_TIME_RECORD = 60;
    /**
     * Animation of the voice row most recently touched by the playback callbacks; each call
     * reassigns it.
     */
    AnimationDrawable animationDrawable;

    /**
     * Ack timer, non-null only while pending ids exist. start_ack_timer creates it and
     * end_ack_timer cancels and clears it.
     */
    private Timer timerAck;

    private ChatReSendDialog dialog;

    public static final int REQUEST_CODE_SELECT_FILE = 24;
    /**
     * Static, so it keeps pointing at this screen until cleared; a chat screen created later
     * replaces it.
     */
    public static ChatActivity mActivityInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        init();
        // mNcService stays null until onServiceConnected runs; until then sendText reports the
        // chat as offline.
        bindXMPPService();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void init() {
        PathUtil.getInstance().initDirs("nineclient", "any800", getApplicationContext());
        // The order matters. initVars sets mRoom, which initHistoryMessage needs to find the
        // dialogue. initView creates the views that setUpView wires up. initTitle reads the
        // dialogue that initHistoryMessage loaded.
        initVars();
        initHistoryMessage();
        initView();
        initTitle();
        setListener();
        setUpView();
    }

    private void initVars() {
        Intent intent = getIntent();
        mHttpClient = new AsyncHttpClient();
        mUserName = UserProfileService.getUserName();
        // mRoom is required: history, the title, both receivers and every send depend on it.
        mRoom = intent.getStringExtra("room");
        mVistorID = intent.getStringExtra("vistorID");
    }

    protected void setListener() {
        // These three tiles in the more panel reach selectPicFromLocal, selectPicFromCamera and
        // setNewModeVoice through onClick.
        findViewById(R.id.view_camera).setOnClickListener(this);
        findViewById(R.id.view_photo).setOnClickListener(this);
        findViewById(R.id.view_voice).setOnClickListener(this);
    }

    private void setUpView() {
        // The static instance is set on every create and cleared in onDestroy.
        mActivityInstance = this;
        mImageViewEmoticonsNormal.setOnClickListener(this);
        mImageViewChecked.setOnClickListener(this);
        mButtonSetModeKeyboard.setOnClickListener(this);

        // The keyboard stays hidden when the screen opens; setNewModeVoice raises it through
        // showKeyboard when the user switches back to text.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The wake lock keeps the screen from sleeping during a recording. PressToSpeakListen
        // acquires it, and resultRecordVideo or the recording catch releases it.
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        // 注册接收消息广播
        mNewMessageReceiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("any800.newMessage");
        // Priority only orders receivers of an ordered broadcast; for a normal broadcast it has no
        // effect.
        intentFilter.setPriority(5);
        registerAppReceiver(mNewMessageReceiver, intentFilter);

        // Quick-reply text arrives on any800.prestore and is appended to the input box by
        // PrestoreBroadcastReceiver.
        mPrestoreReceiver = new PrestoreBroadcastReceiver();
        IntentFilter prestoreIntentFilter = new IntentFilter();
        prestoreIntentFilter.addAction("any800.prestore");
        registerAppReceiver(mPrestoreReceiver, prestoreIntentFilter);
    }

    /**
     * From API 33 the receiver is registered as not exported, so only broadcasts from this app
     * reach it. Apps targeting API 34 and up must state this flag for such receivers. Older
     * versions take only senders holding the app's signature permission.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, NCService.CHAT_BROADCAST_PERMISSION, null);
        }
    }

    private void initHistoryMessage() {
        mListView = (ListView) findViewById(R.id.list_chat);
        mDatas = new ArrayList<>();
        mNcDialogue = NCDialogue.findByRoom(mRoom);
        // Opening the room clears its unread counter and saves it at once.
        mNcDialogue.setUnRead(0);
        mNcDialogue.save();

        // History is copied into mDatas in the order messages() returns it. The list is then
        // scrolled to its last row.
        mDatas.addAll(mNcDialogue.messages());
        mChatAdapter = new ChatAdapter_new(this, mUserName, 1, mDatas,
                mNcDialogue, this);
        mListView.setAdapter(mChatAdapter);
        mChatAdapter.notifyDataSetChanged();
        mListView.setSelection(mListView.getCount() - 1);
    }

    protected void initView() {
        mButtonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        mMicImage = (ImageView) findViewById(R.id.mic_image);
        recordingContainer = findViewById(R.id.view_talk);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        // The mic image's background must be an AnimationDrawable, or this cast throws. It loops
        // rather than playing once, for as long as a recording lasts.
        mAnimationDrawable = (AnimationDrawable) mMicImage.getBackground();
        mAnimationDrawable.setOneShot(false);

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
        // Builds 21 names, f_static_00 through f_static_020, because getExpressionRes includes
        // both ends of its range. They all fit on the single grid page built next.
        mEmojiReslist = getExpressionRes(20);
        List<View> views = new ArrayList<>();
        // Only page 1 is built, and it needs mEmojiReslist set on the line above.
        View gv1 = getGridChildView(1);
        views.add(gv1);
        mExpressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        mEdittextLayout.requestFocus();
        mButtonPressToSpeak.setOnTouchListener(new PressToSpeakListen());
        mEditTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Switches the input bar background between the active and normal styles as the text box
        // gains or loses focus.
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
        // Tapping the box closes the more panel, the emoji grid and the button tiles, and resets
        // the emoji toggle to its unchecked icon.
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
        //监听文字框
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send replaces More as soon as the box has text, and More returns when the box is
                // emptied. sendText clears the box after a send, which brings More back.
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

    private void initTitle() {
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeTimerBeforeFinish runs before finish so that pending sends are stored as
                // failed. 1000 is returned to the caller as the result code.
                closeTimerBeforeFinish();
                setResult(1000);
                finish();
            }
        });
        View ivRight = findViewById(R.id.iv_right);
        mPopMenu = new PopMenu(this);
        // The menu index order matches the switch below: 0 transfer by organisation, 1 transfer by
        // business type, 2 conversation history, 3 visitor details.
        mPopMenu.addItems(new String[]{"转到组织架构", "转到业务类型", "对话记录", "访客信息"});
        mPopMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Intent intent = new Intent();
                switch (index) {
                    case 0:
                        // 转到组织架构
                        Date date = new Date();
                        // A transfer is allowed only if the dialogue's last date is within 300000
                        // ms (5 minutes) and the dialogue is still online. A last date 4 minutes
                        // ago gives 240000 ≤ 300000 and passes; 6 minutes gives 360000 and is
                        // refused.
                        if (date.getTime() - mNcDialogue.getLastDate().getTime() <= 300000 && mNcDialogue.getOnline()) {
                            // companyPk comes from the dialogue's reason JSON. If the key is
                            // absent, fastjson's getString yields null and that null goes into the
                            // extra.
                            String companyPk = JSON.parseObject(mNcDialogue.getReason()).getString("companyPk");
                            intent.putExtra("companyPk", companyPk);
                            intent.putExtra("roomId", mRoom);
                            intent.setClass(ChatActivity.this, TransferDialogActivity.class);
                            startActivity(intent);
                        } else {
                            T.showShort(ChatActivity.this, "当前访客已经离线，该对话无法转移");
                        }
                        break;
                    case 1:
                        // 转到业务类型
                        Date dateNow = new Date();
                        // Same 5-minute online rule as case 0, but this opens the business-type
                        // transfer screen.
                        if (dateNow.getTime() - mNcDialogue.getLastDate().getTime() <= 300000 && mNcDialogue.getOnline()) {
                            intent.putExtra("companyPk", JSON.parseObject(mNcDialogue.getReason()).getString("companyPk"));
                            intent.putExtra("roomId", mRoom);
                            intent.setClass(ChatActivity.this, TransferDepartmentActivity.class);
                            startActivity(intent);
                        } else {
                            T.showShort(ChatActivity.this, "当前访客已经离线，该对话无法转移");
                        }
                        break;
                    case 2:// 对话记录
                        // Adapter playback is stopped before the history screen opens.
                        mChatAdapter.stopMedia();
                        intent.putExtra("visitorId", mNcDialogue.getVisitorId());
                        intent.setClass(ChatActivity.this, SessionLogActivity_listview.class);
                        startActivity(intent);
                        break;
                    case 3:// 访客信息
                        intent.putExtra("vistorInfo", mNcDialogue.getReason());
                        // When no visitor name is stored, the visitor id is passed as the name;
                        // the title below follows the same rule.
                        if (TextUtils.isEmpty(mNcDialogue.getVisitorName())) {
                            intent.putExtra("vistorName", mNcDialogue.getVisitorId());
                        } else {
                            intent.putExtra("vistorName", mNcDialogue.getVisitorName());
                        }
                        intent.setClass(ChatActivity.this, VisitorInformationActivity.class);
                        startActivity(intent);
                        break;
                }

            }
        });
        // The top-right button starts hidden, so the drop-down menu opens only if the button is
        // made visible and then tapped.
        ivRight.setVisibility(View.GONE);// 隐藏右上角的弹出按钮
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopMenu.showAsDropDown(v);
            }
        });
        TextView tvCenter = (TextView) findViewById(R.id.tv_center);
        if (TextUtils.isEmpty(mNcDialogue.getVisitorName()))
            tvCenter.setText(mNcDialogue.getVisitorId());
        else
            tvCenter.setText(mNcDialogue.getVisitorName());
    }

    @Override
    public void onClick(View v) {
        // Every click first dismisses the soft keyboard, including clicks that go on to reveal a
        // panel.
        hideKeyboard();
        final int id = v.getId();
        switch (id) {
            // img_back comes from the library's R class, not this app's.
            case com.lannoren.android.R.id.img_back:
                finish();
                break;
            case R.id.btn_set_mode_keyboard:
                // The keyboard-mode button opens PrestoreActivity. Any text that later arrives on
                // the any800.prestore broadcast is appended to the input box.
                launchScreen(PrestoreActivity.class);
                break;
            // Shows the emoji grid inside the more panel and flips the toggle to its checked icon.
            // The iv_emoticons_checked case reverses this, restoring the button tiles and closing
            // the panel.
            case R.id.iv_emoticons_normal:
                mMore.setVisibility(View.VISIBLE);
                mImageViewEmoticonsNormal.setVisibility(View.INVISIBLE);
                mImageViewChecked.setVisibility(View.VISIBLE);
                mBtnContainer.setVisibility(View.GONE);
                mEmojiIconContainer.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case R.id.iv_emoticons_checked:
                mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
                mImageViewChecked.setVisibility(View.INVISIBLE);
                mBtnContainer.setVisibility(View.VISIBLE);
                mEmojiIconContainer.setVisibility(View.GONE);
                mMore.setVisibility(View.GONE);
                break;
            case R.id.btn_send:

                // The text is passed exactly as typed; sendText decides whether the box is
                // cleared.
                String content = mEditTextContent.getText().toString();
                sendText(content);
                break;
            case R.id.view_photo:
                selectPicFromLocal();
                break;
            case R.id.view_camera:
                selectPicFromCamera();
                break;
            case R.id.view_voice:
                setNewModeVoice();
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        // hideSoftInputFromWindow needs a window token, which is taken from the focused view. With
        // no focused view, nothing is hidden.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
    private void showKeyboard(){
        mInputMethodManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(mEditTextContent, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 从图库获取图片
     */
    public void selectPicFromLocal() {
        Intent intent;
        // Below API 19 the generic content chooser, filtered to images, is used; from API 19 on,
        // the MediaStore image picker is used. Either way the result returns to onActivityResult
        // with REQUEST_CODE_LOCAL.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * The order of checks is network, binding, login, then room membership. When not authenticated the
     * text stays in the box, so the user can send it after the relogin.
     */
    private void sendText(String content) {
        if (! N.isNetConnected(this)){
            T.showShort(getApplicationContext(), "当前没有网络！");
        }else if (mNcService == null) {
            T.showShort(getApplicationContext(), "您已离线！");
        }else {
            boolean isLogin = mNcService.isAuthenticated();
            if (!isLogin) {
                // The progress dialog is shown only if pdConnection exists. The relogin's outcome
                // is not awaited here.
                if (pdConnection != null) {
                    pdConnection.show();
                }
                mNcService.autoRelogin();
            } else {
                Boolean isInroom = mNcService.isInRoom(mRoom);

                // isInRoom returns a Boolean with a third, null state; when it is null nothing is
                // sent.
                if (isInroom == null) {
                    T.showShort(this, "smack被干掉了");
                } else {
                    L.d(ChatActivity.class, "sendText and is in room ? " + isInroom);
                    if (isInroom) {
                        // An empty box sends nothing and is left unchanged. A non-empty box is
                        // cleared first, then its text is sent with type txt and from=agent.
                        if (content.length() > 0) {
                            mEditTextContent.setText("");
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("from", "agent");
                            mNcService.sendMessage(content, mRoom, "txt", param);
                        }
                    } else {
                        // Outside the room the text is handed to newMessage instead of
                        // sendMessage, and the box is cleared without checking the text's length.
                        mNcService.newMessage(null, content, false, true);
                        mEditTextContent.setText("");
                    }
                }
            }
        }

    }

    @Subscribe
    public void onSendACK(SendACKEvent event){
        Map<String,Integer> map = new HashMap<String, Integer>();
        // Each sent id starts at 0 ticks. The timer is started only when none is running, and the
        // check happens inside the lock. The ack task calls end_ack_timer under the same lock, so
        // the check and that teardown cannot interleave.
        map.put(event.getMessageId(), 0);
        synchronized (mapList) {
            mapList.add(map);

            if (timerAck == null) {
                start_ack_timer();
            }
        }
    }

    public void setModeVoice(View view) {
        hideKeyboard();
        // Shows the press-to-speak button in place of the text bar; isText is left unchanged.
        mEdittextLayout.setVisibility(View.GONE);
        mButtonPressToSpeak.setVisibility(View.VISIBLE);
    }

    // 在文字输入和语音输入之间切换
    public void setNewModeVoice() {
        // When isText is true the text bar is showing, so this hides the keyboard and shows the
        // press-to-speak button. Otherwise it makes the box focusable, focuses it, raises the
        // keyboard and restores the text bar.
        if(isText){
            // 弹出语音键盘,文字键盘收起
            hideKeyboard();
            mEdittextLayout.setVisibility(View.GONE);
            mButtonPressToSpeak.setVisibility(View.VISIBLE);
            mBtnContainer.setVisibility(View.GONE);
            isText = false;
        }else {
            // 弹出文字键盘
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
     * Registered as the service callback in onServiceConnected; connection changes cause no
     * reaction on this screen.
     */
    @Override
    public void connectionStatusChanged(int connectedState, String reason) {
    }

    private void unbindXMPPService() {
        // unbindService throws IllegalArgumentException when this activity is not bound; the
        // exception is caught and logged.
        try {
            unbindService(serviceConnection);
            L.i(ChatActivity.class, "unbind the service ");
        } catch (IllegalArgumentException e) {
            L.e(ChatActivity.class, "Service wasn't bound!");
        }
    }

    private void bindXMPPService() {
        Intent mServiceIntent = new Intent(this, NCService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running. The service reference
        // arrives later, in onServiceConnected.
        bindService(mServiceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.d(ChatActivity.class, "service now disconnected !");
            // The callback is unregistered while mNcService still holds the reference, and only
            // then is the reference dropped.
            mNcService.unRegisterConnectionStatusCallback();
            mNcService = null;


        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to NCService.NCBinder, so the service must run in this process
            // and return that binder type.
            mNcService = ((NCService.NCBinder) service).getService();
            mNcService.registerConnectionStatusCallback(ChatActivity.this);
        }
    };


    public void editClick(View v) {
        // Closes the more panel if it is open and resets the emoji toggle; the soft keyboard is
        // left as it is.
        if (mMore.getVisibility() == View.VISIBLE) {
            mMore.setVisibility(View.GONE);
            mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
            mImageViewChecked.setVisibility(View.INVISIBLE);
        }

    }


    public void more(View view) {
        // Works as three states. A closed panel opens with the button tiles; an open panel showing
        // the emoji grid switches to the tiles; an open panel showing the tiles closes. The last
        // two cases also restore text input mode.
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
            mEdittextLayout.setVisibility(View.VISIBLE);
            mButtonPressToSpeak.setVisibility(View.GONE);
            isText = true;

        }

    }

    /**
     * 根据图库图片uri发送图片
     *
     * @param selectedImage
     */
    private void sendPicByUri(Uri selectedImage) {
        // 查询选择图片
        Cursor cursor = getContentResolver().query(
                selectedImage, null, null, null, null);
        String st8 = "找不到图片";
        if (cursor != null) {
            // With a cursor, the file path is read through FileUtils.dataPath. The string "null"
            // is treated the same as a missing path.
            String picturePath = FileUtils.dataPath(cursor);
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendPicture(picturePath);
        } else {
            // With no cursor, the URI's own path is used directly as a file path; this works only
            // for URIs that name a local file.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery result is handled under RESULT_OK; the camera case is checked
        // separately below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LOCAL:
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


            }
        }
        // This branch is not gated on RESULT_OK. It needs only mCameraFile, which
        // selectPicFromCamera sets, and any exception from sendPicture is caught and logged here.
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (mCameraFile != null) {
                try {
                    sendPicture(mCameraFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        }

    }

    public void uploadFile(final String path, final String url, final String timeSpan) throws Exception {
        // 上传文件
        final File file = new File(path);
        // The file must exist and be non-empty, otherwise nothing is uploaded and no message is
        // sent. timeSpan is the voice length in seconds, or empty for pictures.
        if (file.exists() && file.length() > 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("uploadfile", file);
            // The post is asynchronous, so the method returns at once and the message is sent
            // later in onSuccess.
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    // 防止服务端返回数据中文乱码
                    // new String(responseBody,"UTF-8")指定编码为UTF-8

                    try {
                        String s = new String(responseBody, "UTF-8");

                        String type = "photo";
                        Map<String, Object> param = new HashMap<String, Object>();// agent发送聊天参数
                        Map<String, String> paramWx = new HashMap<String, String>();// 离线消息参数
                        // param goes to sendMessage when the visitor is in the room, and paramWx
                        // goes to newMessage when they are not. Both carry localFile, timeSpan and
                        // remoteFile.
                        param.put("localFile", path);// 本地文件路径(音频和图片)
                        // 语音时间长度
                        if ("0".equals(timeSpan))
                            param.put("timeSpan", "1");// 防止0时看到空
                        else
                            param.put("timeSpan", timeSpan);
                        // The remote path is everything after the first "|" in the reply, so
                        // "abc|/f/a.jpg" gives "/f/a.jpg". With no "|", indexOf returns -1, the
                        // start index becomes 0, and the whole reply is used.
                        param.put("remoteFile", s.substring(s.indexOf("|") + 1));// 网络文件路径

                        paramWx.put("localFile", path);// 本地文件路径(音频和图片)
                        // 语音时间长度
                        if ("0".equals(timeSpan))
                            paramWx.put("timeSpan", "1");
                        else
                            paramWx.put("timeSpan", timeSpan);
                        paramWx.put("remoteFile", s.substring(s.indexOf("|") + 1));// 网络文件路径



                        String body = "";// 拼接前台的html代码
                        // The reply decides the media type. Any ".mp3" in it produces an audio
                        // body with type audio; anything else produces an img tag with type photo.
                        if (!s.contains(".mp3")) {
                            // 图片上传
                            body = "<img src=" + "'" + s.substring(s.indexOf("|") + 1) + "'" + "/>";

                        } else {
                            body = "<span><audio controls style='width:100%'><source src=" + "'" + s.substring(s.indexOf("|") + 1) + "'  type='audio/mp3'/>" +
                                    "</audio><a voiceTime='" + timeSpan + "' class = 'download' target='_blank' href=" + "'" + s.substring(s.indexOf("|") + 1) + "'" + "></a></span>";

                            type = "audio";

                            Log.e("audio", body);
                        }
                        //判断网络状态
                        if (! N.isNetConnected(ChatActivity.this)){
                            T.showShort(getApplicationContext(), "当前没有网络！");
                            return;
                        }else {
                            // The connection is checked when the reply arrives, not when the
                            // upload began. If any check fails, the uploaded file is not sent as a
                            // message.
                            boolean isLogin = mNcService.isAuthenticated();
                            if (!isLogin) {
                                if (pdConnection != null) {
                                    pdConnection.show();
                                }
                                mNcService.autoRelogin();
                                return;
                            } else {
                                Boolean isInroom = mNcService.isInRoom(mRoom);
                                if (isInroom == null) {
                                    T.showShort(ChatActivity.this, "smack被干掉了");
                                    return;
                                } else {
                                    if (isInroom) {
                                        // from=agent is added to param only on this in-room path;
                                        // the box is cleared as in sendText.
                                        if (body.length() > 0) {
                                            mEditTextContent.setText("");
                                            param.put("from", "agent");
                                            mNcService.sendMessage(body, mRoom, type, param);
                                        }
                                    } else {
                                        // 发送离线消息
                                        boolean isWeChat = false;
                                        try {
                                            // The offline path reads operatingSystem.sysInfo from
                                            // the dialogue's reason JSON. A missing key throws
                                            // JSONException, which is caught and leaves the
                                            // message unsent.
                                            JSONObject reason = new JSONObject(mNcDialogue.getReason());
                                            JSONObject operatingSystem = reason.getJSONObject("operatingSystem");
                                            String sysInfo = operatingSystem.getString("sysInfo");
                                            if ("wx".equals(sysInfo)) {
                                                Date date = new Date();
                                                // 86400000 * 2 is 172800000 ms, which is 48 hours
                                                // and fits in an int. For a wx visitor whose last
                                                // date is that old or older, a message is shown and
                                                // nothing is sent.
                                                if (date.getTime() - mNcDialogue.getLastDate().getTime() >= 86400000 * 2) {
                                                    T.showShort(ChatActivity.this ,"微信离线消息超过48小时，暂不支持发送！");
                                                    return;
                                                }
                                                isWeChat = true;
                                            }
                                            // Both branches make the same newMessage call;
                                            // isWeChat only records that the wx check passed.
                                            if (isWeChat) {
                                                paramWx.put("from", "agent");
                                                mNcService.newMessage(null, body, type, paramWx);
                                                mEditTextContent.setText("");
                                            } else {
                                                paramWx.put("from", "agent");
                                                mNcService.newMessage(null, body, type, paramWx);
                                                mEditTextContent.setText("");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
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
                    int i = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                }

                @Override
                public void onRetry(int retryNo) {
                    super.onRetry(retryNo);
                }
            });
        }

    }

    private void sendPicture(final String filePath) {
        L.d("本地文件路径:" + filePath);
        String fileName = "";
        // A file already inside the image directory gets a random UUID name with its original
        // extension; keeping its own name would make compressPath equal the source path for a file
        // directly in that directory. Any other file keeps its name, so "/dcim/a.png" becomes
        // "a.png".
        if (filePath.contains(""+PathUtil.getInstance().getImagePath()))
            fileName = UUID.randomUUID() + filePath.substring(filePath.lastIndexOf("."));
        else{
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);//获取文件名字:xx.png xx.jpg
        }
        Log.e("filename", fileName);
        String compressPath = PathUtil.getInstance().getImagePath() + "/" + fileName;
        Log.e("文件压缩的路径", compressPath);
        try {
            // GIFs are refused by extension (.gif or .GIF). Other files are scaled down by
            // getSmallBitmap and written to compressPath, and they are uploaded with an empty
            // timeSpan only if that save reports success.
            if (!filePath.endsWith(".gif") && !filePath.endsWith(".GIF")) {
                // 第一个参数 图片源路径
                // 第二个参数 图片压缩完成后的保存路径
                if (ImageCompressUtils.saveBitmap(ImageCompressUtils.getSmallBitmap(filePath), compressPath)) {
                    // 上传
                    uploadFile(compressPath, URL_UPLOAD_PICTURE, "");
                }
            } else {
                T.showShort(this, "本产品暂不支持gif");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("文件压缩错误的原因", e.toString());
        }

    }



    /**
     * 照相获取图片
     */
    public void selectPicFromCamera() {
        // Without external storage the capture stops here with a message, because the camera must
        // write to a file.
        if (!CommonUtils.isExitsSdcard()) {
            T.showShort(this, "未发现存储卡");
            return;
        }
        PathUtil.getInstance().initDirs("p1", "p2", this);// 初始化拍摄图片存储路径
        // The camera writes its image to this file through EXTRA_OUTPUT. The name is ZXJT followed
        // by System.currentTimeMillis() and ".jpg".
        mCameraFile = new File(PathUtil.getInstance().getImagePath(), "ZXJT"
                + System.currentTimeMillis() + ".jpg");
        mCameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile)),
                REQUEST_CODE_CAMERA);
    }

    /**
     * 选择文件
     */
    private void selectFileFromLocal() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) { // 4.4以下系统使用这个方式打开文件管理器
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);

    }

    // 表情

    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        // The loop runs from 0 to getSum inclusive, producing getSum + 1 names, so 20 gives 21.
        // The number follows the prefix unpadded: x = 3 gives f_static_03 and x = 12 gives
        // f_static_012.
        for (int x = 0; x <= getSum; x++) {

            String filename = "f_static_0" + x;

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
        View view = View.inflate(this, R.layout.expression_gridview, null);
        final ExpandGridView gv = (ExpandGridView) view.findViewById(com.lannoren.android.R.id.gridview);
        List<String> list = new ArrayList<String>();
        // Page 1 takes names 0 through 20 and page 2 takes the rest. subList(0, 21) needs at least
        // 21 names, or it throws IndexOutOfBoundsException.
        if (i == 1) {
            List<String> list1 = mEmojiReslist.subList(0, 21);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(mEmojiReslist.subList(21, mEmojiReslist.size()));
        }
        // The last cell of every page is the delete key.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Each name is looked up by reflection as a public static String field of
                // SmileUtils. That field's value goes through getSmiledText and is appended to the
                // box. A name with no such field throws, and the empty catch below drops the tap.
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") {
                        Class clz = Class.forName("com.dorverix.wechat.chat.utils.SmileUtils");
                        Field field = clz.getField(filename);
                        mEditTextContent.append(SmileUtils.getSmiledText(ChatActivity.this,
                                (String) field.get(null)));

                    } else {
                        // For delete, if the text before the cursor contains "[" and the span from
                        // it to the cursor is a SmileUtils key, the whole token is removed;
                        // otherwise one character is. With "ab[xy]" and the cursor at 6, i is 2,
                        // so "[xy]" is deleted whole if it is a key, or only "]" if it is not.
                        // With the cursor at 0, nothing happens.
                        if (!TextUtils.isEmpty(mEditTextContent.getText())) {
                            int selectionStart = mEditTextContent.getSelectionStart();
                            if (selectionStart > 0) {
                                String tempStr = mEditTextContent.getText().toString()
                                        .substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i,
                                            selectionStart);
                                    if (SmileUtils.containsKey(cs.toString()))
                                        mEditTextContent.getEditableText().delete(i,
                                                selectionStart);
                                    else
                                        mEditTextContent.getEditableText().delete(
                                                selectionStart - 1, selectionStart);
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
    /*
	 * 聊天语音按钮效果
	 */

    class PressToSpeakListen implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // x keeps the y of the first touch so that ACTION_MOVE can compare against it.
                    x = event.getY();
                    // Without external storage the gesture is declined by returning false, so no
                    // later events of this gesture reach the listener.
                    if (!CommonUtils.isExitsSdcard()) {
                        T.showShort(getApplicationContext(), "发送语音需要SD卡支持！");
                        return false;
                    }
                    mAnimationDrawable.start();
                    // The timer starts before recording does; if recording fails, the catch ends
                    // the timer again.
                    start_timer(); // 开始录音计时
                    try {
                        // The wake lock keeps the screen on while recording. It is released on
                        // ACTION_UP, on a cancel, on timeout and in the catch below.
                        v.setPressed(true);
                        mWakeLock.acquire();
                        if (VoicePlayClickListener.isPlaying)
                            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText("手指上滑取消发送");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        voiceRecorder.startRecording(null, mVistorID, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (mWakeLock.isHeld()) mWakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        recordingContainer.setVisibility(View.INVISIBLE);
                        end_timer();
                        T.showLong(getApplicationContext(), "语音发送失败");
                        return false;
                    }

                    return true;
                case MotionEvent.ACTION_MOVE: {
                    // Moving more than 150 pixels up from the first touch changes only the hint.
                    // Whether the clip is dropped is decided at release by resultRecordVideo,
                    // which discards it only when the release y is below 0, that is, above the
                    // button's top edge.
                    if (x - event.getY() > 150) {
                        recordingHint.setText("松开取消发送");
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        // In the last seconds (ticks 51 to 59) the hint counts down; at tick 55 it
                        // reads 5 seconds left.
                        if (start_time_record < MAX_TIME_RECORD && start_time_record > 50) {
                            recordingHint.setText("还可以说" + (MAX_TIME_RECORD - start_time_record) + "秒");
                        } else
                            recordingHint.setText("向上滑动取消");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }

                    return true;
                }
                case MotionEvent.ACTION_UP:
                    // isSubmit is true when the 60-second timeout has already sent the clip; in
                    // that case the release does nothing more.
                    if (! isSubmit){
                        end_timer();
                        resultRecordVideo(v, event.getY());
                    }

                    return true;

                default:
                    // Any other action, such as ACTION_CANCEL, ends the timer and drops the clip
                    // by passing -1.
                    end_timer();
                    resultRecordVideo(v, -1); // as a release above the button
                    return false;
            }

        }
    }

    /*
	 * 接收消息广播
	 */
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // online defaults to true, so a broadcast without that extra takes the stored-message
            // path.
            Boolean  online  = intent.getBooleanExtra("online", true);
            if( online){
                Long messageID = intent.getLongExtra("messageID", 0);
                // Only the saved message's id travels in the intent. The message is added only if
                // its dialogue's room matches this one, ignoring case, and no entry already in
                // mDatas has that id.
                NCMessage msg = NCMessage.load(NCMessage.class, messageID);
                if(mRoom.equalsIgnoreCase(msg.ncDialogue.getRoom())){
                    boolean isAdd = false;
                    for(NCMessage ncMessage : mDatas){
                        if (ncMessage.getId() == messageID) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd){
                        mDatas.add(msg);
                    }
                }

                L.d(ChatActivity.class, NCMessage.load(NCMessage.class, messageID).ncDialogue.getRoom());
                // The refresh event is posted for every online message, whichever room it belongs
                // to.
                EventBus.getDefault().post(new FinishDialogActivityAndRefreshDiaglogFragment());
            }else{
                // 离线消息
                String message = intent
                        .getStringExtra("message");
                mVistorID = intent
                        .getStringExtra("visitorId");
                // The offline path builds a new message from the broadcast's text and media
                // fields. The message is marked offline and acknowledged ("1"), saved under this
                // dialogue and shown, and the dialogue itself is marked offline.
                NCMessage msg = new NCMessage();
                L.d(ChatActivity.class, "离线消息 !" + message);
                msg.setMsg(message);
                msg.setIsOnline("offline");
                // The sender is the jid preference, or a fixed default string when no jid is
                // stored.
                msg.setForm(P.getPrefString(getApplicationContext(),
                        "jid", "jack"));
                msg.setType("offline");
                msg.setIsACK("1");
                if (! TextUtils.isEmpty(intent.getStringExtra("msgType"))){
                    msg.setMsgType(intent.getStringExtra("msgType"));
                }
                if (! TextUtils.isEmpty(intent.getStringExtra("localFile"))){
                    msg.setLocalFile(intent.getStringExtra("localFile"));
                }
                if (! TextUtils.isEmpty(intent.getStringExtra("timeSpan"))){
                    msg.setTimeSpan(intent.getStringExtra("timeSpan"));
                }
                if (! TextUtils.isEmpty(intent.getStringExtra("remoteFile"))){
                    msg.setRemoteFile(intent.getStringExtra("remoteFile"));
                }

                msg.date = new Date();
                msg.ncDialogue = mNcDialogue;
                msg.save();

                mNcDialogue.setOnline(false);
                mNcDialogue.save();
                mDatas.add(msg);
                // The agent for the stored jid supplies the email sent in the offlineChat/1
                // request.
                mAgent = Agent.getAgentByJID(P.getPrefString(
                        getApplicationContext(), "jid", ""));
                //如果是微信离线消息
                boolean isWeChat = false;
                // For a wx visitor whose last date is under 48 hours, the message is forwarded
                // through sendLeaveInfoToWx with the broadcast's msgType and remoteFile. isWeChat
                // is set only on that path; in every other case, including a JSON error, the
                // offlineChat/1 post below runs.
                try {
                    JSONObject reason = new JSONObject(mNcDialogue.getReason());
                    JSONObject operatingSystem = reason.getJSONObject("operatingSystem");
                    String sysInfo = operatingSystem.getString("sysInfo");
                    if ("wx".equals(sysInfo)) {
                        if (new Date().getTime() - mNcDialogue.getLastDate().getTime()<86400000*2) {
                            String companyPk = reason.getString("companyPk");
                            isWeChat = true;
                            sendLeaveInfoToWx(mNcDialogue.getChatID(),message,companyPk,intent.getStringExtra("msgType"),intent.getStringExtra("remoteFile"));
                        } else {
                            T.showShort(ChatActivity.this ,"离线消息超过48小时，暂不支持发送！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!isWeChat){
                    String url = PreferenceConstants.HTTP_OTHER_URL
                        + "offlineChat/1";
                    L.d("url", url);
                    // 发送离线消息
                    RequestParams params = new RequestParams();
                    // Request fields: c is the company id preference, e the agent's email, m the
                    // message text and vId the dialogue's visitor id. A failure shows the server's
                    // response text; success shows nothing.
                    params.add("c", P.getPrefString(getApplicationContext(),
                            "companyID", ""));
                    params.add("e", mAgent.getEmail());
                    params.add("m", message);
                    params.add("vId", mNcDialogue.getVisitorId());// 当前聊天访客id
                    mHttpClient.post(url, params, new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            T.showShort(getApplicationContext(), "离线消息失败"+responseString);
                        }

                    });
                }
            }
            // Runs after both paths, so every broadcast refreshes the list and scrolls it to the
            // last row.
            mChatAdapter.notifyDataSetChanged();
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    /*
	 * 快捷消息
	 */
    private class PrestoreBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // TextView.append adds the text at the end of the box, not at the cursor.
            mEditTextContent.append(intent.getStringExtra("text"));
        }
    }

    @Subscribe
    public void onACK(ACKEvent event) {
        // Removes the acknowledged id from the pending list by rebuilding the list without its
        // one-key map. This happens under the same lock the ack timer uses.
        synchronized (mapList) {
            if (mapList != null && mapList.size() > 0) {
                List<Map<String, Integer>> tempList = new ArrayList<Map<String, Integer>>();
                for (Map<String, Integer> map : mapList) {
                    for (String key : map.keySet()) {
                        if (!key.equals(event.getMessage().getMessageID())) {
                            tempList.add(map);
                        }
                    }
                }

                mapList.clear();
                mapList.addAll(tempList);
            }
        }
        // The acknowledged message in mDatas is set to "1" and saved only if it is not already
        // "1".
        for (NCMessage msg : mDatas) {
            if (msg.getMessageID().equals(event.getMessage().getMessageID())) {
                if (msg.getIsACK() == null || !"1".equals(msg.getIsACK())) {
                    msg.setIsACK("1");
                    msg.save();
                }
            }
        }

        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getMessageID().equals(event.getMessage().getMessageID())) {
                if (mDatas.get(i).getIsACK() == null || !"1".equals(mDatas.get(i).getIsACK())) {
                    NCMessage msg = mDatas.get(i);
                    msg.setIsACK("1");
                    msg.save();
                    mDatas.get(i).setIsACK("1");
                }
            }
        }
        // notifyDataSetChanged is routed through micImageHandler so that it runs on the main
        // thread, whichever thread delivered the event.
        micImageHandler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    protected void onDestroy() {
        // A ChatEvent carrying this room is posted before teardown begins.
        ChatEvent event = new ChatEvent();
        event.setRoomID(mRoom);
        EventBus.getDefault().post(event);// 发送事件,更新聊天列表事件
        unbindXMPPService();
        // Both receivers registered in setUpView are removed here. Each registerReceiver must be
        // paired with exactly one unregisterReceiver, because unregistering an unknown receiver
        // throws IllegalArgumentException.
        unregisterReceiver(mNewMessageReceiver);
        unregisterReceiver(mPrestoreReceiver);
        // The adapter stops and then releases its media playback.
        mChatAdapter.stopMedia();
        mChatAdapter.mediaRelease();
        if (mActivityInstance == this) {
            mActivityInstance = null;
        }
        Log.e("ChatActivity", "onDestroy");
        super.onDestroy();
    }

    // 开启一个定时器录音，到60s的时候也要发送
    private void start_timer() {
        // The counter and isSubmit are reset on every press. After a 1-second delay the task runs
        // every second: ticks 51 to 59 post LEFT_TIME_SHOW for the countdown, and tick 60 cancels
        // the timer, sets isSubmit and posts TIME_OUT, which sends the clip.
        start_time_record = 0;
        isSubmit = false;
        // A new Timer is needed whenever end_timer has cancelled the last one, since end_timer
        // sets the field back to null.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            public void run() {
                start_time_record++;
                if (start_time_record < MAX_TIME_RECORD && start_time_record > 50) {
                    Log.e("bbbbbbbb", start_time_record + "");
                    micImageHandler.sendEmptyMessage(LEFT_TIME_SHOW);
                } else if (start_time_record >= MAX_TIME_RECORD) {
                    end_timer();
                    isSubmit = true;
                    micImageHandler.sendEmptyMessage(TIME_OUT);

                }

            }
        }, TIME_SHOW, TIME_SHOW); // 延时1秒执行，每秒执行一次
    }

    /**
     * Synchronized because both the main thread and the timer thread call it. Cancelling from
     * inside the running task is allowed, and that run still finishes.
     */
    private synchronized void end_timer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void resultRecordVideo(View v, float y) {

        // The recording UI is reset in every case: the mic animation stops, the button is
        // unpressed, the overlay is hidden and the wake lock is released if held.
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        v.setPressed(false);
        recordingContainer.setVisibility(View.INVISIBLE);

        if (mWakeLock.isHeld())
            mWakeLock.release();

        // A y below 0 means the finger left above the button's top edge, or the gesture ended in
        // some way other than a release; the clip is discarded. Any y of 0 or more stops recording
        // and sends, and TIME_OUT passes 1 to take this path.
        if (y < 0) {
            // discard the recorded audio.
            voiceRecorder.discardRecording();

        } else {
            // stop recording and send voice file
            try {
                // stopRecoding returns the length; a value of 0 or less shows a too-small message
                // and sends nothing.
                int length = voiceRecorder.stopRecoding();
                if (length > 0) {
                    sendVoice(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(mVistorID), Integer.toString(length), false);
                } else {
                    Toast.makeText(getApplicationContext(), "语音文件太小", Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
            }

        }

    }

    private void sendVoice(String filePath, String fileName, String length, boolean isResend) {
        // Uploads only if the recorded file exists. The duration uploaded is start_time_record,
        // the timer's tick count: a release after 7 ticks sends "7", and uploadFile turns "0" into
        // "1".
        if (new File(filePath).exists()) {
            try {
                // 录音文件存在
                uploadFile(filePath, URL_UPLOAD_VOICE, "" + start_time_record);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_OUT:

                    // A timeout sends the clip, because y = 1 takes the send branch of
                    // resultRecordVideo.
                    resultRecordVideo(mButtonPressToSpeak, 1);

                    break;
                case DOWN_SUCCESS:
                    updateItem(msg.arg1);
                    break;
                case DOWN_FAIL:
                    Log.e("download fail", "下载失败");
                    // arg1 is -1 when a video thumbnail failed in downAndSave, and only the log
                    // runs. For a failed voice download, arg1 is the row position, so a message is
                    // shown and that row's animation is reset.
                    if (msg.arg1 != -1) {
                        T.showShort(ChatActivity.this, R.string.download_error);
                        stopAnim(msg.arg1);
                    }
                    break;
                case LEFT_TIME_SHOW:
                    Log.e("按下去的时候显示语音", "显示结果");
                    // Shows the remaining seconds; at tick 56 it shows 4.
                    recordingHint.setText("还可以说" + (MAX_TIME_RECORD - start_time_record) + "秒");

                    break;
                case PLAY_VIDEO:
                    // Follows a voice download. arg2 is the row position, which becomes the
                    // adapter's current item before the local file plays.
                    String filePath = msg.getData().getString("filePath");
                    int position = msg.arg2;
                    mChatAdapter.setCurrent(position);
                    mChatAdapter.playAudio(filePath);
                    break;
                case REFRESH_DATA:
                    mChatAdapter.notifyDataSetChanged();

                    break;
                case RE_LOGIN_SUCCESS:
                    T.showShort(ChatActivity.this, "重连成功，请重新发送信息");
                    break;
                case RE_LOGIN_FAIL:
                    T.showShort(ChatActivity.this, "重连失败，请重新登录");
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * The y coordinate of the ACTION_DOWN that began the current recording.
     */
    private float x;


    @Override
    public void receiveAndPlayAudio(final int position, final int currentIndex, boolean hasDown, MediaPlayer mMediaPlayer) {


        // Marks the tapped voice row as read in memory.
        mDatas.get(position).setHasRead("1");// 播放了已读语音


        // Rows are reached through the ListView's visible children: list position p is child p -
        // firstVisible, and only positions from the first to the last visible have a view. With
        // first 10 and last 15, position 12 is child 2 and position 20 is skipped.
        if (mListView != null) {
            int firstPosition = mListView.getFirstVisiblePosition();
            int lastPosition = mListView.getLastVisiblePosition();

            // Tapping the row that is already playing stops its animation, rewinds it to frame 0
            // and stops the player.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying() && position == currentIndex) {
                if (currentIndex >= firstPosition && currentIndex <= lastPosition) {

                    ImageView iv_audio_anim = (ImageView) mListView.getChildAt(currentIndex
                            - firstPosition).findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                mMediaPlayer.stop();
            } else {
                // 播放语音时停止播放之前开始的播放动画
                if (currentIndex >= firstPosition && currentIndex <= lastPosition) {
                    // Otherwise the animation of the previously playing row is stopped and
                    // rewound.
                    ImageView iv_audio_anim = (ImageView) mListView.getChildAt(currentIndex
                            - firstPosition).findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                // 开始播放当前播放动画
                if (position >= firstPosition && position <= lastPosition) {
                    // The tapped row loses its unread dot and starts its animation.
                    View view = mListView.getChildAt(position - firstPosition);
                    ImageView iv_video = (ImageView) view.findViewById(R.id.iv_unread);
                    if (iv_video != null) {
                        iv_video.setVisibility(View.GONE);// 去掉红点
                    }
                    ImageView iv_audio_anim = (ImageView) view.findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    animationDrawable.start();
                }

                // 未下载时先下载再播放
                if (!hasDown) {

                    // If the clip is not yet downloaded: with no connection, the animation just
                    // started is stopped; otherwise the mp3 is fetched on a worker thread and
                    // played through PLAY_VIDEO.
                    if (!N.isNetConnected(this)){
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        T.showShort(this, "当前没有网络");
                    }else {
                        // The URL runs from the body's first "http" through its first ".mp3"; the
                        // + 4 keeps the four characters of ".mp3". A body missing either substring
                        // makes substring throw.
                        final String httpPath = mDatas.get(
                                position).getBody().substring(mDatas.get(position).getBody().indexOf("http"), mDatas.get(position).getBody().indexOf(".mp3") + 4);

                        String fileName = httpPath.substring(httpPath.lastIndexOf('/') + 1);
                        // The file is stored under the voice directory, named with the URL's last
                        // path segment.
                        final String localPath = PathUtil.getInstance().getVoicePath() + "/" + fileName;

                        Log.e("httpPath mp3", httpPath);
                        Log.e("localPath mp3", localPath);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A result of 0 takes the success path: the local path is stored
                                // in the database and in the row before playback is posted. Any
                                // other result posts DOWN_FAIL with the row position.
                                int result = FileUtils.download(httpPath, localPath);

                                Log.e("download result", result + "");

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


    //视频
    @Override
    public void playMp4(int index, String path) {
        if (mListView != null) {
            int firstPosition = mListView.getFirstVisiblePosition();
            int lastPosition = mListView.getLastVisiblePosition();
            // Marks the row as read and hides its unread dot when the row is visible.
            mDatas.get(index).setHasRead("1");

            if (index >= firstPosition && index <= lastPosition) {
                ImageView iv_video = (ImageView) mListView.getChildAt(index - firstPosition).findViewById(R.id.iv_unread);
                iv_video.setVisibility(View.GONE);
            }
            // The video URL is cut from path the same way as the voice URL: from the first "http"
            // through ".mp4" inclusive.
            final String mp4Path = path.substring(path.indexOf("http"), path.indexOf(".mp4") + 4);

            Intent intent = new Intent(ChatActivity.this, PlayVideoActivity.class);
            intent.putExtra("videoPath", mp4Path);
            startActivity(intent);

        }
    }


    @Override
    public void showMp4Image(int postion) {
        // The thumbnail URL comes from PictureUtil.getMp4Url applied to the body. With no
        // connection nothing is fetched, and the row keeps its current image.
        String httpPath = mDatas.get(postion).getBody();
        String url = PictureUtil.getMp4Url(httpPath);
        Log.e("updateMp4Image httpPath", url);
        if (N.isNetConnected(this))
            downAndSave(postion, url, mDatas.get(postion).getLocalFile());
    }



    public void downAndSave(final int position, final String url, final String localPath) {

        Log.e("httpmp4path", url);
        Log.e("localPath", localPath);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = micImageHandler.obtainMessage();
                // The cache file name is the URL's last path segment, placed under the media
                // directory.
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                String videoLocalPath = PathUtil.getInstance().getMediaPath() + "/" + fileName;//缓存的抓取帧的图形
                Bitmap bm = null;
                File file = new File(videoLocalPath);
                // With no cached video file, the thumbnail is built from the remote URL at 300 by
                // 240. With a cached file, a frame is read through MediaMetadataRetriever, which
                // is released in finally whether or not the read worked.
                if (!file.exists()) {
                    bm = BitmapUtil.createVideoThumbnail(url, 300, 240);
                } else {
                    // 获取本地视频的固定帧
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(file.getAbsolutePath());
                        bm = mmr.getFrameAtTime();
                    } finally {
                        try {
                            mmr.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A missing frame or a failed save posts DOWN_FAIL with arg1 -1, which the handler
                // only logs. saveBitmap returning 0 posts DOWN_SUCCESS with the row position, so
                // updateItem shows the thumbnail.
                if (bm == null) {
                    msg.what = DOWN_FAIL;
                    msg.arg1 = -1;
                } else {
                    int result = BitmapUtil.saveBitmap(bm, localPath);
                    if (result == 0) {
                        msg.arg1 = position;
                        msg.what = DOWN_SUCCESS;
                    } else {
                        msg.what = DOWN_FAIL;
                        msg.arg1 = -1;
                    }
                }
                micImageHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 显示下载成功后的视频缩略图
     */
    private void updateItem(int index) {
        // Only a visible row is redrawn, with its image loaded from the row's local file through
        // GlideService.
        if (mListView != null) {
            int firstPosition = mListView.getFirstVisiblePosition();
            int lastPosition = mListView.getLastVisiblePosition();
            if (index >= firstPosition && index <= lastPosition) {
                View view = mListView.getChildAt(index - firstPosition);
                ImageView iv_video = (ImageView) view.findViewById(R.id.iv_video);
                RelativeLayout rl_receive_video = (RelativeLayout) view.findViewById(R.id.rl_receive_video);
                rl_receive_video.setBackgroundResource(R.drawable.ball);
                GlideService.with().loadFile(iv_video, new File(mDatas.get(index).getLocalFile()),
                        0, false, 0, 0);
            }
        }
    }

    @Override
    public void startAnim(int position, int playingPosition, MediaPlayer mMediaPlayer) {
        // Follows the same visible-row rule as receiveAndPlayAudio. Tapping the playing row stops
        // it; otherwise the previous row's animation is rewound and the tapped row's starts.
        // Nothing is downloaded here.
        if (mListView != null) {
            int firstPosition = mListView.getFirstVisiblePosition();
            int lastPosition = mListView.getLastVisiblePosition();
            if (mMediaPlayer != null) {
                Log.e("Chatactivity", mMediaPlayer.isPlaying() + "");
            }
            if (mMediaPlayer != null && mMediaPlayer.isPlaying() && position == playingPosition) {
                if (playingPosition >= firstPosition && playingPosition <= lastPosition) {
                    View view = mListView.getChildAt(playingPosition - firstPosition);
                    // 获得播放图片
                    ImageView iv_audio_anim = (ImageView) view
                            .findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                mMediaPlayer.stop();
            } else {
                // 播放语音时停止播放之前开始的播放动画
                if (playingPosition >= firstPosition && playingPosition <= lastPosition) {
                    View view = mListView.getChildAt(playingPosition - firstPosition);
                    ImageView iv_audio_anim = (ImageView) view
                            .findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                // 开始播放当前播放动画
                if (position >= firstPosition && position <= lastPosition) {
                    View view = mListView.getChildAt(position - firstPosition);
                    ImageView iv_audio_anim = (ImageView) view
                            .findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    animationDrawable.start();
                }
            }
        }
    }

    @Override
    public void stopAnim(int currentIndex) {
        // Stops the animation of currentIndex and rewinds it to frame 0, but only when that row is
        // visible.
        if (mListView != null) {
            int firstPosition = mListView.getFirstVisiblePosition();
            int lastPosition = mListView.getLastVisiblePosition();
            // 停止之前开始的播放动画
            if (currentIndex >= firstPosition && currentIndex <= lastPosition) {
                ImageView iv_audio_anim = (ImageView) mListView.getChildAt(currentIndex
                        - firstPosition).findViewById(R.id.iv_audio_anim);
                animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
        }
    }

    /**
     * 发送微信离线消息
     *
     * @param chatId    微信会话id
     * @param content   消息内容
     * @param companyPk 公司pk
     * @param type      消息类型photo图片,audio音频
     * @param voiceSrc  网络图片或语音地址
     * @return -1
     */
    private int sendLeaveInfoToWx(String chatId, String content, String companyPk,String type,String voiceSrc) {
        // type sets typeCode. null keeps "0" and the text. "photo" gives "9" and "audio" gives
        // "10", and both replace content with voiceSrc, the remote file URL. Any other type also
        // keeps "0" and the text.
        String typeCode = "0";// 消息类型,默认文字
        if (type == null) {
            typeCode = "0";
        } else if ("photo".equals(type)) {
            typeCode = "9";
            content = voiceSrc;
        } else if ("audio".equals(type)) {
            typeCode = "10";
            content = voiceSrc;
        }
        String url = PreferenceConstants.HTTP_OTHER_URL + "replyToWx/1";
        Log.e("ChatActivity", "url:" + url + ",chatId:" + chatId + ",companyPk:" + companyPk + ",content:" + content + ",type:" + typeCode);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("chatId", chatId);// 会话id
        params.put("companyPk", companyPk);// 公司pk
        params.put("content", content);
        params.put("type", typeCode);
        // The post is asynchronous and its result only shows a message. The method returns -1 at
        // once, and the caller here ignores it.
        asyncHttpClient.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                T.showShort(ChatActivity.this, "发送失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                T.showShort(ChatActivity.this, "发送成功");
            }
        });

        return -1;
    }


    @Override
    public void startUrl(int position) {
        // Keeps the last URL in the body that contains none of jpg, png or jpeg in either case;
        // for [a.jpg, page, b.png] it picks "page". If none remain, nothing opens.
        List<String> strList = HtmlUtil.getHttpurls(mDatas.get(position).getBody());
        String str = "";
        for (String string : strList) {
            if (!string.contains("jpg") && !string.contains("JPG") && !string.contains("PNG") && !string.contains("png") && !string.contains("jpeg") && !string.contains("JPEG")) {
                str = string;
            }
        }
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent();
            // Opened with ACTION_VIEW, so whichever installed app handles the URL will open it.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(str);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    private void start_ack_timer() {
        if (timerAck == null) {
            timerAck = new Timer();
        }
        // Runs at once and then every second, holding the mapList lock. An id under 10 ticks is
        // carried over with one more tick; an id at 10 is marked "-1" in the database and in
        // mDatas and then dropped. An id added at 0 is counted on 10 runs and expires on the 11th,
        // about 10 seconds later.
        timerAck.schedule(new TimerTask() {
            public void run() {
                synchronized (mapList) {
                    if (mapList != null && mapList.size() > 0) {
                        boolean isUpdate = false;
                        List<Map<String, Integer>> tempList = new ArrayList<Map<String, Integer>>();
                        for (Map<String, Integer> map : mapList) {
                            for (String key : map.keySet()) {
                                int time = map.get(key);
                                if (time < 10) {
                                    Log.e("----------多长时间", key + ":" + String.valueOf(map.get(key)));
                                    Map<String, Integer> mapNew = new HashMap<String, Integer>();
                                    mapNew.put(key, time + 1);
                                    tempList.add(mapNew);
                                } else {
                                    // 超时未响应,修改状态
                                    NCMessage ncMessage = NCMessage.findByMessageID(key);
                                    if (ncMessage != null) {
                                        Log.e("----------多长时间", key + ":" + ncMessage.getBody());
                                        ncMessage.setIsACK("-1");
                                        ncMessage.save();
                                        isUpdate = true;

                                        for (NCMessage msg : mDatas) {
                                            if (msg.getMessageID().equals(key)) {
                                                msg.setIsACK("-1");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The list is rebuilt from the carried-over ids. When none remain, the
                        // timer ends itself, and the next onSendACK starts a new one.
                        mapList.clear();
                        if (tempList != null && tempList.size() > 0) {
                            mapList.addAll(tempList);
                        } else {
                            end_ack_timer();
                        }

                        // A UI refresh is posted to the main thread only if some message changed
                        // state.
                        if (isUpdate) {
                            micImageHandler.sendEmptyMessage(REFRESH_DATA);
                        }

                    } else {
                        end_ack_timer();
                    }
                }
            }

        }, 0, 1000); // 立即执行，每秒执行一次
    }

    private void end_ack_timer() {
        // Callers must first check that timerAck is not null. The ack task also calls this from
        // inside its own run, which Timer allows.
        timerAck.cancel();
        timerAck = null;
    }


    @Override
    public void reSend(String messageId) {
        // Looks the message up by id and asks for confirmation; okReSendDialog receives the
        // answer.
        NCMessage ncMessage = NCMessage.findByMessageID(messageId);

        dialog = new ChatReSendDialog(this, this, ncMessage);
        dialog.show();

    }

    @Override
    public void okReSendDialog(NCMessage message) {
        // Without an authenticated session sendText only starts a relogin, so the message is
        // kept for a later resend.
        if (!mNcService.isAuthenticated()) {
            sendText(message.getBody());
            return;
        }
        // The old row is removed from mDatas and deleted from storage, and then its body is sent
        // again through sendText.
        List<NCMessage> tempDatas = new ArrayList<NCMessage>();
        for (NCMessage msg : mDatas) {
            if (!msg.getMessageID().equals(message.getMessageID())) {
                tempDatas.add(msg);
            }
        }
        mDatas.clear();
        mDatas.addAll(tempDatas);
        message.delete();

        sendText(message.getBody());

    }

    // 关闭定时器
    private void closeTimerBeforeFinish() {
        // Stops the ack timer and sets every id still pending to "-1" in storage, the same state
        // the timer gives an expired id. mapList itself is not cleared.
        Log.e("closeTimerBeforeFinish", "关闭定时器");
        if (timerAck != null) {
            end_ack_timer();
        }

        for (Map<String, Integer> map : mapList) {
            for (String key : map.keySet()) {
                NCMessage ncMessage = NCMessage.findByMessageID(key);
                if (ncMessage != null) {
                    ncMessage.setIsACK("-1");
                    ncMessage.save();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键时关闭定时器并结束页面
        boolean b = false;
        // Back is consumed here: pending acks are expired and the screen finishes without
        // setResult, unlike the title's back arrow, which sets 1000.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeTimerBeforeFinish();
            finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
