/*
 * Runs the chat screen for one conversation. It loads message history from an HTTP records
 * endpoint into `mDatas`, which `ImChatAdapter` displays. Text is sent as XMPP stanzas through the
 * bound `NCService`. Photos and held-to-record voice clips are first uploaded, and the returned
 * URL is then sent as the message. Incoming messages arrive by broadcast, are appended to the list
 * and answered with a receipt stanza. If the XMPP session is not authenticated when sending, the
 * stanza is parked in `messageXml` and `autoRelogin` is started; the `RE_LOGIN_SUCCESS` branch of
 * `micImageHandler` later reloads history and sends the parked stanza. Timer ticks, audio
 * downloads and login events from other threads all reach the views through that one handler.
 * `mNcService` stays null until the asynchronous service connection completes.
 */
package com.nc.any800.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannoren.android.core.App;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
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
import com.nc.any800.adapter.ImChatAdapter;
import com.nc.any800.api.IMApis;
import com.nc.any800.event.ChatEvent;
import com.nc.any800.event.FinishDialogActivityAndRefreshDiaglogFragment;
import com.nc.any800.event.ReConnectionEvent;
import com.nc.any800.event.ReLoginEvent;
import com.nc.any800.extension.ImChatExtension;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.module.HttpModule;
import com.nc.any800.service.IConnectionStatusCallback;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.Constants;
import com.nc.any800.utils.D;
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
import com.nc.any800.widget.CustomLoadingDialog;
import com.nc.any800.widget.VoicePlayClickListener;
import com.nc.any800.widget.XListView_log;
import com.nc.any800.widget.toast.HnToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/**
 * Implements the connection-status callback, view clicks, the adapter's audio callbacks
 * (`receiveAndPlayAudio`, `startAnim`, `stopAnim`) and the pull-to-refresh listener, so this one
 * activity object is passed wherever any of those listeners is needed.
 */
public class ImChatActivity extends LifeCycleActivity implements IConnectionStatusCallback, View.OnClickListener, ImChatAdapter.UpdateUnReadListener, XListView_log.IXListViewListener {

    /**
     * Upper limit, in seconds, for one voice clip. The timer task sends `TIME_OUT` when its
     * counter reaches this value, and the countdown hints subtract the counter from it.
     */
    private static final int MAX_TIME_RECORD = 60;
    /**
     * Set in `setUpView` and cleared in `onDestroy` only while it still refers to this instance,
     * so destroying an older chat screen never clears a newer one's reference.
     */
    public static ImChatActivity mActivityInstance = null;

    /**
     * Request codes used to route results in `onActivityResult`: camera capture and gallery pick.
     */
    public static final int REQUEST_CODE_CAMERA = 18;
    public static final int REQUEST_CODE_LOCAL = 19;

    private final String TAG = "ImChatActivity";

    /**
     * Rows shown by the adapter. History pages are prepended with `addFirst` and sent or received
     * messages are appended, so index 0 is the oldest loaded row. Its message ID is the cursor
     * `onRefresh` uses for the next older page.
     */
    private LinkedList<NCMessage> mDatas;
    private NewMessageBroadcastReceiver mNewMessageReceiver;
    PrestoreBroadcastReceiver mPrestoreReceiver;
    /**
     * The peer's name, taken from the launching intent. It is used to look up the stored dialogue,
     * to address outgoing stanzas and to build the pk request in `getHttpPk`.
     */
    private String toOpenfireName;
    /**
     * The conversation pk. It is null until the stored dialogue supplies it or `getHttpPk`
     * returns. History URLs embed it, and the new-message receiver compares against it to decide
     * whether a broadcast belongs to this screen.
     */
    private String mRoom;

    private int startPage = 0;
    /**
     * Page size for the first history load and for pull-to-refresh. The re-login reloads in
     * `micImageHandler` request a fixed 30 records instead.
     */
    private int count = 10;
    /**
     * `pdConnection` is shown while `autoRelogin` runs and is dismissed by `onReconnectionEvent`.
     * `pd` is the general loading dialog for the HTTP history and pk requests.
     */
    private ProgressDialog pdConnection;
    private Dialog pd;
    /**
     * Created lazily by `start_timer`. It is cancelled and set to null either by `end_timer` or by
     * its own task when the time limit is hit, so each recording gets a fresh `Timer`.
     */
    private Timer timer;

    private XListView_log mListView;
    private ImChatAdapter mChatAdapter;

    /**
     * Null until `onServiceConnected` runs after `bindXMPPService`, and set back to null on
     * disconnect. Every send path dereferences it directly.
     */
    private NCService mNcService;

    /**
     * Output file handed to the camera app. `onActivityResult` reads it back for
     * `REQUEST_CODE_CAMERA`, so it must survive until the camera returns.
     */
    private File mCameraFile;
    AnimationDrawable animationDrawable;

    private String mUserName;
    private String mVistorID;
    private PasteEditText mEditTextContent;
    private View mButtonSend;
    private View mButtonAudio;
    private Button mButtonMore;
    private View mButtonPressToSpeak;
    private ViewPager mExpressionViewpager;
    private LinearLayout mEmojiIconContainer;
    private LinearLayout mBtnContainer;
    private ImageView mImageViewEmoticonsNormal;
    private ImageView mImageViewChecked;
    private RelativeLayout mEdittextLayout;
    private View recordingContainer;
    private ImageView mMicImage;
    private TextView recordingHint;//提示信息  手指向上滑动，取消发送
    RelativeLayout root_layout;
    private PowerManager.WakeLock mWakeLock;
    private InputMethodManager mInputMethodManager;
    /**
     * Length value of the parked stanza, set by `setMessageXml`. It is passed to `setSendMessage`
     * when the stanza is finally sent, then cleared.
     */
    private String length;

    /**
     * Both permission flags start false and are set asynchronously by `checkPermission` after the
     * runtime permission request. `bCameraGranted` gates `selectPicFromCamera`.
     */
    private boolean bAudioRecordGranted = false;
    private boolean bCameraGranted = false;
    /**
     * 表情list
     */
    private List<String> mEmojiReslist;

    /**
     * The local conversation record. It is updated and saved after every load and send with the
     * last message text, the date and the visitor name, and it is passed to each history row and
     * to the adapter.
     */
    private NCDialogue mNcDialogue;

    //录音
    private int start_time_record = MAX_TIME_RECORD; //声音时间
    /**
     * True whenever no recording is waiting to be submitted. `start_timer` sets it false, and
     * exactly one of finger-up, cancel or timeout sets it back to true. Every such write happens
     * inside `synchronized (ImChatActivity.this)`, so the timer thread and the touch handler
     * cannot both submit one clip.
     */
    private boolean isSubmit = true;

    private View mMore;    //更多
    /**
     * Tracks whether the text input (true) or the press-to-speak button (false) is showing.
     * `setNewModeVoice` flips it, and `more` forces it back to true.
     */
    private boolean isText = true;

    private VoiceRecorder voiceRecorder;

    private AnimationDrawable mAnimationDrawable;

    /**
     * On connect, takes the service from its binder and registers this activity for
     * connection-status callbacks. On disconnect, unregisters and drops the reference, so any
     * later send would dereference null.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mNcService = ((NCService.NCBinder) service).getService();
            mNcService.registerConnectionStatusCallback(ImChatActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.d(ImChatActivity.class, "service now disconnected !");
            mNcService.unRegisterConnectionStatusCallback();
            mNcService = null;
        }
    };

    /**
     * Placeholder rows added to the list before an upload finishes. `savePicMsgToDB` and
     * `saveVoiceMsgToDB` fill in the packet ID, URL and length on these same objects. A second
     * send before the first upload returns replaces the reference, so only the latest placeholder
     * is completed.
     */
    private NCMessage mPicTmpMsg;
    private NCMessage mVoiceTmpMsg;

    /**
     * Values of `what` for messages handled by `micImageHandler`. They must stay distinct from
     * each other.
     */
    final private int LEFT_TIME_SHOW = 1005;
    final private int TIME_OUT = 1001;
    final private int DOWN_FAIL = 1003;
    final private int PLAY_VIDEO = 1006;
    final private int REFRESH_DATA = 1007;
    final private int RE_LOGIN_SUCCESS = 1008;
    final private int RE_LOGIN_FAIL = 1009;
    final private int LOGIN_SUCCESS = 1010;
    public static final int REQUEST_CODE_SELECT_FILE = 24;

