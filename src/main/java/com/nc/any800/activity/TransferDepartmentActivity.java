/*
 * Lets an agent pick a department, then a target agent, to hand the current chat room over to.
 * Each instance loads one level of the department tree over HTTP for its pk, using -1 for the
 * root. Tapping a group row opens a nested instance for that child. Tapping a selectable row
 * records checkedPosition, and the title-bar confirm button is set up when the first returned
 * item's isParent is "false". Confirming checks capacity and network, then doTransfer sends an
 * XMPP message through the bound NCService, shows a progress dialog and starts a ten-second timer.
 * The first AdviserEvent answer, or the timer running out, sends a result code to the main-thread
 * handler, which returns to MainActivity2; on success it first marks the dialogue offline and
 * posts DialogueEvent INIT.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.packet.PacketExtension;
import org.json.JSONArray;

public class TransferDepartmentActivity extends BaseActivity implements TransferDialogAdapter.TrandferDialogListener {

	/**
	 * Rows of the level currently shown; each load replaces the list, and positions from adapter
	 * callbacks index into it.
	 */
	private List<TransferDialogModel> transferList = new ArrayList<>();
	private ListView listView;
	private TransferDialogAdapter adapter;
	/**
	 * Department pk from the intent; when it is empty or absent, the query sends -1 instead.
	 */
	String pk;
	String companyPk;
	String roomId;
	private TextView tvRight;
	private static String TYPR_FALSE = "false";
	/**
	 * -1 means nothing is chosen; confirm rejects any value outside 0 to size-1.
	 */
	private int checkedPosition = -1;
	private ProgressDialog pd;
	private Context context;
	ProgressDialog transferPg;
	/**
	 * Set in onServiceConnected and null before that and after a disconnect.
	 */
	private NCService mCoreService;
  /**
   * "-1" means no transfer answer has been accepted yet. The first answer stores its uid here,
   * which blocks later answers and the timer's failure.
   */
  private String getMsgId = "-1";
  /**
   * One-second ticks counted by the timer thread, reset to zero on each start.
   */
  private int start_time = 0;
  private static final int TIME_SHOW = 1000;
  /**
   * Ten ticks at one per second, so a transfer with no answer fails after about ten seconds.
   */
  private static final int MAX_TIME = 10;
  private Timer timer;
  private TimerTask task;
  /**
   * what codes for the handler: one for a failed transfer and one for a successful one.
   */
  private final int TRANSFER_FAIL = 1001;
  private final int TRANSFER_SUCCCESS = 1002;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding completes asynchronously; mCoreService is only set later, in onServiceConnected.
		bindXMPPService();
		setContentView(R.layout.activity_transfer_dialog);
		initView();
		initTitile();
		// Relies on initView having read pk from the intent and created pd, which the response
		// callbacks dismiss.
		getNetInfo(pk);
	}
	private void bindXMPPService() {
    Intent mServiceIntent = new Intent(TransferDepartmentActivity.this, NCService.class);
    bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void unbindXMPPService(){
		try{
			// unbindService throws IllegalArgumentException when the connection is not bound; it
			// is caught and logged.
			unbindService(mServiceConnection);
		}catch (IllegalArgumentException e){
			L.e(TransferDepartmentActivity.class,"Service bound Error!");
		}
	}
	/**
	 * 用于和NCService进行通信
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mCoreService.unRegisterConnectionStatusCallback();
			mCoreService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			L.d(SplashActivity.class,"服务连接,从 ncBinder中获取NCSerivce!");
			mCoreService = ((NCService.NCBinder) service).getService();
		}
	};


	@Override protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer and clearing queued handler messages stops a late tick or result
		// from starting activities after destroy.
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		unbindXMPPService();
	}

	private void doTransfer(String roomId,String toJID) {
		// Needs a dialogue record with a reason for roomId; roomId must contain "@", because
		// indexOf would give -1 and substring would throw.
		NCDialogue nc = NCDialogue.findByRoom(roomId);
		String reason = nc.getReason();
		String roomName = roomId.substring(0, roomId.indexOf("@"));
		StringBuffer sBuffer = new StringBuffer();
		// Drops the reason's last character and appends three fields plus a closing brace.
		// Example: reason {"a":1} and roomId r1@conf →
		// {"a":1,"roomName":"r1","roomJid":"r1@conf","type":"transfer"}.
		sBuffer.append(reason.substring(0, reason.length()-1));
		sBuffer.append(",\"roomName\":\"" + roomName + "\"");
		sBuffer.append(",\"roomJid\":\"" + roomId + "\"");
		sBuffer.append(",\"type\":\"transfer\"}");
		Log.e("transfromReason", sBuffer.toString());
		final org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
		message.setType(org.jivesoftware.smack.packet.Message.Type.normal); 
		message.setTo(toJID);
		// The extension only supplies its fixed XML element; its namespace and element name are
		// null.
		PacketExtension pe = new PacketExtension() {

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
		message.addExtension(pe);
		message.setBody(sBuffer.toString());
		Log.e("message",message.toXML());
		// The progress dialog and timer start before the message is sent, so an early answer is not missed.
		transferPg.show();
		start_timer();
		mCoreService.sendMessage(message);
		// num ends at the last entry containing roomName, so only one matching entry is removed
		// even when several match.
		int num = -1;
		for(int i = 0; i < App.roomIdList.size(); i++) {
			if(App.roomIdList.get(i).contains(roomName)) {
				 num = i;
			}
		}
		if(num != -1) {
			App.roomIdList.remove(num);
		}
	}

	private void initView() {
    context = this;
		// Shown at once and closed by whichever getNetInfo callback runs.
		pd = D.getLoadingDialog(this, "xxx", "loaddding");
		transferPg = D.getTransferDialog(this,"转移中，请耐心等待！");
		pd.show();
		pk = getIntent().getStringExtra("pk");
		companyPk = getIntent().getStringExtra("companyPk");
		roomId = getIntent().getStringExtra("roomId");
		listView = (ListView) findViewById(R.id.listView);
	}

	private void getNetInfo(String pk) {
		// agentPK comes from preferences, with an empty string when it is missing.
		String url = PreferenceConstants.HTTP_OTHER_URL + "getDepartment/1?companyPk="+companyPk
				+"&operatorPk="+P.getPrefString(this, "agentPK", "")
				+"&departmentPk=";
		if(TextUtils.isEmpty(pk)) {
			url = url+"-1";
		} else 
			url=url+pk;
		Log.e("url", url);
		AsyncHttpClient mHttpClient = new AsyncHttpClient();
		mHttpClient.setTimeout(30000);
		mHttpClient.get(url,new JsonHttpResponseHandler() {
										
					// The JSONObject and String failure overloads forward here with a null array,
					// so every failure path shows the same single toast.
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
						pd.dismiss();
						T.showShort(TransferDepartmentActivity.this, "获取网络数据失败");
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, org.json.JSONObject errorResponse) {
						onFailure(statusCode, headers, throwable, (JSONArray) null);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						onFailure(statusCode, headers, throwable, (JSONArray) null);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
						pd.dismiss();
						super.onSuccess(statusCode, headers, response);
						// Reparses the array into models; a null result leaves the current rows
						// untouched.
						List<TransferDialogModel> allModelList = JSON.parseArray(response.toString(),
								TransferDialogModel.class);
						if (allModelList != null) {

							if(!allModelList.isEmpty() && allModelList.get(0)!=null){
								// Only the first item decides: the confirm button is set up only
								// when its isParent is the string "false".
								if (TYPR_FALSE.equals(allModelList.get(0).getIsParent())){
									setRight();
								}
							}
							transferList = allModelList;
							refreshData();
						}
					}
				});
	}

	private void refreshData() {
		// The first load creates the adapter, and later loads feed the same adapter new data.
		if (adapter == null) {
			adapter = new TransferDialogAdapter(TransferDepartmentActivity.this, transferList, this);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(transferList);
			adapter.notifyDataSetChanged();
		}
	}
	private void initTitile() {
		ImageView ivBack = (ImageView) findViewById(R.id.titlebar_iv_left);
		ivBack.setImageResource(R.drawable.zxjt_left_arrow);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(TIME_SHOW);
				finish();
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.titlebar_tv);
		tvTitle.setText("转到业务类型");
		tvRight = (TextView) findViewById(R.id.titlebar_tv_right);
	}
	
	@Override
	public void zuoxiClick(int position,int lastPosition) {
		if ( listView != null ) {

			// Only on-screen rows have child views, and getChildAt counts from the first visible
			// one. Example: with first visible 5, position 7 is child 2.
			int firstPosition = listView.getFirstVisiblePosition();

			int endPosition = listView.getLastVisiblePosition();

			if ( lastPosition >= firstPosition &&  lastPosition <= endPosition ) {
				//获取将要改变内容的item view
				View view = listView.getChildAt( lastPosition - firstPosition);
				TransferDialogAdapter.ViewHolder vh = (TransferDialogAdapter.ViewHolder) view.getTag();
				vh.iv_zuoxi_sel.setVisibility(View.GONE);
			}
			if ( position >= firstPosition && position <= endPosition ) {

				//获取将要改变内容的item view
				View view = listView.getChildAt( position - firstPosition );

				TransferDialogAdapter.ViewHolder vh = (TransferDialogAdapter.ViewHolder) view.getTag();
				vh.iv_zuoxi_sel.setVisibility(View.VISIBLE);
			}
			// Recorded even when the row is off screen, because confirm reads it.
			checkedPosition = position;
		}
	}

	@Override
	public void zuzhiClick(int position) {
		TransferDialogModel tdModel = transferList.get(position);
		// Pushes another instance for the child department with the same company and room, giving
		// one activity per tree level.
		Intent intent = new Intent(this, TransferDepartmentActivity.class);
		intent.putExtra("pk", tdModel.getPk());
		intent.putExtra("companyPk", companyPk);
		intent.putExtra("roomId", roomId);
		startActivity(intent);
	}
	@Subscribe
	public void onFinishDialog(FinishDialogActivityAndRefreshDiaglogFragment event){
		// Closes this instance, as well as any other level that receives the event.
		finish();
	}
	private void sendHttpInfo(String roomId,TransferDialogModel model) {
		String url = PreferenceConstants.HTTP_OTHER_URL + "ChatChange/1";
		RequestParams params = new RequestParams();
		NCDialogue dialogue = NCDialogue.findByRoom(roomId);
		String reason = dialogue.getReason();
		// reason must parse as JSON carrying businessId and companyPk.
		JSONObject json = JSON.parseObject(reason);
		params.put("type", "1");
		params.put("originalOperatorPk", P.getPrefString(this, "agentPK", ""));
		params.put("newOperatorPk", model.getPk());
		params.put("chatId", dialogue.getChatID());
		params.put("businessId", json.getString("businessId"));
		params.put("companyPk", json.getString("companyPk"));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				T.showShort(TransferDepartmentActivity.this, "失败");
				Log.e("arg2", arg2);
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				T.showShort(TransferDepartmentActivity.this, "成功");
				Log.e("arg2", arg2);
			}
			
		});
	}
	public void setRight() {
		tvRight.setText("确定");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in this order: selection, counts present, capacity, network. Each
				// failed check shows a toast and returns without sending.
				if ( checkedPosition < 0 || checkedPosition>=transferList.size()) {
					T.showShort(TransferDepartmentActivity.this, "请选择坐席端");
					return;
				}
				TransferDialogModel tdModel = transferList.get(checkedPosition);

				if(tdModel.getMaxChatNum() == null || tdModel.getCurrentChatNum() == null ) {
					T.showShort(TransferDepartmentActivity.this,"服务器端传输数据错误，请联系管理员");
					return;
				}
				// Current equal to max means the target is full. Example: max 5 and current 5 is
				// rejected, while current 4 passes.
				if (tdModel.getMaxChatNum().equals(tdModel.getCurrentChatNum())){
					T.showShort(TransferDepartmentActivity.this, "坐席最大接线数已满，请转移其他坐席");
					return;
				}

				if(!N.isNetConnected(TransferDepartmentActivity.this)) {
					T.showShort(TransferDepartmentActivity.this,"当前没有网络，请设置网络");
					return;
				}

				// The row's user name is used as the XMPP target JID.
				doTransfer(roomId,tdModel.getUserName());
			}
		});
	}

	private void intentToMainActivity(){
		T.showShort(context, "转单成功");
		NCDialogue d = NCDialogue.findByRoom(roomId);
		// Saved as offline before INIT is posted, so listeners that reload see the room offline.
		d.setOnline(false);
		d.save();
		EventBus.getDefault().post(new DialogueEvent(DialogueEvent.DialogueEventType.INIT));
		Intent intent = new Intent(context,MainActivity2.class);
		// With SINGLE_TOP, an existing MainActivity2 is brought to the front and receives the
		// intent in onNewIntent, and CLEAR_TOP finishes every activity above it, including nested
		// transfer screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		TransferDepartmentActivity.this.finish();
	}
  
  /**
   * Created on the main thread, so results from the timer thread and from event callbacks run
   * their UI work there.
   */
  private Handler handler = new Handler() {
  	public void handleMessage(Message msg) {
      switch(msg.what) {
      	case TRANSFER_FAIL:
      		if(transferPg.isShowing()) {
      			transferPg.dismiss();
      		}
      		T.showShort(context, "转单失败");
      		Intent intent = new Intent(context,MainActivity2.class);
      		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      		startActivity(intent);
      		TransferDepartmentActivity.this.finish();
      		break;
      	case TRANSFER_SUCCCESS:
      		intentToMainActivity();
      		break;
      }
  	};
  };
  
  @Subscribe
	public void onAdviser(AdviserEvent event){
	 // Accepts only the first answer and only while a timer exists; timer is null before
	 // doTransfer and after a timeout.
	 if("-1".equals(getMsgId) && timer != null){
	 	if(transferPg.isShowing()) {
	 		transferPg.dismiss();
	 	}
	  getMsgId = event.getUid();
	  // Only the status "true" counts as success; any other value, including null, fails.
	  if("true".equals(event.getStatus())) {
	    handler.sendEmptyMessage(TRANSFER_SUCCCESS);
	  } else {
	    handler.sendEmptyMessage(TRANSFER_FAIL);
	  }
	 }
  }
  
  private void start_timer() {
		 start_time = 0;
	 	 // An existing timer is reused, and only the tick counter is reset.
	 	 if(timer == null) {
			 timer = new Timer();
	 	 }
		 timer.schedule(new TimerTask() {
			 
			 @Override
			 public void run() {
				 start_time++;
				 // The first tick comes after one second; on the tenth tick, if no answer has
				 // arrived, failure is posted and the timer stops.
				 if(start_time >= MAX_TIME && "-1".equals(getMsgId)) {
				 	handler.sendEmptyMessage(TRANSFER_FAIL);
					end_timer();
				 }
			 }
		 }, 1000, 1000);
	}
	 private void end_timer(){
		 // Cancelling from inside the timer's own task is allowed; the null lets onAdviser ignore
		 // answers that arrive late.
		 timer.cancel();
		 timer = null;
	 }
}
