/*
 * Shows the knowledge items forwarded to the current user and lets the user open, favourite or
 * forward them. On creation the list is posted for, parsed by analysis into CbdKnowledges and
 * handed to MyAdapter. Forwarding is a two-step flow: a row's forward button stores the item in
 * knowledgeFran and starts contact selection with request code 8. onActivityResult then joins the
 * chosen user IDs and calls mytran, which on success calls addActivity with the same contacts.
 * Both a successful favourite and a successful forward reload the list through initData.
 */
package com.lannoren.android.module.work.knowledge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.mine.ContactsImportActivity;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.model.CbdKnowledges;
import com.nc.any800.utils.BitmapUtil;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.D;
import com.nc.any800.utils.P;
import com.nc.any800.utils.T;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterToKnowledgeActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Starts empty and is shared with the adapter; each successful load replaces it with a new
	 * list, which setList then hands to the adapter.
	 */
	private List<CbdKnowledges> KnowledgeList=new ArrayList<CbdKnowledges>();
	private MyAdapter adapter;
	private ListView listView;
	private View emptyView;
	private ProgressDialog pd;
	/**
	 * Overwritten by getView for every row it binds, so it holds the item of the row bound last,
	 * not a selected one.
	 */
	public CbdKnowledges knowledge;
	/**
	 * Set in onActivityResult and read again by addActivity after a forward succeeds, so it must
	 * be filled before mytran runs.
	 */
	private List<SortModel> contacts;
	/**
	 * The item whose forward button was tapped last; onActivityResult writes the joined contact
	 * IDs into it before posting.
	 */
	private CbdKnowledges knowledgeFran;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_knowledge);
		// pd is created before initData because getMessageList shows it immediately.
		pd=D.getLoadingDialog(this,"","");
		// initView must run first, since the load callbacks use adapter, listView and emptyView.
		initView();
		initData();
	}



	private void initData() {
		getMessageList();
	}

	private void initView() {
		Button back=(Button)findViewById(R.id.back_btn_know);//返回
		emptyView=findViewById(R.id.empty_view);//空布局
		back.setOnClickListener(this);
		ImageView imgBack = (ImageView) findViewById(com.lannoren.android.R.id.img_back);
		imgBack.setOnClickListener(this);
		listView=(ListView)findViewById(R.id.lv_view);
		listView.setOnItemClickListener(this);
		adapter=new MyAdapter(KnowledgeList);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Both back controls only close the screen.
		switch (v.getId()) {
		case com.lannoren.android.R.id.img_back:
			finish();
			break;
		case R.id.back_btn_know:
			finish();
			break;

		default:
			break;
		}
	}

	class MyAdapter extends BaseAdapter{

		private List<CbdKnowledges> list;
		public MyAdapter(List<CbdKnowledges> list) {
			this.list = list;
		}
		/**
		 * Replaces the list reference and redraws, so the adapter never keeps the old list after a
		 * reload.
		 */
		public void setList(List<CbdKnowledges> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list shows zero rows; getItem and getView assume a non-null list.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The row fields below are read from this activity field, which is set here for the
			// current position.
			MessageCenterToKnowledgeActivity.this.knowledge=list.get(position);
			ViewHolder vh;
			// Inflates each row layout once and caches its child views in the tag, so a recycled
			// row only rebinds data.
			if (convertView == null) {
				vh=new ViewHolder();
				convertView=((LayoutInflater) MessageCenterToKnowledgeActivity.this.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.know_list_item, null);
				vh.linearKnow=(LinearLayout)convertView.findViewById(R.id.linear_know);
				vh.ivknowview=(ImageView)convertView.findViewById(R.id.iv_know_view);
				vh.tvtitle=(TextView)convertView.findViewById(R.id.know_title);
				vh.tvtime=(TextView)convertView.findViewById(R.id.tv_time);
				vh.tvuser=(TextView)convertView.findViewById(R.id.tv_user);

				vh.ivread=(ImageButton)convertView.findViewById(R.id.iv_read);
				vh.tvreadcount=(TextView)convertView.findViewById(R.id.tv_readcount);
				vh.ivcollect=(ImageView)convertView.findViewById(R.id.iv_collect);
				vh.tvline=convertView.findViewById(R.id.tv_line);
				vh.tvcollectcount=(TextView)convertView.findViewById(R.id.tv_collectcount);
				vh.ivtrans=(ImageView)convertView.findViewById(R.id.iv_trans);
				vh.tvtranscount=(TextView)convertView.findViewById(R.id.tv_transcount);

				vh.time=(TextView)convertView.findViewById(com.lannoren.android.R.id.time);
				vh.user=(TextView)convertView.findViewById(R.id.user);

				vh.tvline1=convertView.findViewById(R.id.tv_line1);
				vh.tvline2=convertView.findViewById(R.id.tv_line2);

				vh.transBtn= (LinearLayout) convertView.findViewById(R.id.trans_btn);
				vh.collect = (LinearLayout) convertView.findViewById(R.id.collect);
				convertView.setTag(vh);
			}else {
				vh=(ViewHolder) convertView.getTag();
			}

			// Listeners are set again on every bind so that a recycled row acts on the item at its
			// current position.
			vh.collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myFav(list.get(position));
				}
			});

			vh.transBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chosen item must be stored before leaving, because the result comes back
					// later in onActivityResult under request code 8.
					knowledgeFran = list.get(position);
					Intent in = new Intent(getApplicationContext(),ContactsImportActivity.class);
					in.putExtra("data", 8);
					startActivityForResult(in, 8);
				}
			});

			vh.tvtitle.setText(knowledge.getTitle());
			vh.time.setText(knowledge.getReleaseTime());
			vh.user.setText(knowledge.getUserName());
			vh.tvreadcount.setText(knowledge.getCntRead()+"");
			vh.tvtranscount.setText(knowledge.getCntShare()+"");
			vh.tvcollectcount.setText(knowledge.getCntFav()+"");
			// The label is fixed text, not taken from the item.
			vh.tvuser.setText("转发人");

			// The fallback cover is used only when the item's cover is empty, and analysis already
			// fills in that same fallback.
			String s = !TextUtils.isEmpty(knowledge.getCover()) ? knowledge.getCover() : "http://203.0.113.10/ump/images/contect_02.png";
			GlideService.with().load(vh.ivknowview, s);
			return convertView;
		}
		class ViewHolder{
			LinearLayout linearKnow;
			ImageView ivknowview;
			TextView tvtitle,tvtime,tvuser;
			ImageButton ivread;
			TextView tvreadcount;
			ImageView ivcollect;
			View tvline,tvline1,tvline2;
			TextView tvcollectcount;
			ImageView ivtrans;
			TextView tvtranscount;
			TextView time,user;
			LinearLayout transBtn,collect;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The item comes from the clicked list's own adapter and is passed to the detail screen as
		// the "data" extra.
		MyAdapter adapter=(MyAdapter)parent.getAdapter();
		CbdKnowledges cbdKnowledge=(CbdKnowledges)adapter.getItem(position);
		Intent intent =new Intent(this,KnowledgeDetail.class);
		intent.putExtra("data", cbdKnowledge);
		startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return for request code 8 is handled; its "data" extra holds the
		// chosen SortModel list.
		if (requestCode == 8 && resultCode == RESULT_OK) {
			contacts = (List<SortModel>) data.getExtras().getSerializable("data");
			StringBuilder sb = new StringBuilder();
			// An empty selection shows a prompt and sends no request.
			if(contacts.size()==0){
				T.showShort(getApplicationContext(),"请指定转发的人！");
			}else{
				// Joins user IDs with a trailing comma; for IDs a and b the result is "a,b,".
				for (int i = 0; i < contacts.size(); i++) {
					sb.append(contacts.get(i).getUserId()+",");
				}
				knowledgeFran.setContacts(sb.toString());
				mytran(knowledgeFran);
			}
		}
	}

	//收藏
	public void myFav(final CbdKnowledges knowledges){

		// Sends the item id and the current user id to the favourite endpoint.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("id",knowledges.getId());
		param.put("userid",UserProfileService.getUserId());

		CallServerHttp http = new CallServerHttp();

		http.serverPostMapText("server_knowl_favKnowl", param,
				new TextHttpResponseHandler() {
					private JSONObject obj;
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							obj = new JSONObject(arg2);
							// A non-empty errorMsg in the reply means failure: it is shown and the
							// list is not reloaded. Otherwise a success toast is shown and the
							// list reloads.
							if (!TextUtils.isEmpty(obj.optString("errorMsg"))) {
								T.show(MessageCenterToKnowledgeActivity.this, obj.optString("errorMsg"), Toast.LENGTH_LONG);
								return;
							}
							Toast.makeText(MessageCenterToKnowledgeActivity.this,"收藏成功",Toast.LENGTH_LONG).show();
							initData();
						} catch (JSONException e) {
							try {
								if (obj != null) {
									String erro = obj.getString("errorMsg");
									T.show(MessageCenterToKnowledgeActivity.this, erro, Toast.LENGTH_LONG);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {

						// Shows the server's errorMsg if the body parses as JSON, then shows the
						// throwable's message in every case.
						try {
							JSONObject erro = new JSONObject(arg2);
							Toast.makeText(MessageCenterToKnowledgeActivity.this, erro.optString("errorMsg"), Toast.LENGTH_LONG).show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Toast.makeText(MessageCenterToKnowledgeActivity.this, arg3.getMessage(), Toast.LENGTH_LONG).show();
					}

				});
	}

	//转发
	public void mytran(final CbdKnowledges knowledges){

		Map<String, Object> param = new HashMap<String, Object>();
		// The item id is sent as knowid here, unlike the id key used for a favourite, together
		// with the joined contact IDs.
		param.put("knowid",knowledges.getId());
		param.put("userid",UserProfileService.getUserId());
		param.put("contacts",knowledges.getContacts());

		CallServerHttp http = new CallServerHttp();

		http.serverPostMapText("server_knowl_transpondKnowl", param,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						try {
							JSONObject obj = new JSONObject(arg2);
							// A reply without a success key counts as failure. Otherwise its value
							// is shown as the toast text.
							if (!obj.has("success")) {
								T.show(MessageCenterToKnowledgeActivity.this, obj.optString("errorMsg"), Toast.LENGTH_LONG);
								return;
							}
							String success=obj.getString("success");
							// The notification is sent before the list reloads and reuses the
							// contacts picked for this forward.
							addActivity(knowledges);
							Toast.makeText(MessageCenterToKnowledgeActivity.this,success,Toast.LENGTH_LONG).show();
							initData();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
						Toast.makeText(MessageCenterToKnowledgeActivity.this, arg3.getMessage(), Toast.LENGTH_LONG).show();
					}

				});
	}

	//消息列表
	public void getMessageList(){

		// The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		pd.show();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userid",UserProfileService.getUserId());

		CallServerHttp http = new CallServerHttp();

		http.serverPostMapText("server_knowl_listMessTranspond", param,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						if(pd.isShowing()){
							pd.dismiss();
						}
						try {
							// The whole list is replaced by the parsed reply; a parse error leaves
							// the old rows and attaches the empty view.
							KnowledgeList=analysis(arg2);
							adapter.setList(KnowledgeList);
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							listView.setEmptyView(emptyView);
							e.printStackTrace();
						}

						Log.e("callback",arg2);

					}

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
						if(pd.isShowing()){
							pd.dismiss();
						}
						// On failure the empty view is attached and the throwable's message is
						// shown.
						listView.setEmptyView(emptyView);
						Toast.makeText(MessageCenterToKnowledgeActivity.this, arg3.getMessage(), Toast.LENGTH_LONG).show();
					}

				});
	}
	//进行json解析
	public List<CbdKnowledges> analysis(String arr) throws JSONException{

		List<CbdKnowledges> list=new ArrayList<CbdKnowledges>();
		// Expects a JSON array of objects. Any missing key read with getString throws and aborts
		// the whole parse, except typeName.
		JSONArray array=new JSONArray(arr);
		for (int i = 0; i <array.length(); i++) {

			JSONObject ob=(JSONObject)array.get(i);
			CbdKnowledges cbd=new CbdKnowledges();
			//id
			cbd.setId(ob.getString("id"));
			//收藏量
			cbd.setCntFav(ob.getString("cntFav"));
			//阅读量
			cbd.setCntRead(ob.getString("cntRead"));
			//转发量
			cbd.setCntShare(ob.getString("cntShare"));
			//封面
			String coverImage=ob.getString("cover");
			// A valid cover path gets the image head prefix; any other value is replaced by the
			// default cover address.
			if (TextUtil.isValidate(coverImage)) {
				coverImage=BitmapUtil.getImageHead()+coverImage;
			}else {
				coverImage="http://203.0.113.10/ump/images/contect_02.png";
			}
			cbd.setCover(coverImage);
			//标签
			cbd.setLabel(ob.getString("label"));
			//主体
			cbd.setMainBody(ob.getString("mainBody"));
			//状态
			cbd.setStatus(ob.getString("status"));
			//副标题
			cbd.setSummary(ob.getString("summary"));
			//标题
			cbd.setTitle(ob.getString("title"));
			//分类id
			cbd.setTypeId(ob.getString("typeId"));
			//userid
			cbd.setUserid(ob.getString("userid"));
			//分类名称
			try{
				// typeName is optional: a missing value is caught per item, so the item is still
				// added without a type name.
				cbd.setTypeName(ob.getString("typeName"));
			}catch(Exception e){
				e.printStackTrace();
			}
			//用户名称
			cbd.setUserName(ob.getString("userName"));
			//发布时间
			String reltime=ob.getString("releaseTime");
			cbd.setReleaseTime(reltime);
			//操作时间
			String updateTime=ob.getString("updateTime");
			cbd.setUpdateTime(updateTime);
			list.add(cbd);
		}
		return list;
	}
	//发送通知
	private void addActivity(CbdKnowledges knowledges){
		// The notification endpoint is built from the configured chat server host.
		String url = "http://"+ ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/resteasy/Other/systemNotifiyHn/1";
		StringBuffer operatorPks = new StringBuffer();
		RequestParams params = new RequestParams();
		AsyncHttpClient client = new AsyncHttpClient();
		// Each contact's phone number gets this fixed prefix and a trailing comma; for phones p1
		// and p2 the result is the prefix plus p1, a comma, the prefix plus p2 and a comma.
		String companyPk_="ff808081567e071201567e1270420006-";
		for(int i=0;i<contacts.size();i++){
			operatorPks.append(companyPk_+contacts.get(i).getPhoneNum()+",");
		}
		params.put("operatorPks", operatorPks.toString());
		// Title and main body are trimmed before sending.
		params.put("title", knowledges.getTitle().trim());
		params.put("content",knowledges.getMainBody().trim());// 主体
		params.put("sendId", P.getPrefString(this, "openfireName", ""));
		params.put("pk", P.getPrefString(this, "pk", ""));
		params.put("img",knowledges.getCover());
		params.put("type","knowlege");
		client.post(url, params, new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String response) {

				// Any reply body that lacks the text "true" is treated as a failed publish, and a
				// network failure is only logged.
				if(!response.contains("true")){
					T.showShort(MessageCenterToKnowledgeActivity.this, "发布失败");
				}
			}
			@Override
			public void onFailure(int i, Header[] headerList, String s,
								   Throwable throwable) {
				Log.e("upload","fail");
			}
		});
	}
}