    /**
     * Y coordinate recorded at `ACTION_DOWN`. A finger that ends more than 150 pixels higher
     * cancels the clip; for example, down at 900 and up at 700 gives 200, which is greater than
     * 150, so the clip is discarded.
     */
    private float x = 0;
    private String nickName="";

    int index = 0, top = 0;

    /**
     * Views, dialogs and the first history request are set up before the service is bound. Binding
     * completes asynchronously, so `mNcService` can still be null when the screen first appears.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);
        init();
        bindXMPPService();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        //check permission
        checkPermission(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        hideKeyboard();
    }

    /**
     * The order is required. `initTitle` creates `tvCenter` before `initHistoryMessage` writes to
     * it. `initView` finds the views that `setUpView` attaches listeners to. `initVars` supplies
     * `mNcDialogue` and `pd`, which `initHistoryMessage` uses straight away.
     */
    private void init() {
        // 初始化目录
        PathUtil.getInstance().initDirs("nineclient", "any800", getApplicationContext());
        initTitle();
        initView();
        initVars();
        initHistoryMessage();
        setListener();
        setUpView();
    }

    private void initVars() {
        Intent intent = getIntent();
        toOpenfireName = intent.getStringExtra("toOpenfireName");
        // Looks up the stored dialogue for this peer and the logged-in name. A null result means
        // no local conversation exists yet, and `initHistoryMessage` then creates one through
        // `getHttpPk`.
        mNcDialogue = NCDialogue.findByToOpenfireName(toOpenfireName, App.openfireName);
        pd = CustomLoadingDialog.createLoadingDialog(this);
        pdConnection = D.getTransferDialog(this, "xmpp正在重连，请稍等");
        nickName=intent.getStringExtra("nickName");
    }


    /**
     * 注册事件
     */
    protected void setListener() {
        findViewById(R.id.view_camera).setOnClickListener(this);
        findViewById(R.id.view_photo).setOnClickListener(this);
        findViewById(R.id.view_voice).setVisibility(View.GONE);
    }


