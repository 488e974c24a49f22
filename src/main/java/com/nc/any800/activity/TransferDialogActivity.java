/*
 * Lets an agent pick another agent from an organization tree fetched over HTTP and hand the
 * current chat room to them over XMPP. Each screen shows one organization level: tapping a
 * sub-organization opens another instance one level down, while tapping an agent records
 * checkedPosition. The confirm button validates the choice and calls doTransfer, which sends an
 * invite message through the bound NCService, shows a progress dialog and starts a one-second
 * timer. The outcome arrives either as an AdviserEvent or as a timeout after MAX_TIME ticks. Both
 * post to the main-thread handler, which returns to MainActivity2 and finishes this screen.
 */
package com.nc.any800.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannoren.android.core.App;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.android.module.login.SplashActivity;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.TransferDialogAdapter;
import com.nc.any800.event.AdviserEvent;
import com.nc.any800.event.DialogueEvent;
import com.nc.any800.event.FinishDialogActivityAndRefreshDiaglogFragment;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.TransferDialogModel;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.D;
import com.nc.any800.utils.L;
import com.nc.any800.utils.N;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PreferenceConstants;
import com.nc.any800.utils.T;
import com.nc.any800.utils.TitleBuilder;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.packet.PacketExtension;
import org.json.JSONArray;

