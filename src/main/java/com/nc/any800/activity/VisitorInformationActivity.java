/*
 * Shows a visitor's details, passed in as a JSON string extra, and lets the agent block or unblock
 * that visitor. initView fills the text fields, takes visitorId from the nested visitor object and
 * asks the server for the current blacklist state, which sets isAddBlack and the icon. Tapping the
 * icon while the visitor is not blocked opens AddBlackListDialog, whose ok callback calls
 * modifyBlackType(true). Tapping it while blocked unblocks directly, and a successful reply flips
 * the state and icon.
 */
package com.nc.any800.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.dialog.AddBlackListDialog;
import com.nc.any800.utils.D;
import com.nc.any800.utils.P;
import com.nc.any800.utils.PreferenceConstants;
import com.nc.any800.utils.T;
import com.nc.any800.utils.TitleBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

public class VisitorInformationActivity extends BaseActivity implements
		AddBlackListDialog.AddBlackListListener {

	private ProgressDialog pd;
	private final String TAG = "VisitorInformationActivity";
	/**
	 * Mirrors the server's blacklist state; it drives both the click branch and which icon is
	 * shown.
	 */
	private boolean isAddBlack = false;// 是否加入过黑名单
	private TextView tv_fromPage, tv_ipName, tv_searchEngine, tv_keyword,
			tv_visitorName, tv_browsingNum, tv_chatNum, tv_firstTime,
			tv_lastTime;
	private Context context;

	private JSONObject jsonVistorInfo;
	private String vistorInfo;
	private String vistorName;
	private String visitorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_information);
		initTitile();
		initView();
	}

	private ImageView iv_blacklist;

	private void initView() {
		context = this;
		pd = D.getLoadingDialog(this, "notitle", "nocontent");
		tv_fromPage = (TextView) findViewById(R.id.tv_fromPage);
		tv_ipName = (TextView) findViewById(R.id.tv_ipName);
		tv_searchEngine = (TextView) findViewById(R.id.tv_searchEngine);
		tv_keyword = (TextView) findViewById(R.id.tv_keyword);
		tv_visitorName = (TextView) findViewById(R.id.tv_visitorName);
		tv_browsingNum = (TextView) findViewById(R.id.tv_browsingNum);
		tv_chatNum = (TextView) findViewById(R.id.tv_chatNum);
		tv_firstTime = (TextView) findViewById(R.id.tv_firstTime);
		tv_lastTime = (TextView) findViewById(R.id.tv_lastTime);
		iv_blacklist = (ImageView) findViewById(R.id.iv_blacklist);

		iv_blacklist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only reached when not blocked, so the dialog's last argument is always true; the
				// block request itself is sent later from ok().
				if (!isAddBlack) {
					AddBlackListDialog dialog = new AddBlackListDialog(context,
							VisitorInformationActivity.this, vistorName,
							isAddBlack ? false : true);
					dialog.show();
				} else {
					modifyBlackType(false);
				}
			}
		});

		vistorInfo = getIntent().getStringExtra("vistorInfo");
		vistorName = getIntent().getStringExtra("vistorName");
		// With no info extra the fields stay empty and no blacklist query is made.
		if (!TextUtils.isEmpty(vistorInfo)) {
			jsonVistorInfo = JSON.parseObject(vistorInfo);
			tv_fromPage.setText(jsonVistorInfo.getString("fromPage"));
			tv_ipName.setText(jsonVistorInfo.getString("ipName"));
			tv_searchEngine.setText(jsonVistorInfo.getString("searchEngine"));
			tv_keyword.setText(jsonVistorInfo.getString("keyword"));
			tv_visitorName.setText(jsonVistorInfo.getString("visitorName"));
			tv_browsingNum.setText(jsonVistorInfo.getString("browsingNum"));
			tv_chatNum.setText(jsonVistorInfo.getString("chatNum"));
			tv_firstTime.setText(jsonVistorInfo.getString("firstTime"));
			tv_lastTime.setText(jsonVistorInfo.getString("lastTime"));
			// visitorId stays null when the nested visitor object is missing.
			if (jsonVistorInfo.getJSONObject("visitor") != null) {
				visitorId = jsonVistorInfo.getJSONObject("visitor").getString(
						"visitorId");
			}
			getBlackType();
		}

	}

	private void initTitile() {
		new TitleBuilder(this).setTitleText("访客信息")
				.setLeftImage(R.drawable.zxjt_left_arrow)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).build();
	}

	/**
	 * 是否加入过黑名单
	 */
	private void getBlackType() {
		// The reply's isBlocked field decides the state: the string true means blocked, any other
		// non-empty value means not blocked, and an empty value is shown raw as a toast.
		pd.show();
		String url = PreferenceConstants.HTTP_OTHER_URL
				+ "getVisitorInfo/1?vid=" + visitorId;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, org.json.JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				T.showShort(context, "获取游客黑名单状态失败！");
				pd.dismiss();

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				T.showShort(context, statusCode + ":"
						+ responseString + ":" + throwable);
				pd.dismiss();

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					org.json.JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				pd.dismiss();
				try {
					// org.json's getString throws JSONException when isBlocked is absent; the
					// exception is only printed, leaving isAddBlack and the icon unchanged.
					String str = response.getString("isBlocked");
					if (TextUtils.isEmpty(str)) {
						T.showShort(context, response.toString());
					} else {
						isAddBlack = "true".equals(str)?true:false;
						setBlackType();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * 修改黑名单状态
	 */
	private void modifyBlackType(final boolean isBlocked) {
		pd.show();
		// The boolean is appended as its text, so type=true blocks and type=false unblocks.
		String url = PreferenceConstants.HTTP_OTHER_URL
				+ "blockVisitor/1?username="
				+ P.getPrefString(context, "openfireName", "")
				+ "&visitorId=" + visitorId + "&type=" + isBlocked;
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				Log.e(TAG, arg3.toString());
				pd.dismiss();
				T.showShort(context, arg3.toString());
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				pd.dismiss();
				// Success is judged by the reply text containing true anywhere. On success the
				// state and icon are updated here with the same mapping as setBlackType:
				// dialog_close when blocked, dialog_open when not.
				if (arg2.contains("true")) {
					if (isBlocked) {
						T.showShort(context, "加入黑名单成功");
						isAddBlack=true;
						iv_blacklist.setImageResource(R.drawable.dialog_close);
					} else {
						T.showShort(context, "解除黑名单成功");
						isAddBlack=false;
						iv_blacklist.setImageResource(R.drawable.dialog_open);
					}
				} else {
					if (isBlocked) {
						T.showShort(context, "加入黑名单失败");
					} else {
						T.showShort(context, "解除黑名单失败");
					}
				}
			}
		});
	}

	private void setBlackType() {
		if (isAddBlack) {
			iv_blacklist.setImageResource(R.drawable.dialog_close);
		} else {
			iv_blacklist.setImageResource(R.drawable.dialog_open);
		}
	}

	/**
	 * Callback from AddBlackListDialog; it requests the opposite of the current state, which on
	 * the icon click path is always a block.
	 */
	@Override
	public void ok() {
		if (isAddBlack) {
			modifyBlackType(false);
		} else {
			modifyBlackType(true);
		}
	}

}