    /**
     * Besides wiring input controls, this creates the screen-dim wake lock and registers both
     * broadcast receivers with `NCService.CHAT_BROADCAST_PERMISSION`, so only senders holding that
     * permission are delivered. `onDestroy` unregisters both receivers.
     */
    private void setUpView() {
        mActivityInstance = this;
        mImageViewEmoticonsNormal.setOnClickListener(this);
        mImageViewChecked.setOnClickListener(this);
        mButtonAudio.setOnClickListener(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The dim wake lock keeps the screen on while recording. It is acquired on press and
        // released in updateUiOnRecordEnd, in cancelRecording or when starting fails.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        //注册消息广播
        mNewMessageReceiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("any800.im.newMessage");
        // Sets the receiver's priority for ordered broadcasts on this action, which decides its
        // place among other receivers of the same broadcast.
        intentFilter.setPriority(5);
        registerReceiver(mNewMessageReceiver, intentFilter, NCService.CHAT_BROADCAST_PERMISSION, null);
        //注册预设广播
        mPrestoreReceiver = new PrestoreBroadcastReceiver();
        IntentFilter prestoreIntentFilter = new IntentFilter();
        prestoreIntentFilter.addAction("any800.prestore");
        registerReceiver(mPrestoreReceiver, prestoreIntentFilter, NCService.CHAT_BROADCAST_PERMISSION, null);
    }


    /**
     * Older pages come from pulling down, so pull-refresh is enabled and pull-up loading is
     * disabled. Without a stored dialogue, the pk is fetched first and history loads after it
     * arrives. With one, unread is reset to 0, the visitor name is replaced when the intent
     * supplies a nickname, the record is saved and the first page is requested.
     */
    private void initHistoryMessage() {
        mListView = (XListView_log) findViewById(R.id.list_chat);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mDatas = new LinkedList<>();
        if (mNcDialogue == null) {
            getHttpPk();
            tvCenter.setText(nickName);
        } else {
            mRoom = mNcDialogue.getRoom();
            mNcDialogue.setUnRead(0);
            if (!TextUtils.isEmpty(nickName)){
                mNcDialogue.setVisitorName(nickName);
            }
            tvCenter.setText(mNcDialogue.getVisitorName());
            mNcDialogue.save();
            getImHistoryDatas(true, "");
        }
    }

    protected void initView() {
        mButtonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        mMicImage = (ImageView) findViewById(R.id.mic_image);
        recordingContainer = findViewById(R.id.view_talk);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        // The mic image's background must be an `AnimationDrawable` or this cast throws.
        // `setOneShot(false)` makes it loop for as long as recording lasts.
        mAnimationDrawable = (AnimationDrawable) mMicImage.getBackground();
        mAnimationDrawable.setOneShot(false);
        voiceRecorder = new VoiceRecorder(micImageHandler);

        mEditTextContent = (PasteEditText) findViewById(R.id.et_sendmessage);
        mButtonAudio = findViewById(R.id.btn_audio);
        mEdittextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        mButtonSend = findViewById(R.id.btn_send);
        // 表情父窗体
        mExpressionViewpager = (ViewPager) findViewById(R.id.vPager);
        mEmojiIconContainer = (LinearLayout) findViewById(R.id.ll_face_container);
        mBtnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        mImageViewEmoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        mImageViewChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        mButtonMore = (Button) findViewById(R.id.btn_more);
        mMore = findViewById(R.id.more);
        root_layout = (RelativeLayout) findViewById(R.id.root_layout);

        mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
        mImageViewChecked.setVisibility(View.INVISIBLE);
        mEdittextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);

        // 初始化表情列表
        mEmojiReslist = getExpressionRes(20);
        // 初始化表情父View
        List<View> views = new ArrayList<View>();
        // Only page 1 is built, so the pager holds a single grid page.
        View gv1 = getGridChildView(1);
        views.add(gv1);
        mExpressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
        mEdittextLayout.requestFocus();
        mButtonPressToSpeak.setOnTouchListener(new PressToSpeakListen());
        // Switches the input bar background between its active and normal drawables as focus comes
        // and goes.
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
        // Tapping the text field closes the emoji panel and the more panel and resets the emoji
        // toggle icons, so the keyboard and the panels are not shown at once.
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
        // Non-empty text shows the send button and hides the more button. Clearing the text swaps
        // them back.
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

    TextView tvCenter;

    private void initTitle() {
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the result code 1000 to the caller before closing.
                setResult(1000);
                hideKeyboard();
                finish();
            }
        });
        tvCenter = (TextView) findViewById(R.id.tv_center);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The back button's id here comes from a library `R` class, not from this app's `R`.
            case com.lannoren.android.R.id.img_back:
                hideKeyboard();
                this.finish();
                break;
            case R.id.iv_emoticons_normal: // 点击显示表情框
                mMore.setVisibility(View.VISIBLE);
                mImageViewEmoticonsNormal.setVisibility(View.INVISIBLE);
                mImageViewChecked.setVisibility(View.VISIBLE);
                mBtnContainer.setVisibility(View.GONE);
                mEmojiIconContainer.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;

            // Closes the emoji grid and shows the action buttons. It also hides the whole more
            // panel, so both panels are closed.
            case R.id.iv_emoticons_checked: // 点击隐藏表情框
                mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
                mImageViewChecked.setVisibility(View.INVISIBLE);
                mBtnContainer.setVisibility(View.VISIBLE);
                mEmojiIconContainer.setVisibility(View.GONE);
                mMore.setVisibility(View.GONE);
                break;
            // Sends the raw field text, including any emoji placeholders that `SmileUtils`
            // inserted.
            case R.id.btn_send: // 点击发送按钮(发文字和表情)
                String content = mEditTextContent.getText().toString();
                sendText(content);
                break;
            // 点击按钮录音模式
            case R.id.btn_audio:
                setNewModeVoice();
                break;
            case R.id.view_photo:
                hideKeyboard();
                selectPicFromLocal();
                break;
            case R.id.view_camera:
                hideKeyboard();
                selectPicFromCamera();
                break;
            case R.id.view_voice:
                setNewModeVoice();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        // Skips the call when the window's soft input mode is the hidden state. The call also
        // needs a focused view, because its window token identifies the keyboard's target.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     */
    private void showKeyboard() {
        // Fetches the input method manager again, so this also works if `setUpView` has not yet
        // assigned it.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.showSoftInput(mEditTextContent, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 照相获取图片
     */
    public void selectPicFromCamera() {
        // The flag reflects the last `checkPermission` result. A denial, or a result that has not
        // arrived yet, shows a notice and aborts.
        if (!getCameraGranted()) {
            HnToast.makeText(this, "聊聊需要相机权限哦~").show();
            return;
        }
        if (!CommonUtils.isExitsSdcard()) {
            HnToast.makeText(this, "未发现存储卡").show();
        } else {
            try {
                PathUtil.getInstance().initDirs("p1", "p2", this);
                // The file name is "ZXJT" followed by the current millisecond timestamp with a
                // `.jpg` extension, so each capture gets a new file in the app's image directory.
                mCameraFile = new File(PathUtil.getInstance().getImagePath(),
                        "ZXJT" + System.currentTimeMillis() + ".jpg");
                mCameraFile.getParentFile().mkdirs();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = getPackageName() + ".provider";
                    Uri contentUri = FileProvider.getUriForFile(this, authority, mCameraFile);
                    startActivityForResult(
                            new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                                    contentUri), REQUEST_CODE_CAMERA);
                } else {
                    startActivityForResult(
                            new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(mCameraFile)), REQUEST_CODE_CAMERA);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "[selectPicFromCamera] exception = " + e);
            }
        }
    }


    /**
     * 选择文件夹获取图片
     */
    public void selectPicFromLocal() {
        Intent intent;
        // Below API 19, a generic image content picker is used. From API 19 on, the gallery pick
        // action is used. Both return through `REQUEST_CODE_LOCAL`.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 发送text消息
     *
     * @param content content
     */
    private void sendText(String content) {

        // When `N.isNetConnected` returns false, only a notice is shown and the text stays in the
        // input field.
        if (!N.isNetConnected(this)) {
            T.showShort(getApplicationContext(), "当前没有网络！");
            return;
        } else {
            // When the session is not authenticated, the text is parked rather than sent. This
            // happens even if it is empty. The reconnect dialog opens, and `onReconnectionEvent`
            // later routes the outcome through the handler. The input is cleared only in the
            // `RE_LOGIN_SUCCESS` branch.
            boolean isLogin = mNcService.isAuthenticated();
            if (!isLogin) {
                App.isLogining = true;
                setMessageXml(content, toOpenfireName, mRoom,
                        "",
                        UserProfileService.getUserName(),
                        "txt");
                pdConnection.show();
                mNcService.autoRelogin();
            } else {
                // An empty field on an authenticated session only shows a notice. Otherwise the
                // field is cleared before sending, so a failure in `sendImMessage` still leaves it
                // empty.
                if (content.length() > 0) {
                    mEditTextContent.setText("");//清空输入框
                    sendImMessage(content, toOpenfireName, mRoom,
                            "",
                            UserProfileService.getUserName(),
                            "txt");
                } else {
                    T.showShort(this, "发送内容不能为空");
                }

            }
        }
    }

    @Subscribe
    public void onReconnectionEvent(ReConnectionEvent event) {
        // Both outcomes dismiss the reconnect dialog and post to `micImageHandler`, so the
        // follow-up work runs on the main thread. Any event type other than `RE_LOGIN_SUCCESS` is
        // treated as a failure.
        if (event.getEventType() == ReConnectionEvent.ReConnectionEventType.RE_LOGIN_SUCCESS) {
            Log.e("11111111111111111111", "登录成功");
            pdConnection.dismiss();
            micImageHandler.sendEmptyMessage(RE_LOGIN_SUCCESS);
        } else {
            Log.e("22222222222222222222", "登录失败，请重新登录");
            pdConnection.dismiss();
            micImageHandler.sendEmptyMessage(RE_LOGIN_FAIL);
        }
    }


    /**
     * 语音
     */
    public void setNewModeVoice() {
        // Text mode hides the keyboard and the text bar and shows the press-to-speak button. Voice
        // mode restores the text bar and forces focus onto the input so the keyboard can open.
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
     * A `Handler` created without an explicit `Looper` binds to the creating thread. Activity
     * fields are initialised on the main thread, so `handleMessage` runs there. The timer thread
     * and the download thread post here so they never touch views themselves.
     */
    private final Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The timer task has already set `isSubmit` before posting this, so a later
                // finger-up will not submit the same clip a second time.
                case TIME_OUT:
                    onSendVoiceAction(voiceRecorder.getVoiceFilePath());
                    break;
                // Shows the seconds remaining. For example, a counter of 55 displays 60 − 55 = 5
                // seconds. The timer posts this only for counters 51 to 59, so the hint counts
                // down from 9 to 1.
                case LEFT_TIME_SHOW:
                    Log.e("按下去的时候显示语音", "显示结果");
                    recordingHint.setText("还可以说" + (MAX_TIME_RECORD - start_time_record) + "秒");
                    break;
                case DOWN_FAIL://下载回调失败
                    Log.e("download fail", "下载失败");
                    // `arg1` carries the list position of the failed row. -1 means there is no row
                    // animation to stop.
                    if (msg.arg1 != -1) {
                        T.showShort(ImChatActivity.this, R.string.download_error);
                        stopAnim(msg.arg1);
                    }
                    break;
                // Sent by the download thread on success. `arg2` is the row position, and the path
                // in the bundle is the downloaded file the adapter plays.
                case PLAY_VIDEO://下载成功回调版播放
                    String path = msg.getData().getString("filePath");
                    int position = msg.arg2;
                    mChatAdapter.setCurrent(position);
                    mChatAdapter.playAudio(path);
                    break;
                case REFRESH_DATA:
                    mChatAdapter.notifyDataSetChanged();
                    break;
                // Clears the list and reloads the latest 30 records, so placeholder rows are
                // replaced by server data. The `finally` block then sends any stanza parked while
                // the session was down.
                case RE_LOGIN_SUCCESS:
                    pd.show();
                    mEditTextContent.setText("");//清空输入框
                    String getUrl = PreferenceConstants.HTTP_OTHER_URL + "getImRecords/1?pk=" + mRoom + "&count=30&messageId=&username=" + App.openfireName;
                    VolleyProxy.serverGet(getUrl, new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            pd.dismiss();
                            try {
                                mDatas.clear();
                                // Each record is prepended, so the list ends up in reverse of the
                                // response order. A response [a, b, c] becomes [c, b, a], and the
                                // response's first record becomes the list's last row.
                                JSONArray hisArray = JSON.parseArray(response);
                                if (hisArray != null && hisArray.size() > 0) {
                                    for (int i = 0; i < hisArray.size(); i++) {
                                        JSONObject json = hisArray.getJSONObject(i);
                                        // `time` is parsed as epoch milliseconds. A missing or
                                        // non-numeric value throws, which jumps to the catch and
                                        // shows the parse-failure notice.
                                        Date date = new Date(Long.parseLong(json.getString("time")));
                                        NCMessage msg = new NCMessage();
                                        msg.date = date;
                                        msg.ncDialogue = mNcDialogue;
                                        msg.setForm(json.getString("from"));
                                        msg.setTo(json.getString("to"));
                                        msg.setTimeSpan(json.getString("length"));
                                        msg.setMessageID(json.getString("messageId"));
                                        // Rows are classified by their content. Image markup
                                        // becomes a photo row holding the extracted image URL. mp3
                                        // markup becomes an audio row holding the mp3 URL.
                                        // Anything else becomes text, with `<br>` turned into
                                        // newlines before the HTML is stripped.
                                        if (PictureUtil.isImg(json.getString("content"))) {
                                            msg.setMsgType("photo");
                                            msg.setBody(PictureUtil.getImgUrl(json.getString("content")));
                                        } else if (PictureUtil.isMp3(json.getString("content"))) {
                                            msg.setMsgType("audio");
                                            msg.setBody(PictureUtil.getMp3Url(json.getString("content")));
                                        } else {
                                            msg.setMsgType("txt");
                                            msg.setBody(HtmlUtil.getTextFromHtml(json.getString("content").replace("<br>", "\n")));
                                        }
                                        mDatas.addFirst(msg);
                                    }
                                }
                                // The list's last row (the response's first record) supplies the
                                // dialogue's last comment and date.
                                if (mDatas.size() > 0) {
                                    mNcDialogue.setLastComent(mDatas.get(mDatas.size() - 1).getBody());
                                    mNcDialogue.setLastDate(mDatas.get(mDatas.size() - 1).date);
                                    mNcDialogue.save();
                                }
                                refreshData();
                                mListView.setSelection(hisArray.size());

                            } catch (Exception e) {
                                refreshData();
                                T.showShort(ImChatActivity.this, "数据解析失败！");
                            } finally {
                                // This finally block is where a message held back by sendText or
                                // uploadFile while the XMPP session was down is sent at last. It
                                // runs whether or not the history parse succeeded. With none held
                                // back nothing is sent; messageXml and length are cleared afterwards
                                // so a later re-login does not send it again.
                                if (messageXml != null) {
                                    mNcService.sendMessage(messageXml);
                                    // The sent stanza is appended as a local row with its packet
                                    // ID. It uses the type and length that `setMessageXml` stored,
                                    // because the stanza itself does not carry the message type.
                                    setSendMessage(messageXml.getPacketID(), messageXml.getBody(), type, length);
                                    messageXml = null;
                                }
                                length = "";
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            pd.dismiss();
                        }
                    });
                    break;
                case RE_LOGIN_FAIL:
                    T.showShort(ImChatActivity.this, "重连失败，请重新登录");
                    break;
                // Posted from `onReLoginEvent`. It performs the same 30-record reload as
                // `RE_LOGIN_SUCCESS` but sends no parked stanza and leaves the input text alone.
                case LOGIN_SUCCESS:
                    pd.show();
                    String getUrl2 = PreferenceConstants.HTTP_OTHER_URL + "getImRecords/1?pk=" + mRoom + "&count=30&messageId=&username=" + App.openfireName;
                    VolleyProxy.serverGet(getUrl2, new TextHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String response) {
                            pd.dismiss();
                            try {
                                mDatas.clear();
                                JSONArray hisArray = JSON.parseArray(response);
                                if (hisArray != null && hisArray.size() > 0) {
                                    for (int i = 0; i < hisArray.size(); i++) {
                                        JSONObject json = hisArray.getJSONObject(i);
                                        Date date = new Date(Long.parseLong(json.getString("time")));
                                        NCMessage msg = new NCMessage();
                                        msg.date = date;
                                        msg.ncDialogue = mNcDialogue;
                                        msg.setForm(json.getString("from"));
                                        msg.setTo(json.getString("to"));
                                        msg.setTimeSpan(json.getString("length"));
                                        msg.setMessageID(json.getString("messageId"));
                                        if (PictureUtil.isImg(json.getString("content"))) {
                                            msg.setMsgType("photo");
                                            msg.setBody(PictureUtil.getImgUrl(json.getString("content")));
                                        } else if (PictureUtil.isMp3(json.getString("content"))) {
                                            msg.setMsgType("audio");
                                            msg.setBody(PictureUtil.getMp3Url(json.getString("content")));
                                        } else {
                                            msg.setMsgType("txt");
                                            msg.setBody(HtmlUtil.getTextFromHtml(json.getString("content").replace("<br>", "\n")));
                                        }
                                        mDatas.addFirst(msg);
                                    }
                                }
                                if (mDatas.size() > 0) {
                                    mNcDialogue.setLastComent(mDatas.get(mDatas.size() - 1).getBody());
                                    mNcDialogue.setLastDate(mDatas.get(mDatas.size() - 1).date);
                                    mNcDialogue.save();
                                }
                                refreshData();
                                mListView.setSelection(hisArray.size());

                            } catch (Exception e) {
                                refreshData();
                                T.showShort(ImChatActivity.this, "数据解析失败！");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            pd.dismiss();
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 实现ConnectionStatusCallback接口
     */
    @Override
    public void connectionStatusChanged(int connectedState, String reason) {

    }

    /**
     * 按住说话的触摸监听
     */
    class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consumed = false;
            switch (event.getAction()) {
                // Without storage a press starts nothing. Otherwise it takes the wake lock and starts
                // the recorder, then the mic animation and the second counter. If starting fails, the
                // wake lock is released and the partial recording discarded so nothing is left running.
                case MotionEvent.ACTION_DOWN:
                    // Records the starting Y coordinate. `ACTION_MOVE` and `ACTION_UP` compare
                    // against it to detect the slide-up cancel gesture.
                    x = event.getY();
                    if (!CommonUtils.isExitsSdcard()) {// 判断是否有SD卡
                        T.showShort(getApplicationContext(), "发送语音需要SD卡支持！");
                        break;
                    }
                    try {
                        v.setPressed(true);
                        mWakeLock.acquire();
                        // A clip playing through `VoicePlayClickListener` is stopped first, so
                        // playback and recording never overlap.
                        if (VoicePlayClickListener.isPlaying)
                            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText("手指上滑取消发送");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        voiceRecorder.startRecording(null, mVistorID, getApplicationContext());
                        mAnimationDrawable.start();
                        // `start_timer` sets `isSubmit` to false, which is what lets the next
                        // `ACTION_UP` submit this clip.
                        start_timer();
                        consumed = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (mWakeLock.isHeld())
                            mWakeLock.release();
                        if (voiceRecorder != null) {
                            voiceRecorder.discardRecording();
                        }
                        recordingContainer.setVisibility(View.INVISIBLE);
                        T.showLong(getApplicationContext(), "语音发送失败");
                        consumed = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // When no recording was started, or the 60 second limit has already sent it,
                    // isSubmit is true and lifting the finger only consumes the event.
                    boolean send;
                    // Checking and flipping `isSubmit` under the same lock as the timer task means
                    // only one of them claims the clip. `end_timer` runs only on this path, where
                    // the timer is still alive.
                    synchronized (ImChatActivity.this) {
                        send = !isSubmit;
                        if (send) {
                            isSubmit = true;
                            end_timer();
                        }
                    }
                    if (send) {
                        // Sliding more than 150 pixels above the starting point cancels. Anything
                        // less sends the recorded file.
                        if (x - event.getY() > 150) {
                            cancelRecording();
                        } else {
                            onSendVoiceAction(voiceRecorder.getVoiceFilePath());
                        }
                    }
                    consumed = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Sliding past the cancel distance switches the hint to release-to-cancel.
                    // Otherwise the hint shows the remaining seconds inside the same 51–59 window
                    // the timer uses, and the slide-up hint outside it.
                    if ((x - event.getY() > 150)) {
                        recordingHint.setText("松开取消发送");
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        if (start_time_record < MAX_TIME_RECORD && start_time_record > 50) {
                            recordingHint.setText("还可以说" + (MAX_TIME_RECORD - start_time_record) + "秒");
                        } else
                            recordingHint.setText("向上滑动取消");

                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    consumed = true;
                    break;
                // Any other action, such as `ACTION_CANCEL`, aborts the recording. The timer is
                // stopped only if it still exists, and the clip is discarded.
                default:
                    synchronized (ImChatActivity.this) {
                        isSubmit = true;
                        if (timer != null) {
                            end_timer();
                        }
                    }
                    cancelRecording();
                    consumed = false;
                    break;
            }
            return consumed;
        }
    }

    private void unbindXMPPService() {
        // `unbindService` throws `IllegalArgumentException` when the connection is not bound. That
        // case is caught and only logged.
        try {
            unbindService(serviceConnection);
            L.i(ImChatActivity.class, "unbind the service ");
        } catch (IllegalArgumentException e) {
            L.e(ImChatActivity.class, "Service wasn't bound!");
        }
    }

    private void bindXMPPService() {
        Intent mServiceIntent = new Intent(this, NCService.class);
        // `BIND_AUTO_CREATE` creates the service if it is not running. The connection's callbacks
        // then deliver it.
        bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * At most one parked outgoing stanza is held. A second park before a successful re-login
     * overwrites the first.
     */
    private Message messageXml;

    /**
     * 点击edittext,事件处理
     */
    public void editClick(View v) {
        // Closes the more panel when the input is tapped and resets the emoji toggle icons.
        if (mMore.getVisibility() == View.VISIBLE) {
            mMore.setVisibility(View.GONE);
            mImageViewEmoticonsNormal.setVisibility(View.VISIBLE);
            mImageViewChecked.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更多
     *
     * @param view
     */
    public void more(View view) {
        // A closed panel opens on the action buttons. When the panel is open, the emoji grid is
        // swapped for the buttons, or, if the buttons were showing, the panel closes. Either way,
        // text input mode is restored.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. Gallery results are resolved from their content URI to a
        // file path. Camera results use `mCameraFile`, which the camera app wrote to. Errors are
        // only printed.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        L.d("选择的图片:" + selectedImage.getPath());
                        try {
                            onSendPicAction(FileUtils.getAbsolutePathFromUri(this, selectedImage));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                if (null != mCameraFile) {
                    try {
                        onSendPicAction(mCameraFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Multipart upload through `AsyncHttpClient` under the field name "uploadfile". A missing or
     * zero-length file sends nothing. On success, the response text after the first '|' is the
     * file URL, and that URL, not the HTML body, is what gets sent or parked.
     */
    public void uploadFile(final String path, String url, final String timeSpan) throws Exception {
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("uploadfile", file);
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] content) {
                    try {
                        final String returnUrl = new String(content, "UTF-8");
                        // Takes everything after the first '|'. For example, "id|path/v.mp3" gives
                        // "path/v.mp3". With no '|', `indexOf` returns -1 and the whole response
                        // is kept.
                        final String orgUrl=returnUrl.substring(returnUrl.indexOf("|") + 1);
                        String body = "", msgStype = "";
                        // The message type is chosen from the response text. If it contains ".mp3"
                        // in either case, the message is audio. Everything else is treated as a
                        // photo.
                        if (returnUrl.contains(".mp3") || returnUrl.contains(".MP3")) {
                            //声音
                            body = "<span><audio controls style='width:100%'><source src='" + returnUrl.substring(returnUrl.indexOf("|") + 1) + "'  type='audio/mp3'/></audio><a placeholder='下载' class = 'download' target='_blank' href='" + returnUrl.substring(returnUrl.indexOf("|") + 1) + "'></a></span>";
                            msgStype = "audio";
                            Log.e("audio", body);
                        } else {
                            body = "<img src='" + returnUrl.substring(returnUrl.indexOf("|") + 1) + "'/>";
                            msgStype = "photo";
                        }
                        if (!N.isNetConnected(ImChatActivity.this)) {
                            T.showShort(getApplicationContext(), "当前没有网络！");
                            return;
                        } else {
                            if (!mNcService.isAuthenticated()) {
                                // A `timeSpan` of "0" is replaced by "1" before parking or
                                // sending, so the length sent is never zero.
                                if ("0".equals(timeSpan)) {
                                    setMessageXml(orgUrl,
                                            toOpenfireName, mRoom,
                                            "1",
                                            P.getPrefString(ImChatActivity.this, "agentName", ""),
                                            msgStype);
                                } else {
                                    setMessageXml(orgUrl,
                                            toOpenfireName, mRoom,
                                            timeSpan,
                                            P.getPrefString(ImChatActivity.this, "agentName", ""),
                                            msgStype);
                                }
                                App.isLogining = true;
                                pdConnection.show();
                                mNcService.autoRelogin();
                                return;
                            } else {
                                if (body.length() > 0) {
                                    if ("0".equals(timeSpan)) {
                                        sendImMessage(body, orgUrl,
                                                toOpenfireName, mRoom,
                                                "1",
                                                P.getPrefString(ImChatActivity.this, "agentName", ""),
                                                msgStype);
                                    } else {
                                        sendImMessage(body, orgUrl,
                                                toOpenfireName, mRoom,
                                                timeSpan,
                                                P.getPrefString(ImChatActivity.this, "agentName", ""),
                                                msgStype);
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
                public void onFailure(int i, Header[] headers, byte[] content, Throwable throwable) {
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

    private void onSendPicAction(final String path) {
        Log.v(TAG, "[onSendPicAction]");
        // `doOnSubscribe` adds the placeholder row immediately, showing the local path. Because
        // the source is subscribed on the main thread, `sendPicture`'s compression also runs
        // there, while the upload it returns runs on the io scheduler. `onNext` is delivered back
        // on the main thread.
        Observable.just(path)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        updateListView("picture", path);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        // `sendPicture` returns null for a gif or a failed compression. `flatMap`
                        // then signals an error that `onError` only logs, and the placeholder row
                        // stays.
                        return sendPicture(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtils.v(TAG, "[onSendPicAction] onNext");
                        try {
                            String body = responseBody.string();
                            // Same response convention as the upload paths: the URL follows the
                            // first '|'. `savePicMsgToDB` sends that URL and completes the
                            // placeholder row.
                            final String orgUrl = body.substring(body.indexOf("|") + 1);
                            LogUtils.v(TAG, "body = " + orgUrl);
                            body = "<img src='" + orgUrl + "'" + "/>";
                            savePicMsgToDB(body, orgUrl, toOpenfireName, mRoom, "1",
                                    P.getPrefString(ImChatActivity.this, "agentName", ""),
                                    "photo");
                        } catch (Exception e) {
                            LogUtils.e(TAG, "[onSendPicAction] onNext e: " + e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v(TAG, "[onSendPicAction] onError : " + e);
                    }

                    @Override
                    public void onComplete() {
                        Log.v(TAG, "[onSendPicAction] onCompleted");
                    }
                });
    }

    /**
     * Stops the recorder so the file is complete before it is uploaded. A length of 0 or less only
     * shows a too-short notice, and the caller still goes on to upload.
     */
    private void updateUiOnRecordEnd() {
        endRecordingUi();
        try {
            int length = voiceRecorder.stopRecoding();
            if (length <= 0) {
                Toast.makeText(getApplicationContext(), "语音文件太小", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "[resultRecordVideo] exception = " + e);
            Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the recording UI and deletes the partial clip through `discardRecording`.
     */
    private void cancelRecording() {
        endRecordingUi();
        if (voiceRecorder != null) {
            voiceRecorder.discardRecording();
        }
    }

    /**
     * Shared teardown for send and cancel. The `isHeld` check matters because releasing a wake
     * lock that is not held throws.
     */
    private void endRecordingUi() {
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
        mButtonPressToSpeak.setPressed(false);
        recordingContainer.setVisibility(View.INVISIBLE);
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * Adds a placeholder row for an upload in progress and scrolls to the bottom. A voice row
     * stores the counter's current value as its length. An unknown type adds no row but still
     * refreshes and scrolls.
     */
    private void updateListView(String type, String content) {
        Log.v(TAG, "[updateListView] type = " + type + ", content = " + content);
        switch (type) {
            case "voice": {
                mVoiceTmpMsg = new NCMessage();
                mVoiceTmpMsg.setBody(content);
                mVoiceTmpMsg.setForm(App.openfireName);
                mVoiceTmpMsg.setTo(toOpenfireName);
                mVoiceTmpMsg.setMsgType("audio");
                mVoiceTmpMsg.setTimeSpan(String.valueOf(start_time_record));
                mVoiceTmpMsg.date = new Date();
                mDatas.add(mVoiceTmpMsg);
                break;
            }

            case "picture": {
                mPicTmpMsg = new NCMessage();
                mPicTmpMsg.setBody(content);
                mPicTmpMsg.setForm(App.openfireName);
                mPicTmpMsg.setTo(toOpenfireName);
                mPicTmpMsg.setMsgType("photo");
                mPicTmpMsg.date = new Date();
                mDatas.add(mPicTmpMsg);
                break;
            }
            default: {
                break;
            }
        }
        refreshData();
        if (mListView.getCount() >= 1) {
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    private void onSendVoiceAction(final String path) {
        Log.v(TAG, "[onSendPicAction]");
        // `doOnSubscribe` stops the recorder before the upload reads the file, then adds the voice
        // placeholder. It runs on the main thread because of `subscribeOn`. The upload runs on the
        // io scheduler and results return on the main thread.
        Observable.just(path)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        updateUiOnRecordEnd();
                        updateListView("voice", "1");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        // A null result (no file, an empty file, or an exception) makes `flatMap`
                        // signal an error that is only logged, leaving the placeholder row in the
                        // list.
                        return uploadFile(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        LogUtils.v(TAG, "[uploadFile] onNext");
                        try {
                            String body = responseBody.string();
                            final String orgUrl = body.substring(body.indexOf("|") + 1);
                            LogUtils.v(TAG, "body = " + orgUrl);
                            body = "<span><audio controls style='width:100%'><source src='" + orgUrl + "'  type='audio/mp3'/></audio><a placeholder='下载' class = 'download' target='_blank' href='" + orgUrl + "'></a></span>";
                            // The length sent is `start_time_record` as read when the response
                            // arrives, not a copy captured when recording stopped.
                            saveVoiceMsgToDB(body, orgUrl, toOpenfireName, mRoom, String.valueOf(start_time_record),
                                    P.getPrefString(ImChatActivity.this, "agentName", ""),
                                    "audio");
                        } catch (Exception e) {
                            LogUtils.e(TAG, "[uploadFile] onNext e: " + e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(TAG, "[uploadFile] onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.v(TAG, "[uploadFile] onComplted");
                    }
                });
    }

    /**
     * Retrofit multipart upload under the field name "uploadfile", subscribed on the io scheduler.
     * It returns null when the file is missing or empty or building the request throws.
     */
    public Observable<ResponseBody> uploadFile(String path) {
        Observable<ResponseBody> observable = null;
        try {
            File file = new File(path);
            if (file.exists() && file.length() > 0) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("uploadfile", file.getName(), requestFile);
                observable = HttpModule.getSharedInstance().createIMRetrofit(IMApis.class)
                        .uploadFile(body)
                        .subscribeOn(Schedulers.io());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "[uploadFile] exception : " + e);
        }
        return observable;
    }

    private Observable<ResponseBody> sendPicture(final String filePath) {
        Observable<ResponseBody> observable = null;
        LogUtils.d(TAG, "本地文件路径:" + filePath);
        String fileName;
        // A file already inside the app's image directory, such as a camera shot, is renamed to a
        // random UUID plus its extension, so the compressed copy written to that directory never
        // has the source's own path. A picked file elsewhere keeps its name; for example,
        // ".../DCIM/a.jpg" is compressed to "<imagePath>/a.jpg".
        if (filePath.contains("" + PathUtil.getInstance().getImagePath())) {
            fileName = UUID.randomUUID() + filePath.substring(filePath.lastIndexOf("."));//将自己文件名转换为uuid
        } else {
            fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        Log.e("filename", fileName);
        String localFilename = PathUtil.getInstance().getImagePath() + "/" + fileName;
        Log.e("文件压缩的路径", localFilename);
        try {
            // gif files show an unsupported notice and return null. Other images are shrunk and
            // saved, and the upload is returned only if the save reports success.
            if (filePath.endsWith(".gif") || filePath.endsWith(".GIF")) {
                HnToast.makeText(this, "本产品暂不支持gif").show();
            } else {
                boolean isCompress=ImageCompressUtils.saveBitmap(ImageCompressUtils.getSmallBitmap(filePath), localFilename);
                if(isCompress) {
                    observable = uploadFile(localFilename);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "文件压缩错误: " + e.toString());
        }
        return observable;
    }

    /**
     * 初始化表情列表
     */
    public List<String> getExpressionRes(int getSum) {
        // Builds names "f_static_0" + x for x = 0 up to `getSum` inclusive. With 20 that gives
        // f_static_00 through f_static_020, 21 entries.
        List<String> reslist = new ArrayList<String>();
        for (int x = 0; x <= getSum; x++) {
            String filename = "f_static_0" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * 表情页界面
     *
     * @param i 页面
     * @return View
     */
    private View getGridChildView(int i) {
        // Page 1 takes the first 21 names and page 2 takes the rest. Each page ends with a delete
        // key item.
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(com.lannoren.android.R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = mEmojiReslist.subList(0, 21);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(mEmojiReslist
                    .subList(21, mEmojiReslist.size()));
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    // Names other than the delete marker are read by reflection as a static String
                    // field of `SmileUtils` with the same name, and the resulting smiley text is
                    // appended at the end of the input.
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        Class clz = Class.forName("com.dorverix.wechat.chat.utils.SmileUtils");
                        Field field = clz.getField(filename);
                        mEditTextContent.append(SmileUtils.getSmiledText(ImChatActivity.this,
                                (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(mEditTextContent.getText())) {
                            int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                            // Deleting works backwards from the cursor. For text "ab[xy]" with the
                            // cursor at 6, the last '[' is at 2; if "[xy]" is a known smiley key,
                            // characters 2–6 are removed, leaving "ab". Otherwise only the one
                            // character before the cursor is removed. A cursor at 0 deletes
                            // nothing.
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

    @Override
    protected void onDestroy() {

        // Posts a `ChatEvent` carrying this room to EventBus subscribers before teardown. Teardown
        // then unbinds the service, unregisters the two receivers from `setUpView` and stops and
        // releases the adapter's media.
        ChatEvent event = new ChatEvent();
        event.setRoomID(mRoom);
        EventBus.getDefault().post(event);

        unbindXMPPService();
        unregisterReceiver(mNewMessageReceiver);
        unregisterReceiver(mPrestoreReceiver);

        if (mChatAdapter != null) {
            mChatAdapter.stopMedia();
            mChatAdapter.mediaRelease();
        }
        if (mActivityInstance == this) {
            mActivityInstance = null;
        }
        Log.e("ChatActivity", "onDestroy");
        super.onDestroy();
    }


    /**
     * Resets the counter and opens submission, then ticks once a second after a one-second delay
     * on the timer thread. Each tick takes the same lock as the touch handler. A submitted clip
     * stops counting. Counts 51 to 59 post the countdown hint. Reaching 60 cancels this timer,
     * closes submission and posts `TIME_OUT`, so the clip is sent after about 60 seconds.
     */
    private void start_timer() {
        start_time_record = 0;
        isSubmit = false;
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (ImChatActivity.this) {
                    if (isSubmit) {
                        return;
                    }
                    start_time_record++;
                    if (start_time_record < MAX_TIME_RECORD && start_time_record > 50) {
                        Log.e("bbbbbbbbbbbbbbbbb", start_time_record + "");
                        micImageHandler.sendEmptyMessage(LEFT_TIME_SHOW);
                    } else if (start_time_record >= MAX_TIME_RECORD) {
                        timer.cancel();
                        timer = null;
                        isSubmit = true;
                        micImageHandler.sendEmptyMessage(TIME_OUT);
                    }
                }
            }
        }, 1000, 1000);
    }

    private void end_timer() {
        // A cancelled `Timer` cannot schedule again, so nulling it makes the next `start_timer`
        // create a new one.
        timer.cancel();
        timer = null;
    }

    @Override
    public void receiveAndPlayAudio(int position, int currentIndex, boolean hasDown, MediaPlayer mMediaPlayer) {

        mDatas.get(position).setHasRead("1");
        ImageView iv_audio_anim;
        if (mListView != null) {
            int first_showId = mListView.getFirstVisiblePosition();
            int last_showId = mListView.getLastVisiblePosition();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying() && position == currentIndex) {

                // Rows are touched only when they are on screen, with the last visible position
                // excluded. An adapter position maps to a child index as position − first visible
                // + 1; for example, with first visible 3, position 5 is child 3.
                if (currentIndex >= first_showId && currentIndex < last_showId) {
                    iv_audio_anim = (ImageView) mListView.getChildAt(currentIndex - first_showId + 1).findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                mMediaPlayer.stop();
            } else {
                if (currentIndex >= first_showId && currentIndex < last_showId) {
                    iv_audio_anim = (ImageView) mListView.getChildAt(currentIndex - first_showId + 1).findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                if (position >= first_showId && position < last_showId) {
                    View view = mListView.getChildAt(position - first_showId + 1);
                    ImageView iv_video= (ImageView) view.findViewById(R.id.iv_unread);
                    if(iv_video!=null) {
                        iv_video.setVisibility(View.GONE);
                    }
                    iv_audio_anim = (ImageView) view.findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                    animationDrawable.start();
                }
                if (!hasDown) {
                    // Without a network, per `N.isNetConnected`, the animation just started is
                    // reset and a notice is shown.
                    if (!N.isNetConnected(this)) {
                        if (animationDrawable.isRunning()) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        T.showShort(this, "当前没有网络");
                    } else {
                        // The download URL is cut from the body, starting at the first "http" and
                        // ending just after ".mp3". The local file keeps the name after the URL's
                        // last '/' and is stored in the voice directory.
                        final String httpPath = mDatas.get(position).getBody().substring(mDatas.get(position).getBody().indexOf("http"), mDatas.get(position).getBody().indexOf(".mp3") + 4);
                        String filename = httpPath.substring(httpPath.lastIndexOf('/') + 1);
                        final String localPath = PathUtil.getInstance().getVoicePath() + "/" + filename;
                        Log.e("httpPath mp3", httpPath);
                        Log.e("localPath mp3", localPath);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int result = FileUtils.download(httpPath, localPath);
                                Log.e("download result", result + "");
                                // A result of 0 records the local path on the row and posts
                                // `PLAY_VIDEO` with the row position. Any other result posts
                                // `DOWN_FAIL`, whose `arg1` names the row whose animation to stop.
                                if (result == 0) {
                                    mDatas.get(position).setLocalFile(localPath);
                                    android.os.Message msg = micImageHandler.obtainMessage();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("filePath", localPath);
                                    msg.arg1 = currentIndex;
                                    msg.arg2 = position;
                                    msg.setData(bundle);
                                    msg.what = PLAY_VIDEO;
                                    micImageHandler.sendMessage(msg);
                                } else {
                                    android.os.Message msg = micImageHandler.obtainMessage();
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

    /**
     * The same visible-range and child-index rules as `receiveAndPlayAudio`. Tapping the playing
     * row stops it. Otherwise the previous row's animation is reset and the tapped row's animation
     * starts, with no download.
     */
    @Override
    public void startAnim(int position, int nowPlayposition, MediaPlayer mMeidaPlayer) {
        if (mListView != null) {
            int first_showId = mListView.getFirstVisiblePosition();
            int last_showId = mListView.getLastVisiblePosition();
            if (mMeidaPlayer != null) {
                Log.e("mMediaPlayer", mMeidaPlayer.isPlaying() + "");
            }
            if (mMeidaPlayer != null && mMeidaPlayer.isPlaying() && position == nowPlayposition) {
                if (nowPlayposition >= first_showId && nowPlayposition < last_showId) {
                    View view = mListView.getChildAt(nowPlayposition - first_showId + 1);
                    ImageView ivAudioAnim = (ImageView) view.findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) ivAudioAnim.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                mMeidaPlayer.stop();
            } else {
                if (nowPlayposition >= first_showId && nowPlayposition < last_showId) {
                    View view = mListView.getChildAt(nowPlayposition - first_showId + 1);
                    ImageView ivAudioAnim = (ImageView) view.findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) ivAudioAnim.getBackground();
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }
                if (position >= first_showId && position < last_showId) {
                    View view = mListView.getChildAt(position - first_showId + 1);
                    ImageView ivAudioAnim = (ImageView) view.findViewById(R.id.iv_audio_anim);
                    animationDrawable = (AnimationDrawable) ivAudioAnim.getBackground();
                    animationDrawable.start();
                }
            }
        }
    }

    @Override
    public void stopAnim(int position) {
        if (mListView != null) {
            int first_showId = mListView.getFirstVisiblePosition();
            int last_showId = mListView.getLastVisiblePosition();
            if (position >= first_showId && position < last_showId) {
                View view = mListView.getChildAt(position - first_showId + 1);
                ImageView ivAudioAnim = (ImageView) view.findViewById(R.id.iv_audio_anim);
                animationDrawable = (AnimationDrawable) ivAudioAnim.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
        }
    }

    public void getHttpPk() {
        pd.show();
        // The pk request combines the stored company ID, this user's name, the peer and the stored
        // operator pk from preferences.
        String imPkUrl = PreferenceConstants.HTTP_OTHER_URL + "getImPk/1?companyPk=" + P.getPrefString(this, "companyID", "") + "&from=" + App.openfireName + "&to=" + toOpenfireName + "&operatorPk=" + P.getPrefString(this, "pk", "");
        VolleyProxy.serverGet(imPkUrl, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Without a pk there is no room to chat in, so a failure ends the screen.
                T.showShort(ImChatActivity.this, "获取pk失败，无法聊天");
                pd.dismiss();
                finish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The returned pk becomes the room. A new dialogue record is saved with it before
                // the first history page is requested, so later saves update this record.
                mRoom = JSON.parseObject(response).getString("pk");
                mNcDialogue = new NCDialogue();
                mNcDialogue.setDate(new Date());
                mNcDialogue.setVisitorName(nickName);
                mNcDialogue.setLastDate(new Date());
                mNcDialogue.setRoom(mRoom);
                mNcDialogue.setSysInfo("pc");
                mNcDialogue.setOnline(true);
                mNcDialogue.setChatType(Constants.CHATTYPEIM);
                mNcDialogue.setOpenfireName(P.getPrefString(ImChatActivity.this, "openfireName", ""));
                mNcDialogue.setToOpenfireName(toOpenfireName);
                mNcDialogue.save();
                getImHistoryDatas(true, "");
            }

        });
    }

    /**
     * `isFirst` marks the initial load, which shows `pd`. A pull-refresh dismisses it instead.
     * `id` is the message ID of the oldest loaded row, or "" for the newest page. Records are
     * prepended, so older rows stack above the current ones.
     */
    private void getImHistoryDatas(boolean isFirst, String id) {
        if (isFirst) {
            if (pd != null && !pd.isShowing()) {
                pd.show();
            }
        } else {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
        String getImRecordsUrl = PreferenceConstants.HTTP_OTHER_URL + "getImRecords/1?pk=" + mRoom + "&count=" + count + "&messageId=" + id + "&username=" + App.openfireName;
        VolleyProxy.serverGet(getImRecordsUrl, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                pd.dismiss();
                try {
                    JSONArray hisArray = JSON.parseArray(response);
                    if (hisArray != null && hisArray.size() > 0) {
                        for (int i = 0; i < hisArray.size(); i++) {
                            JSONObject json = hisArray.getJSONObject(i);
                            Date date = new Date(Long.parseLong(json.getString("time")));
                            NCMessage msg = new NCMessage();
                            msg.date = date;
                            msg.ncDialogue = mNcDialogue;
                            msg.setForm(json.getString("from"));
                            msg.setTo(json.getString("to"));
                            msg.setTimeSpan(json.getString("length"));
                            msg.setMessageID(json.getString("messageId"));
                            if (PictureUtil.isImg(json.getString("content"))) {
                                msg.setMsgType("photo");
                                msg.setBody(PictureUtil.getImgUrl(json.getString("content")));
                            } else if (PictureUtil.isMp3(json.getString("content"))) {
                                msg.setMsgType("audio");
                                msg.setBody(PictureUtil.getMp3Url(json.getString("content")));
                            } else {
                                msg.setMsgType("txt");
                                msg.setBody(HtmlUtil.getTextFromHtml(json.getString("content").replace("<br>", "\n")));
                            }
                            mDatas.addFirst(msg);
                        }
                    }else if (!isFirst) {
                        T.showShort(ImChatActivity.this, "历史记录已经全部取出");
                    }
                    if (!isFirst) {
                        onLoad();
                    } else {
                        if (mDatas.size() > 0) {
                            mNcDialogue.setLastComent(mDatas.get(mDatas.size() - 1).getBody());
                            mNcDialogue.setLastDate(mDatas.get(mDatas.size() - 1).date);
                            mNcDialogue.save();
                        }

                    }
                    refreshData();
                    // The first load scrolls to the bottom. A refresh selects the count of newly
                    // added rows, which is the row that was on top before; 10 rows prepended means
                    // row 10 is selected.
                    if (isFirst) {
                        if (mListView.getCount() >= 1) {
                            mListView.setSelection(mListView.getCount() - 1);
                        }
                    } else {
                        mListView.setSelection(hisArray.size());
                    }
                } catch (Exception e) {
                    T.showShort(ImChatActivity.this, "数据解析失败！");
                    // A parse failure also stops the refresh header. On the first load that call
                    // leaves the loading state alone.
                    onLoad();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                pd.dismiss();
                if (!isFirst) {
                    onLoad();
                }
            }
        });
    }

    /**
     * Creates the adapter over `mDatas` on the first call only. Later calls just notify it, so
     * every list change must be followed by a call here or by a direct notify.
     */
    private void refreshData() {
        if (mChatAdapter == null) {
            mChatAdapter = new ImChatAdapter(ImChatActivity.this, mDatas, mNcDialogue, ImChatActivity.this);
            mListView.setAdapter(mChatAdapter);
        }
        mChatAdapter.notifyDataSetChanged();

    }


    /**
     * Message type of the parked stanza, used when it is finally sent.
     */
    private String type;

    /**
     * Builds the same chat stanza as `sendImMessage` but stores it instead of sending it. The type
     * and length are also stored, so the `RE_LOGIN_SUCCESS` path can add the matching local row.
     */
    private void setMessageXml(String body, String toName, String room, String length, String loginName, String msgType) {
        Message message = new Message();
        message.setType(Message.Type.chat);
        // The recipient address is the peer name followed by a fixed domain suffix.
        // `ImChatExtension` carries the room, the length and the sender's login name.
        message.setTo(toName + "@openfire-test");
        message.setBody(body);
        ImChatExtension imExtenstion = new ImChatExtension(room, length, loginName);
        message.addExtension(imExtenstion);
        messageXml = message;
        type = msgType;
        this.length = length;
    }


    /**
     * Sends the text stanza, then adds the local row using the stanza's packet ID, which links the
     * row to that stanza.
     */
    private void sendImMessage(String body, String toName, String room, String length, String loginName, String msgType) {
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setTo(toName + "@openfire-test");
        message.setBody(body);
        ImChatExtension imExtenstion = new ImChatExtension(room, length, loginName);
        message.addExtension(imExtenstion);
        Log.e("sendInMessage", message.toXML());
        Log.e("dialogue", mNcDialogue.toString());
        mNcService.sendMessage(message);
        setSendMessage(message.getPacketID(), body, msgType, length);
    }

    /**
     * For uploads, the stanza body and the local row both hold the file URL.
     */
    private void sendImMessage(String body, String orgUrl, String toName, String room, String length, String loginName, String msgType) {
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setTo(toName + "@openfire-test");
        message.setBody(orgUrl);
        ImChatExtension imExtenstion = new ImChatExtension(room, length, loginName);
        message.addExtension(imExtenstion);
        Log.e("sendInMessage", message.toXML());
        mNcService.sendMessage(message);
        setSendMessage(message.getPacketID(), orgUrl, msgType, length);

    }

    /**
     * Sends the photo URL, then completes the placeholder row `updateListView` added, instead of
     * adding a new one. The dialogue's last comment becomes a fixed photo label and its visitor
     * name becomes the passed login name.
     */
    private void savePicMsgToDB(String body, String orgUrl, String toName, String room, String length, String loginName, String msgType) {
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setTo(toName + "@openfire-test");
        message.setBody(orgUrl);
        ImChatExtension imExtenstion = new ImChatExtension(room, length, loginName);
        message.addExtension(imExtenstion);
        LogUtils.v(TAG, "sendInMessage: " + message.toXML());
        mNcService.sendMessage(message);
        mPicTmpMsg.setMessageID(message.getPacketID());
        mPicTmpMsg.setBody(orgUrl);
        mPicTmpMsg.setTimeSpan(length);
        mNcDialogue.setLastComent("[图片]");
        mNcDialogue.setLastDate(new Date());
        mNcDialogue.setVisitorName(loginName);
        mNcDialogue.save();
    }

    /**
     * Voice counterpart of `savePicMsgToDB`. It completes the voice placeholder and sets a fixed
     * voice label as the dialogue's last comment.
     */
    private void saveVoiceMsgToDB(String body, String orgUrl, String toName, String room, String length, String loginName, String msgType) {
        Message message = new Message();
        message.setType(Message.Type.chat);
        message.setTo(toName + "@openfire-test");
        message.setBody(orgUrl);
        ImChatExtension imExtenstion = new ImChatExtension(room, length, loginName);
        message.addExtension(imExtenstion);
        LogUtils.v(TAG, "sendInMessage: " + message.toXML());
        mNcService.sendMessage(message);
        mVoiceTmpMsg.setMessageID(message.getPacketID());
        mVoiceTmpMsg.setBody(orgUrl);
        mVoiceTmpMsg.setTimeSpan(length);
        mNcDialogue.setLastComent("[语音]");
        mNcDialogue.setLastDate(new Date());
        mNcDialogue.setVisitorName(loginName);
        mNcDialogue.save();
    }

    /**
     * Adds a row for a message just sent, saves the dialogue with this message as its last comment
     * and the intent's nickname, then refreshes and scrolls to the bottom.
     */
    private void setSendMessage(String messageID, String body, String msgType, String length) {
        NCMessage ncMessage = new NCMessage();
        ncMessage.setMessageID(messageID);
        ncMessage.setBody(body);
        ncMessage.setForm(App.openfireName);
        ncMessage.setTo(toOpenfireName);
        ncMessage.setMsgType(msgType);
        ncMessage.setTimeSpan(length);
        ncMessage.date = new Date();
        mNcDialogue.setLastComent(body);
        mNcDialogue.setLastDate(new Date());
        mNcDialogue.setVisitorName(nickName);
        mNcDialogue.save();
        mDatas.add(ncMessage);
        refreshData();
        if (mListView.getCount() >= 1) {
            mListView.setSelection(mListView.getCount() - 1);
        }
    }

    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The extra is a stored message's database row ID, with 0 when it is absent. The row
            // is loaded from the database, and a missing row is only logged.
            long messageID = intent.getLongExtra("messageID", 0);
            NCMessage msg = NCMessage.load(NCMessage.class, messageID);
            if (msg == null) {
                LogUtils.e(TAG, "[NewMessage] message load exception");
            } else {
                // Only messages for this room are added. Rows whose database ID is already in the
                // list are skipped, so a repeated broadcast does not duplicate a row or send a
                // second receipt.
                if (mRoom != null && mRoom.equalsIgnoreCase(msg.ncDialogue.getRoom())) {
                    boolean isAdd = false;
                    for (NCMessage ncMessage : mDatas) {
                        if (Long.valueOf(messageID).equals(ncMessage.getId())) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        mDatas.add(msg);

                        // Sends a receipt stanza back to the sender. Its body is the received
                        // message's ID and its extension is fixed receive-receipt XML.
                        Message message = new Message();
                        message.setType(Message.Type.chat);
                        message.setTo(msg.getForm());
                        // Only `toXML` matters for serialising this extension into the stanza, so
                        // the namespace and element name are left null.
                        message.addExtension(new PacketExtension() {
                            @Override
                            public String getNamespace() {
                                return null;
                            }

                            @Override
                            public String getElementName() {
                                return null;
                            }

                            @Override
                            public String toXML() {
                                return "<ec xmlns=\"echat:ec:imreceive\"/>";
                            }
                        });
                        message.setBody(msg.getMessageID());
                        Log.e("message", message.toXML());

                        mNcService.sendMessage(message);
                    }
                }
                // Runs for every loaded message, including other rooms' messages. It refreshes,
                // scrolls to the bottom and tells the dialogue list to update.
                if (mChatAdapter != null) {
                    mChatAdapter.notifyDataSetChanged(); // 通知listView，有新消息
                    // 滚动到底部
                    mListView.setSelection(mListView.getCount() - 1);
                    //eventBus通知dialogList更新
                    EventBus.getDefault().post(new FinishDialogActivityAndRefreshDiaglogFragment());
                }

            }
        }
    }

    private class PrestoreBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Appends the broadcast's preset text at the end of the input.
            mEditTextContent.append(intent.getStringExtra("text"));
        }
    }

    private void onLoad() {
        // Ends the pull-to-refresh spinner and stamps the header with the current time as HH:mm.
        mListView.stopRefresh();
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        mListView.setRefreshTime(sdf.format(date));
    }

    @Override
    public void onRefresh() {

        // The oldest loaded row's message ID is the cursor for the next older page. An empty list
        // asks for the newest page with "".
        if (mDatas != null && mDatas.size() > 0) {
            getImHistoryDatas(false, mDatas.get(0).getMessageID());
        } else {
            getImHistoryDatas(false, "");
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Subscribe
    public void onReLoginEvent(ReLoginEvent event) {
        Log.e("调用imliaot成功", "success");
        // Only `LOGIN_SUCCESS` is acted on. It is posted to the handler so the history reload runs
        // on the main thread.
        if (event.getEventType() == ReLoginEvent.ReLoginEventType.LOGIN_SUCCESS)
            micImageHandler.sendEmptyMessage(LOGIN_SUCCESS);
    }

    public boolean getAudioRecordGranted() {
        return bAudioRecordGranted;
    }

    public boolean getCameraGranted() {
        return bCameraGranted;
    }

    /**
     * Requests microphone and camera permissions separately. Each result arrives asynchronously
     * and sets its flag, and a denial leaves the flag false. Errors are only logged.
     */
    private void checkPermission(Context context) {
        //check audioRecord permission
        RxPermissions audioPermission = new RxPermissions((Activity) context);
        audioPermission.request(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        //do nothing
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Boolean granted) {
                        LogUtils.v(TAG, "[checkPermission] onNext");
                        if (!granted) {
                            bAudioRecordGranted = false;
                        } else {
                            bAudioRecordGranted = true;
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        LogUtils.v(TAG, "[checkPermission] onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.v(TAG, "[checkPermission] onComplete");
                    }
                });
        // check camera permission
        RxPermissions cameraPermission = new RxPermissions((Activity) context);
        cameraPermission.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        //do nothing
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        LogUtils.v(TAG, "[checkPermission] camera onNext");
                        if (!granted) {
                            bCameraGranted = false;
                        } else {
                            bCameraGranted = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.v(TAG, "[checkPermission] camera onError");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.v(TAG, "[checkPermission] camera onComplete");
                    }
                });
    }
}