public class TransferDialogActivity extends BaseActivity implements
		TransferDialogAdapter.TrandferDialogListener {

	private ListView listView;
	private TransferDialogAdapter adapter;
	private ProgressDialog pg;
	private List<TransferDialogModel> transferList = new ArrayList<TransferDialogModel>();
	private Context context;
	/**
	 * Index into transferList of the chosen agent; -1 means none, and the confirm button rejects
	 * any value outside the list bounds.
	 */
	private int checkedPosition = -1;
	/**
	 * Read from the launching intent in initView: pk is the organization to list, with empty
	 * meaning the top level, and roomId is the chat room being transferred.
	 */
	String pk, companyPk, roomId;

	private NCService mCoreService;
	/**
	 * mCoreService is filled asynchronously once binding completes, so doTransfer relies on
	 * onServiceConnected having already run before the user confirms.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mCoreService.unRegisterConnectionStatusCallback();
			mCoreService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			L.d(SplashActivity.class, "服务连接,从 ncBinder中获取NCSerivce!");
			mCoreService = ((NCService.NCBinder) service).getService();
		}
	};
	/**
	 * Stays "-1" while a transfer awaits its answer; onAdviser overwrites it with the event uid,
	 * after which both onAdviser and the timer ignore further results.
	 */
	private String getMsgId = "-1";//用来判断接受得消息是否为该activity给服务器发的消息

	private static final int TIME_SHOW = 1000;// 定时器间隔（毫秒）
	private static final int MAX_TIME = 10;// 多少秒算响应失败
	private Timer timer;
	private TimerTask task;
	/**
	 * Counts timer ticks since start_timer; with TIME_SHOW at 1000 ms and MAX_TIME at 10, the
	 * timeout fires on the tenth tick, about ten seconds after sending.
	 */
	private int start_time = 0;
	private static String TYPR_FALSE = "false";
	private final int TRANSFER_FAIL = 1001;
	private final int TRANSFER_SUCCCESS = 1002;
	ProgressDialog transferPg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding starts first so the service has time to connect before a transfer can be
		// confirmed; getNetInfo comes after initView because it needs the pk and companyPk read
		// there.
		bindXMPPService();
		setContentView(R.layout.activity_transfer_dialog);
		initView();
		initTitile();
		getNetInfo(pk);
	}

	private void bindXMPPService() {
		Intent mServiceIntent = new Intent(this, NCService.class);
		bindService(mServiceIntent, mServiceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void unbindXMPPService() {
		// unbindService throws IllegalArgumentException if the connection is not registered; it is
		// logged so onDestroy does not crash.
		try {
			unbindService(mServiceConnection);
		} catch (IllegalArgumentException e) {
			L.e(TransferDialogActivity.class, "Service bound Error!");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer and clearing queued handler messages keeps a late result or timeout
		// from starting MainActivity2 after this screen is gone.
		if (timer != null) {
			end_timer();
		}
		handler.removeCallbacksAndMessages(null);
		unbindXMPPService();
	}

	// 转移某个会话到agent
	private void doTransfer(String roomId, String toJID) {
		// The dialogue's reason is expected to be a JSON object string; dropping its final brace
		// and appending fields extends it. Example: reason {"a":1} with roomId abc@conf gives
		// {"a":1,"roomName":"abc","roomJid":"abc@conf","type":"transfer"}.
		NCDialogue nc = NCDialogue.findByRoom(roomId);
		String reason = nc.getReason();
		// roomId must contain "@": otherwise indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		String roomName = roomId.substring(0, roomId.indexOf("@"));
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(reason.substring(0, reason.length() - 1));
		sBuffer.append(",\"roomName\":\"" + roomName + "\"");
		sBuffer.append(",\"roomJid\":\"" + roomId + "\"");

		sBuffer.append(",\"type\":\"transfer\"}");

		Log.e("transfromReason", sBuffer.toString());

		org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
		message.setType(org.jivesoftware.smack.packet.Message.Type.normal);
		message.setTo(toJID);
		// The marker element comes from the fixed toXML string; the name and namespace getters
		// return null.
		PacketExtension packetExtension = new PacketExtension() {

			@Override
			public String toXML() {
				return "<ec xmlns=\"echat:ec:invite\"/>";
			}

			@Override
			public String getNamespace() {
				return null;
			}

			@Override
			public String getElementName() {
				return null;
			}
		};
		message.addExtension(packetExtension);
		message.setBody(sBuffer.toString());
		Log.e("message", message.toXML());

		// The result comes either from onAdviser or from the timer reaching MAX_TIME; both start
		// before the message is sent, so an early answer is not missed.
		transferPg.show();
		start_timer();
		mCoreService.sendMessage(message);
		// Removes the last entry of App.roomIdList whose text contains roomName; earlier matches
		// stay, and nothing changes when no entry matches.
		int num = -1;
		for (int i = 0; i < App.roomIdList.size(); i++) {
			if (App.roomIdList.get(i).contains(roomName)) {
				num = i;
			}
		}
		if (num != -1) {
			App.roomIdList.remove(num);
		}
	}

	private void initView() {
		context = this;
		pk = getIntent().getStringExtra("pk");
		companyPk = getIntent().getStringExtra("companyPk");
		roomId = getIntent().getStringExtra("roomId");
		listView = (ListView) findViewById(R.id.listView);
		pg = D.getLoadingDialog(this, "xxx", "loaddding");
		transferPg = D.getTransferDialog(this, "转移中，请耐心等待！");
		pg.show();
	}

	private void getNetInfo(final String pk) {
		String url = PreferenceConstants.HTTP_OTHER_URL
				+ "getOrgnazation/1?companyPk=" + companyPk + "&operatorPk="
				+ P.getPrefString(this, "agentPK", "") + "&orgPk=";
		// An empty or null pk is sent as orgPk=-1 to request the top level; any other value is
		// sent as is.
		if (TextUtils.isEmpty(pk))
			url += "-1";
		else
			url += pk;
		Log.e("url", url);
		AsyncHttpClient mHttpClient = new AsyncHttpClient();
		mHttpClient.get(url, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONArray errorResponse) {
				pg.dismiss();
				T.showShort(TransferDialogActivity.this, "获取网络数据失败");
				super.onFailure(statusCode, headers, throwable, errorResponse);
			}

			// The object and text failure callbacks both route into the JSONArray variant, so
			// these failures dismiss the loading dialog and show one toast.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, org.json.JSONObject errorResponse) {
				onFailure(statusCode, headers, throwable, (JSONArray) null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				onFailure(statusCode, headers, throwable, (JSONArray) null);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				pg.dismiss();
				super.onSuccess(statusCode, headers, response);
				// fastjson parses the array into models; a null result leaves the previous list
				// and adapter untouched.
				List<TransferDialogModel> allModelList = JSON.parseArray(
						response.toString(), TransferDialogModel.class);
				if (allModelList != null) {
					transferList = allModelList;
					refreshData();
				}
			}
		});
	}

	private void refreshData() {
		// The adapter is created once and afterwards only given the new list, so listView keeps
		// the same adapter across reloads.
		if (adapter == null) {
			adapter = new TransferDialogAdapter(this, transferList, this);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(transferList);
			adapter.notifyDataSetChanged();
		}
	}

	private void initTitile() {
		new TitleBuilder(this).setTitleText("转到组织架构").setRightText("确定")
				.setLeftImage(R.drawable.zxjt_left_arrow)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setRightOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks run in order: a valid selection, both chat counts present, the
						// agent not full (max equal to current), then connectivity. Only when all
						// pass does doTransfer run, with the agent's user name as the XMPP target.
						if (checkedPosition < 0
								|| checkedPosition >= transferList.size()) {
							T.showShort(TransferDialogActivity.this,
									"请选择坐席端");
						} else {
							TransferDialogModel tdModel = transferList
									.get(checkedPosition);
							if (tdModel.getMaxChatNum() != null
									&& tdModel.getCurrentChatNum() != null) {
								if (tdModel.getMaxChatNum().equals(
										tdModel.getCurrentChatNum())) {
									T.showShort(
											TransferDialogActivity.this,
											"坐席最大接线数已满，请转移其他坐席");
								} else {
									if (!N
											.isNetConnected(TransferDialogActivity.this)) {
										T.showShort(
												TransferDialogActivity.this,
												"当前没有网络，请设置网络");
									} else {
										doTransfer(roomId,
												tdModel.getUserName());
									}
								}
							} else {
								T.showShort(
										TransferDialogActivity.this, "服务器端传输数据错误，请联系管理员");
							}
						}
					}
				}).build();
	}

	@Override
	public void zuoxiClick(int position, int lastPosition) {
		if (listView != null) {
			// Only rows currently on screen are touched, and getChildAt takes an index relative to
			// the first visible position: with firstPosition 5, the item at position 7 is child 2.
			// checkedPosition is updated even when neither row is visible.
			int firstPosition = listView.getFirstVisiblePosition();
			int endPosition = listView.getLastVisiblePosition();
			if (lastPosition >= firstPosition && lastPosition <= endPosition) {
				View view = listView.getChildAt(lastPosition - firstPosition);
				TransferDialogAdapter.ViewHolder vh = (TransferDialogAdapter.ViewHolder) view
						.getTag();
				vh.iv_zuoxi_sel.setVisibility(View.GONE);
			}
			if (position >= firstPosition && position <= endPosition) {
				View view = listView.getChildAt(position - firstPosition);
				TransferDialogAdapter.ViewHolder vh = (TransferDialogAdapter.ViewHolder) view
						.getTag();
				vh.iv_zuoxi_sel.setVisibility(View.VISIBLE);
			}
			checkedPosition = position;
		}
	}

	@Override
	public void zuzhiClick(int position) {
		// Drills into a sub-organization by opening another instance of this activity for its pk,
		// passing the same company and room so the transfer can be completed from any depth.
		TransferDialogModel tdModel = transferList.get(position);
		Intent intent = new Intent(this, TransferDialogActivity.class);
		intent.putExtra("pk", tdModel.getPk());
		intent.putExtra("companyPk", companyPk);
		intent.putExtra("roomId", roomId);
		startActivity(intent);
	}

	@Subscribe
	public void onFinishDialog(FinishDialogActivityAndRefreshDiaglogFragment event) {
		finish();
	}

	private void sendHttpInfo(String roomId, TransferDialogModel model) {
		String url = PreferenceConstants.HTTP_OTHER_URL + "ChatChange/1";
		RequestParams params = new RequestParams();
		NCDialogue dialogue = NCDialogue.findByRoom(roomId);
		String reason = dialogue.getReason();
		JSONObject json = JSON.parseObject(reason);
		params.put("type", "1");
		params.put("originalOperatorPk",
				P.getPrefString(TransferDialogActivity.this,
						"agentPK", ""));
		params.put("newOperatorPk", model.getPk());
		params.put("chatId", dialogue.getChatID());
		params.put("businessId", json.getString("businessId"));
		params.put("companyPk", json.getString("companyPk"));

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				T.showShort(TransferDialogActivity.this, "失败");
				Log.e("arg2", arg2);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				T.showShort(TransferDialogActivity.this, "成功");
				Log.e("arg2", arg2);
			}
		});
	}

	/**
	 * Created with the activity on the main thread, so results posted from the timer thread or
	 * from onAdviser are handled there. Failure returns to MainActivity2 with CLEAR_TOP and
	 * SINGLE_TOP, which reuse an existing instance below this one, then finishes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TRANSFER_FAIL:
				if (transferPg.isShowing()) {
					transferPg.dismiss();
				}
				T.showShort(context, "转单失败");
				Intent intent = new Intent(context, MainActivity2.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				break;
			case TRANSFER_SUCCCESS:
				intentToMainActivity();
				break;
			default:
				break;
			}
		}
	};

	private void intentToMainActivity() {
		T.showShort(context, "转单成功");
		// The dialogue is marked offline and saved before the INIT DialogueEvent is posted, so
		// subscribers that rebuild the list read the updated record.
		NCDialogue d = NCDialogue.findByRoom(roomId);
		d.setOnline(false);
		d.save();
		EventBus.getDefault().post(
				new DialogueEvent(DialogueEvent.DialogueEventType.INIT));
		Intent intent = new Intent(context, MainActivity2.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * status 为 true 时转单成功，否则转单失败
	 */
	@Subscribe
	public void onAdviser(AdviserEvent event) {
		// Accepts only the first answer to a pending transfer: timer is non-null only between
		// start_timer and end_timer, and getMsgId leaves "-1" once an answer is taken. Any status
		// other than the string true counts as failure.
		if ("-1".equals(getMsgId) && timer != null) {// 只有转单时候才接受这个消息
			if (transferPg.isShowing()) {
				transferPg.dismiss();
			}
			getMsgId = event.getUid();
			end_timer();
			if ("true".equals(event.getStatus())) {
				handler.sendEmptyMessage(TRANSFER_SUCCCESS);
			} else {
				handler.sendEmptyMessage(TRANSFER_FAIL);
			}
		}
	}

	/**
	 * 开启定时器
	 */
	private void start_timer() {
		// The counter is reset for each transfer and an existing Timer is reused; the task first
		// runs after one interval, then every TIME_SHOW ms on the timer's own thread.
		start_time = 0;
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				start_time++;
				if (start_time >= MAX_TIME) {
					// After the tenth tick with no answer, failure is posted and the timer
					// cancelled, so the timeout fires at most once.
					if ("-1".equals(getMsgId)) {// 没有结果
						handler.sendEmptyMessage(TRANSFER_FAIL);
						end_timer();
					}
				}
			}
		}, TIME_SHOW, TIME_SHOW);
	}

	/**
	 * 停止定时器
	 */
	private void end_timer() {
		// Timer.cancel stops future runs, and nulling the field both lets start_timer create a
		// fresh Timer and closes the onAdviser guard.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
