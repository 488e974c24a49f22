/*
 * Shows the logged-in user's system notices in a pull-to-refresh list and lets the user confirm a
 * bind request from any row. initData fetches the notices once through CallServerHttp behind a
 * loading dialog, keyed on the user's mobile number. A row's bind action calls back bindClick,
 * which opens a bottom confirmation dialog. Confirming posts that notice's store, customer and
 * wholesale ids, and a success code marks the notice bound and redraws the list. Leaving through
 * back or the title bar posts a DialogueEvent REFRESH before the screen closes.
 */
package com.nc.any800.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.SystemHelperAdapter;
import com.nc.any800.event.DialogueEvent;
import com.nc.any800.model.CbdSystemNotice;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.T;
import com.nc.any800.widget.CustomLoadingDialog;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemHelpActivity extends BasicActivity implements SystemHelperAdapter.SystemHelperInterface{

	/**
	 * Bound by ButterKnife.bind in onViewInitialized and null before that call.
	 */
	@BindView(R.id.sys_list_view)
	PullToRefreshListView mListView;
	/**
	 * The inner ListView that mListView wraps, set in initData and used only to scroll to a row.
	 */
	private ListView listView;
	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place rather
	 * than replaced; the positions given to bindClick index into it.
	 */
	private List<CbdSystemNotice> data;
	private SystemHelperAdapter adapter;
	/**
	 * Created in initView; getHttp treats "already showing" as a request in flight.
	 */
	private Dialog dialog;
	/**
	 * Created anew on each bind click and kept so bindHttp's callbacks and onDestroy can close it.
	 */
	private Dialog comfirmDialog;

	@Override
	protected int inflateContentView() {
		return R.layout.system_help_activity;
	}

	@Override protected void onConfigNavigationMenu(TitleBarLayout h) {
		super.configNavigationMenu("系统助手");
	}

	@Override
	protected void onViewInitialized() {
		// Must run before initData, which reads mListView straight away.
		ButterKnife.bind(this);
		initView();
		// initView must run first, because getHttp calls dialog.isShowing() and dialog is null
		// until initView sets it.
		initData();
	}

	/**
	 * Left empty because loading starts from initData instead.
	 */
	@Override protected void performDataRequest() { }

	private void initData() {
		data = new ArrayList<>();
		listView = mListView.getRefreshableView();
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.getRefreshableView().setSelector(com.lannoren.android.R.color.zxjt_bg);
		mListView.getLoadingLayoutProxy(true, false).setPullLabel("查看更多消息");
		mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新…");
		mListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull does not reload anything; it only hides the refresh header three seconds
				// later, on the thread that created the Handler.
				new Handler().postDelayed(new Runnable(){
					public void run(){
						mListView.onRefreshComplete(); // 加载更多完毕
					}
				}, 3000);
			}
		});
		adapter = new SystemHelperAdapter(data);
		adapter.setSi(this);
		mListView.setAdapter(adapter);
		// data is still empty at this point, so the scroll to the last row is repeated in
		// onSuccess once rows exist.
		listView.setSelection(listView.getCount()-1);
		getHttp("server_queryAllSystemNotices");
	}

	private void initView() {
		dialog = CustomLoadingDialog.createLoadingDialog(this);
	}

	private void getHttp(String url) {
		// Returns without sending while the dialog is showing, so a second query cannot overlap a
		// pending one.
		if(!dialog.isShowing()) {
			dialog.show();
			Map<String, Object> param = new HashMap<>();
			param.put("toUser", UserProfileService.getUserProfile().getMobile());
			CallServerHttp http = new CallServerHttp();
			http.serverPostMapText(url, param, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int arg0, Header[] arg1, String arg2) {
					if(dialog != null && dialog.isShowing()) dialog.dismiss();
					// Cleared before parsing, so a body that is empty or malformed leaves an empty
					// list rather than stale rows.
					data.clear();
					try {
						// fastjson reports parse errors as runtime exceptions, which the catch
						// absorbs.
						List<CbdSystemNotice> notices = JSONArray.parseArray(arg2, CbdSystemNotice.class);
						if (notices != null) data.addAll(notices);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
					// Reversed so the server's first item ends up as the bottom row, where the
					// next line scrolls. Example: a reply of [A,B,C] shows C, B, A, with A
					// visible.
					Collections.reverse(data);
					adapter.notifyDataSetChanged();
					listView.setSelection(listView.getCount()-1);
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					// On failure the current rows stay as they are and only the dialog closes.
					if(dialog != null && dialog.isShowing()) dialog.dismiss();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		dialog.dismiss();
		// Nulled so that a response arriving after destroy skips its dismiss through the null
		// check.
		dialog = null;
		if (comfirmDialog != null) comfirmDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void bindClick(int position) {
		// position is an index into data.
		showComfirmDailog(this, position);
	}

	public void showComfirmDailog(Context context, final int position) {
		comfirmDialog = new Dialog(context, com.lannoren.android.R.style.MyDialogStyleBottom);
		comfirmDialog.requestWindowFeature(1);
		View view2 = View.inflate(context, R.layout.dialog_delete_team, null);
		TextView title = (TextView) view2.findViewById(com.lannoren.android.R.id.tv_title);
		TextView cancel = (TextView) view2.findViewById(R.id.tv_cancel);
		TextView confirm = (TextView) view2.findViewById(R.id.tv_commit);
		title.setText("是否绑定？");

		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				comfirmDialog.dismiss();
			}
		});

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override public void onClick(View v) {
				// The dialog stays open until one of bindHttp's callbacks closes it.
				bindHttp("server_relationbind", position);
			}
		});

		comfirmDialog.setContentView(view2);
		comfirmDialog.show();
	}

	public void bindHttp(String url, final int position) {
		CallServerHttp http = new CallServerHttp();
		Map<String, Object> param = new HashMap<>();
		// Captured once, so the callback flags this exact notice object.
		final CbdSystemNotice csn = data.get(position);
		param.put("storeId", csn.getStoreId());
		param.put("customerId", csn.getCustomerId());
		param.put("wholesaleId", csn.getWholesaleId());
		http.serverPostMapText(url, param, new TextHttpResponseHandler() {
			
			@Override public void onSuccess(int arg0, Header[] arg1, String arg2) {
				try {
					JSONObject isSuccess = new JSONObject(arg2);
					// The body decides the outcome: successCode "bind001" marks the notice bound
					// and errorCode "bind002" shows a failure toast. Any other JSON body shows
					// nothing, and a non-JSON body is caught; in every case the dialog closes
					// afterwards.
					if("bind001".equals(isSuccess.optString("successCode"))){
						T.show(SystemHelpActivity.this, "绑定成功！", 1);
						csn.setBind(true);
						adapter.notifyDataSetChanged();
						listView.setSelection(position);
					} else if("bind002".equals(isSuccess.optString("errorCode"))){
						T.show(SystemHelpActivity.this, "绑定失败！", 1);
					}
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
				comfirmDialog.dismiss();
			}
			
			// Covers network errors and non-success HTTP statuses.
			@Override public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				T.show(SystemHelpActivity.this, "绑定失败！", 1);
				comfirmDialog.dismiss();
			}
		});
	}

	@Override public void onNavigationLeftClicked() {
		onBackPressed();
	}

	@Override public void onBackPressed() {
		// Posted before super so that listeners get REFRESH while this screen closes.
		EventBus.getDefault().post(new DialogueEvent(DialogueEvent.DialogueEventType.REFRESH));
		super.onBackPressed();
	}
}
