/*
 * Shows knowledge entries in three tabs: every entry, the user's own releases, and the user's
 * favourites. initData fetches all three from the server on each onResume and after changes, and
 * stores each reply in its own cache list. onClick switches tabs by setting flag and copying the
 * matching cache into adapterList, which the inner MyAdapter reads directly. flag also decides
 * which row controls getView shows and what a long-press offers. Row buttons either favourite an
 * entry through myFav, or open ContactsImportActivity, whose result in onActivityResult drives
 * mytran and then addActivity. A long-press stores its row in knowledge, and delKnowledge or
 * favCancelKnowl reads it once the dialog is confirmed.
 */
package com.lannoren.android.module.work.knowledge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.mine.ContactsImportActivity;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.event.DialogueEvent;
import com.nc.any800.model.CbdKnowledges;
import com.nc.any800.utils.BitmapUtil;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.P;
import com.nc.any800.utils.T;
import com.nc.any800.widget.CustomLoadingDialog;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识库首页面
 */
@Deprecated
public class KnowledgeFormActivity extends LifeCycleActivity implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

    /**
     * Same text as the type value addActivity posts with each forwarded entry.
     */
    public static final String KNOWLEDGE = "knowlege";

    private ImageView backImg;

    private TextView tv_title;

    private Button newly_btn;
    private LinearLayout et_search;

    private Button myRelease_btn;

    private Button collect_btn;

    private Button sort_btn;

    private Button knowledge_btn;

    private ImageView imageView1;

    private View knowladge_line;

    private View release_line;

    private View collect_line;

    private View sort_line;

    private View view_dismiss;

    /**
     * Shared by the search and release cases of onClick; onItemClick builds its own local Intent
     * instead.
     */
    private Intent intent;

    private ListView lv_view;

    private View emptyView;

    /**
     * Built once in initView over adapterList itself, so the rows change only when adapterList is
     * changed and notifyDataSetChanged is called.
     */
    private MyAdapter adpater;
    //加载中的进度对话框
    private Dialog pd;
    //自定义筛选的popwindow
    private PopupWindow popupWindow;

    private TextView time_sort;

    private TextView read_sort;

    private TextView collect_sort;

    /**
     * Rows of the sort popup. Each tap on the sort button inflates a new popup view and rebinds
     * these fields to it.
     */
    private RelativeLayout  layout_collectcount,layout_time,layout_readcount;
    //弹窗中分割view
    private View v_line, tv_line,tv_line1,tv_line2;

    private ImageButton iv_read,iv_trans;

    private ImageButton iv_collect;

    private TextView tv_readcount,tv_collectcount,tv_transcount,time,user;

    private TextView tv_user,tv_time;

    private ImageView iv_know_view;

    private LinearLayout linear_know;

    /**
     * Confirmation dialog of the latest long-press. Every long-press builds a new one, and the
     * tv_cancel case, delKnowledge and favCancelKnowl dismiss it.
     */
    private Dialog dialog;

    private Button back_btn_know;

    //1 知识库；2 我的发布；3 我的收藏
    private int flag = 1;

    // 0：发布时间  1：浏览量 2：收藏量
    private int   sortFlag = 0;

    /**
     * Row long-pressed last. onItemLongClick sets it, and delKnowledge and favCancelKnowl read it.
     */
    public CbdKnowledges knowledge;
    /**
     * Row whose forward button was tapped last. It is set before ContactsImportActivity starts, so
     * onActivityResult can attach the chosen contacts to it.
     */
    private CbdKnowledges knowledgeFran;
    /**
     * Contacts returned by the picker. onActivityResult fills it, and addActivity reads it again
     * to build the recipient list, so it must hold the same picks when mytran's reply arrives.
     */
    private List<SortModel> contacts;
    //用于listview加载的list集合
    private List<CbdKnowledges> adapterList = new ArrayList<CbdKnowledges>();
    //全部信息包括系统和个人
    private List<CbdKnowledges> mAllKnowledges = new ArrayList<CbdKnowledges>();
    //我的发布
    private List<CbdKnowledges> mMyRelKnowledges = new ArrayList<CbdKnowledges>();
    //我的收藏
    private List<CbdKnowledges> mMyFavKnowledges = new ArrayList<CbdKnowledges>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_knowledgeform);
        // initView must run first: initEvent attaches listeners to the views initView finds, and
        // onResume's initData needs the adapter initView creates.
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new loading dialog is made on each resume, just before initData shows it. Callbacks of
        // older requests dismiss whichever dialog pd points to at that moment.
        pd = CustomLoadingDialog.createLoadingDialog(this);
        // Runs on the first display and on each return to this screen, and keeps the last chosen
        // sortFlag.
        initData(sortFlag);
    }
    //设置Adapter的数据源并刷新
    private void setAdapterList(List<CbdKnowledges> list){
        // Copies the cache into adapterList rather than handing over the cache. The adapter keeps
        // reading adapterList, so a later clear of a cache does not empty the screen until the
        // next copy.
        adapterList.clear();
        adapterList.addAll(list);
        adpater.notifyDataSetChanged();
    }
    //请求所有知识库信息
    private void initData(int sortflag) {
        // Cleared first so the old rows leave the screen. Until the replies arrive, a tab switch
        // finds these caches empty.
        adapterList.clear();
        adpater.notifyDataSetChanged();
        mAllKnowledges.clear();
        mMyFavKnowledges.clear();
        mMyRelKnowledges.clear();
        // Three independent requests start at once and may answer in any order. Each fills its own
        // cache, but only the one matching the visible tab (flag) replaces adapterList's rows with
        // it, so the replies of two overlapping reloads do not show the rows twice. The first reply
        // of any kind dismisses pd, even if the other two are still pending.
        CallServerHttp http = new CallServerHttp();
        pd.show();
        Map<String, Object> param = new HashMap<>();
        // orderType follows sortflag for 0, 1 and 2; any other value sends no orderType.
        // sortKnowledge only ever stores 0 to 2.
        if (sortflag == 0){
            param.put("orderType", 0);
        } else if (sortflag == 1) {
            param.put("orderType", 1);
        }else if (sortflag == 2) {
            param.put("orderType", 2);
        }
        param.put("quStr", "");
        // Fills mAllKnowledges, which reaches the screen only while flag is 1.
        http.serverPostMapText("server_knowl_listAll", param, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (pd.isShowing())
                    pd.dismiss();
                try {
                    analysis(response,mAllKnowledges);
                    if (flag == 1){
                        setAdapterList(mAllKnowledges);
                    }

                } catch (JSONException e) {
                    // On a body that analysis cannot parse, the cache may be empty or partly
                    // filled. The list is only pointed at emptyView, which the ListView shows
                    // while adapterList has no rows.
                    lv_view.setEmptyView(emptyView);
                    e.printStackTrace();
                }
                Log.e("all",response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (pd.isShowing())
                    pd.dismiss();
                // The raw response text is shown as it came.
                ToastUtil.showToast(KnowledgeFormActivity.this, response);
            }
        });
        CallServerHttp http1 = new CallServerHttp();
        Map<String, Object> param1 = new HashMap<>();
        // Unlike the all-entries request, the release and favourite requests carry the current
        // user id.
        param1.put("userid", UserProfileService.getUserId());
        if (sortflag == 0){
            param1.put("orderType", 0);
        } else if (sortflag == 1) {
            param1.put("orderType", 1);
        }else if (sortflag == 2) {
            param1.put("orderType", 2);
        }
        param1.put("quStr", "");
        // Fills mMyRelKnowledges, which is shown only while flag is 2.
        http1.serverPostMapText("server_knowl_listMyrel", param1, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (pd.isShowing())
                    pd.dismiss();
                try {
                    analysis(response,mMyRelKnowledges);
                    if (flag == 2){
                        setAdapterList(mMyRelKnowledges);
                    }
                } catch (JSONException e) {
                    lv_view.setEmptyView(emptyView);
                    e.printStackTrace();
                }
                Log.e("myrel",response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (pd.isShowing())
                    pd.dismiss();
                ToastUtil.showToast(KnowledgeFormActivity.this, response);
            }
        });
        CallServerHttp http2 = new CallServerHttp();
        Map<String, Object> param2 = new HashMap<>();
        param2.put("userid", UserProfileService.getUserId());
        if (sortflag == 0){
            param2.put("orderType", 0);
        } else if (sortflag == 1) {
            param2.put("orderType", 1);
        }else if (sortflag == 2) {
            param2.put("orderType", 2);
        }
        param2.put("quStr", "");
        // Fills mMyFavKnowledges, which is shown only while flag is 3.
        http2.serverPostMapText("server_knowl_listMyfav", param2, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (pd.isShowing())
                    pd.dismiss();
                try {
                    analysis(response,mMyFavKnowledges);
                    if (flag == 3){
                        setAdapterList(mMyFavKnowledges);
                    }
                } catch (JSONException e) {
                    lv_view.setEmptyView(emptyView);
                    e.printStackTrace();
                }
                Log.e("myfav",response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (pd.isShowing())
                    pd.dismiss();;
                ToastUtil.showToast(KnowledgeFormActivity.this, response);
            }
        });

    }


    /**
     * 解析网络返回数据，放置到参数list集合中
     * @param json
     * @param list
     * @throws JSONException
     */
    public void analysis(String json,List<CbdKnowledges> list) throws JSONException {
        // Replaces the contents of list with one CbdKnowledges per element of a JSON array. The
        // list is cleared first, so if the body is not a JSON array, the constructor below throws
        // JSONException and leaves the list empty.
        list.clear();
        JSONArray jArray = new JSONArray(json);
        // optString returns an empty string for a missing key, so absent fields never throw. For
        // example, the array [{"id":"7"}] gives one entry with id 7, every other text field empty,
        // and the default cover address.
        for (int j = 0; j < jArray.length(); j++) {
            JSONObject ob = (JSONObject) jArray.get(j);
            CbdKnowledges cbd = new CbdKnowledges();
            cbd.setId(ob.optString("id"));
            cbd.setCntFav(ob.optString("cntFav"));
            cbd.setCntRead(ob.optString("cntRead"));
            cbd.setCntShare(ob.optString("cntShare"));
            // A cover path that TextUtil.isValidate accepts is prefixed with
            // BitmapUtil.getImageHead() to make a full address. Otherwise the fixed default image
            // address is stored, so getView always has an address to load.
            String coverImage = ob.optString("cover");
            if(TextUtil.isValidate(coverImage)){
                  coverImage =BitmapUtil.getImageHead()+coverImage;
            }else{
                coverImage = "http://203.0.113.1/ump/images/contect_02.png";
            }
            cbd.setCover(coverImage);
            cbd.setLabel(ob.optString("label"));
            cbd.setMainBody(ob.optString("mainBody"));
            cbd.setStatus(ob.optString("status"));
            cbd.setSummary(ob.optString("summary"));
            cbd.setTitle(ob.optString("title"));
            cbd.setTypeId(ob.optString("typeId"));
            cbd.setUserid(ob.optString("userid"));
            cbd.setTypeName(ob.optString("typeName"));
            cbd.setUserName(ob.optString("userName"));
            // Release and update times are stored as the server's text, without parsing; getView
            // shows the release time as is.
            String reltime =  ob.optString("releaseTime");
            cbd.setReleaseTime(reltime);
            String updateTime =  ob.optString("updateTime");
            cbd.setUpdateTime(updateTime);
            list.add(cbd);
        }
    }

    /**
     * initEvent setOnClickListener
     */
    private void initEvent() {

        // Every clickable control is routed to this activity's onClick, which tells them apart by
        // view id. The list's taps and long-presses go to onItemClick and onItemLongClick.
        backImg.setOnClickListener(this);

        back_btn_know.setOnClickListener(this);

        newly_btn.setOnClickListener(this);

        knowledge_btn.setOnClickListener(this);

        myRelease_btn.setOnClickListener(this);

        sort_btn.setOnClickListener(this);

        collect_btn.setOnClickListener(this);

        lv_view.setOnItemClickListener(this);

        lv_view.setOnItemLongClickListener(this);

        et_search.setOnClickListener(this);
    }

    /**
     * initView findViewById
     */
    private void initView() {
        // Looks up the main views. The sort popup and the long-press dialog inflate their own
        // views later, in onClick and onItemLongClick.
        emptyView = findViewById(R.id.empty_view);
        back_btn_know = (Button)findViewById(R.id.back_btn_know);
        backImg = (ImageView) findViewById(R.id.back_img);
        newly_btn = (Button) findViewById(R.id.newly_btn);
        et_search = (LinearLayout)findViewById(R.id.layout_search);
        knowledge_btn = (Button) findViewById(R.id.knowledge_btn);
        myRelease_btn = (Button) findViewById(R.id.myRelease_btn);
        collect_btn = (Button) findViewById(R.id.collect_btn);
        sort_btn = (Button) findViewById(R.id.sort_btn);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        knowladge_line = findViewById(R.id.knowladge_line);
        release_line = findViewById(R.id.release_line);
        collect_line = findViewById(R.id.collect_line);
        sort_line = findViewById(R.id.sort_line);
        lv_view =(ListView)findViewById(R.id.lv_view);
        v_line = findViewById(R.id.v_line);
        // The adapter holds adapterList itself, not a copy; every refresh later mutates this list
        // and calls notifyDataSetChanged.
        adpater = new MyAdapter(adapterList);
        lv_view.setAdapter(adpater);

    }

    @Override
    public void onClick(View v) {

        // Ids from the sort popup (view_dismiss) and from the long-press dialog (tv_cancel,
        // tv_commit) also arrive here, because those views register this activity as their
        // listener.
        switch (v.getId()) {
            //跳转到知识库搜索页面
            case R.id.layout_search:
                // The search screen uses request code 1. onActivityResult acts only on code 8, so
                // a result from search changes nothing here.
                intent = new Intent(this,KnowledgeSearch.class);
                startActivityForResult(intent,1);
                break;

            // Both on-screen back controls post REFRESH before finishing, while the system back
            // key in onBackPressed posts INIT.
            case R.id.back_img:
                //退出知识库界面刷新其他界面
                EventBus.getDefault().post(new DialogueEvent(DialogueEvent.DialogueEventType.REFRESH));
                finish();
                break;
                //退出知识库界面刷新其他界面
            case R.id.back_btn_know:
                EventBus.getDefault().post(new DialogueEvent(DialogueEvent.DialogueEventType.REFRESH));
                finish();
                break;
                //点击跳转到发布知识页面
            case R.id.newly_btn:
                // Opens the release screen without expecting a result; on return, onResume reloads
                // all three lists.
                intent = new Intent(this,KnowledgeReleaseActivity.class);
                startActivity(intent);
                break;
                //知识库按钮点击后底部分隔线变色并显示用户所有关联知识库信息
            case R.id.knowledge_btn:
                // Orange #FC6A21 marks the selected tab and grey #333333 the others; the sort
                // popup uses the same pair for its rows.
                knowledge_btn.setTextColor(Color.parseColor("#FC6A21"));
                knowladge_line.setVisibility(View.VISIBLE);
                release_line.setVisibility(View.INVISIBLE);
                myRelease_btn.setTextColor(Color.parseColor("#333333"));
                collect_line.setVisibility(View.INVISIBLE);
                sort_line.setVisibility(View.INVISIBLE);
                collect_btn.setTextColor(Color.parseColor("#333333"));
                sort_btn.setTextColor(Color.parseColor("#333333"));
                // Tab switches make no request. adapterList is rebuilt from the tab's cache, which
                // may still be empty while initData's replies are pending. When the cache is
                // empty, the list is only pointed at emptyView.
                adapterList.clear();
                // flag changes before the rows refresh, so the next getView calls lay out each row
                // for the new tab.
                flag = 1;
                if (mAllKnowledges.isEmpty()){
                    lv_view.setEmptyView(emptyView);
                } else {
                    adapterList.addAll(mAllKnowledges);
                    adpater.notifyDataSetChanged();
                }
                break;

                //我的发布按钮点击后底部分隔线变色
            case R.id.myRelease_btn:
                knowledge_btn.setTextColor(Color.parseColor("#333333"));
                knowladge_line.setVisibility(View.INVISIBLE);
                collect_line.setVisibility(View.INVISIBLE);
                collect_btn.setVisibility(View.VISIBLE);
                sort_btn.setTextColor(Color.parseColor("#333333"));
                release_line.setVisibility(View.VISIBLE);
                collect_btn.setTextColor(Color.parseColor("#333333"));
                sort_btn.setTextColor(Color.parseColor("#333333"));
                myRelease_btn.setTextColor(Color.parseColor("#FC6A21"));
                collect_line.setVisibility(View.INVISIBLE);
                sort_line.setVisibility(View.INVISIBLE);
                // With flag 2, getView hides the favourite control, initData's release reply
                // refreshes the screen, and a long-press offers delete.
                flag = 2;
                adapterList.clear();
                if (mMyRelKnowledges.isEmpty()){
                    lv_view.setEmptyView(emptyView);
                } else {
                    adapterList.addAll(mMyRelKnowledges);
                    adpater.notifyDataSetChanged();
                }
                break;

                //收藏按钮显示用户所有收藏的知识
            case R.id.collect_btn:
                knowledge_btn.setTextColor(Color.parseColor("#333333"));
                knowladge_line.setVisibility(View.INVISIBLE);
                release_line.setVisibility(View.INVISIBLE);
                sort_line.setVisibility(View.INVISIBLE);
                myRelease_btn.setTextColor(Color.parseColor("#333333"));
                collect_line.setVisibility(View.VISIBLE);
                collect_btn.setTextColor(Color.parseColor("#FC6A21"));
                sort_btn.setTextColor(Color.parseColor("#333333"));
                // With flag 3, getView hides the favourite control and a long-press offers to
                // cancel the favourite.
                flag = 3;
                adapterList.clear();
                if (mMyFavKnowledges.isEmpty()){
                    lv_view.setEmptyView(emptyView);
                } else {
                    adapterList.addAll(mMyFavKnowledges);
                    adpater.notifyDataSetChanged();
                }
                break;

                //点击显示popwindow弹出框
            case R.id.sort_btn:
                // Sort is not a list tab: flag and the rows stay as they are, and only the
                // underline moves to the sort button.
                knowladge_line.setVisibility(View.INVISIBLE);
                release_line.setVisibility(View.INVISIBLE);
                collect_line.setVisibility(View.INVISIBLE);
                sort_line.setVisibility(View.VISIBLE);
                sort_btn.setTextColor(Color.parseColor("#FC6A21"));
                // A new popup view and PopupWindow are built on every tap, and the row fields are
                // rebound to the new views.
                View view = View.inflate(this, R.layout.pw_sort, null);
                time_sort = (TextView) view.findViewById(R.id.time_sort);
                read_sort = (TextView) view.findViewById(R.id.read_sort);
                collect_sort = (TextView) view.findViewById(R.id.collect_sort);
                layout_collectcount = (RelativeLayout)view.findViewById(R.id.layout_collectcount);
                layout_time = (RelativeLayout)view.findViewById(R.id.layout_time);
                layout_readcount = (RelativeLayout)view.findViewById(R.id.layout_readcount);
                view_dismiss = view.findViewById(R.id.view_dismiss);
                //弹出窗体
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                //取消背景颜色
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                System.out.println("==================");
                //如果外部有点击事件，关闭弹出窗体
                popupWindow.setOutsideTouchable(true);
                //获取焦点
                popupWindow.setFocusable(true);

                // Each row closes the popup and then calls sortKnowledge with 0, 1 or 2, the same
                // codes initData sends as orderType. For example, tapping the read-count row sets
                // sortFlag to 1, and all three requests then carry orderType 1.
                layout_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        sortKnowledge(0);
                    }
                });

                layout_readcount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        sortKnowledge(1);
                    }
                });

                layout_collectcount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        sortKnowledge(2);
                    }
                });



                // Highlights the row that matches the current sortFlag, so the popup shows which
                // order is in force.
                switch (sortFlag){
                    case 0:
                        read_sort.setTextColor(Color.parseColor("#333333"));
                        collect_sort.setTextColor(Color.parseColor("#333333"));
                        time_sort.setTextColor(Color.parseColor("#FC6A21"));
                        break;
                    case 1:
                        time_sort.setTextColor(Color.parseColor("#333333"));
                        collect_sort.setTextColor(Color.parseColor("#333333"));
                        read_sort.setTextColor(Color.parseColor("#FC6A21"));
                        break;
                    case 2:
                        time_sort.setTextColor(Color.parseColor("#333333"));
                        read_sort.setTextColor(Color.parseColor("#333333"));
                        collect_sort.setTextColor(Color.parseColor("#FC6A21"));
                        break;
                    default:
                        break;
                }
                // Shown as a drop-down below v_line. When dismissed, the listener set below turns
                // the sort button's text grey again.
                popupWindow.showAsDropDown(v_line);
                // Goes through this activity's onClick, whose view_dismiss case closes
                // popupWindow.
                view_dismiss.setOnClickListener(this);
                //关闭pw弹窗时设置显示文字的颜色恢复默认
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        sort_btn.setTextColor(Color.parseColor("#333333"));
                    }
                });
                break;

                //关闭删除对话框
            case R.id.tv_cancel:
                // Reached from the long-press dialog's cancel text in both the release and
                // favourite tabs.
                dialog.dismiss();
                break;
            // 确定删除知识
            case R.id.tv_commit:
                // Only the releases tab wires tv_commit to this activity, so this delete acts on
                // the row the latest long-press stored in knowledge.
                delKnowledge(knowledge);
                break;
            case R.id.view_dismiss:
                popupWindow.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 点击知识跳转到知识详情页
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter's current list, which is adapterList, and is passed whole
        // to the detail screen under the key data.
        MyAdapter adapter = (MyAdapter) parent.getAdapter();
        CbdKnowledges cbdKnowledge = (CbdKnowledges) adapter.getItem(position);
        Intent intent = new Intent(this, KnowledgeDetail.class);
        intent.putExtra("data",cbdKnowledge);
        startActivity(intent);
    }

    /**
     * 收藏知识方法,点击后收藏知识库知识
     *
     * @param knowledges
     */
    public void myFav(CbdKnowledges knowledges) {
        // Posts the entry id with the current user id. When the reply is JSON with a msg, the msg
        // is shown and all three lists reload, so the counts and the favourites cache catch up.
        Map<String, Object> param = new HashMap<>();
        param.put("id", knowledges.getId());
        param.put("userid", UserProfileService.getUserId());
        CallServerHttp http = new CallServerHttp();
        // pd is the dialog from the latest onResume, and both callbacks below dismiss it.
        pd.show();
        http.serverPostMapText("server_knowl_favKnowl", param, new TextHttpResponseHandler() {
            // Kept on the handler so the catch block can tell a body that is not JSON (obj still
            // null) from a JSON reply that lacks msg (obj set). Only in the second case does it
            // look for errorMsg.
            private JSONObject obj;
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    obj = new JSONObject(response);
                    // getString throws when msg is missing, which sends control to the catch block
                    // and skips the reload.
                    String msg = obj.getString("msg");
                    Toast.makeText(KnowledgeFormActivity.this, msg, Toast.LENGTH_LONG).show();
                    initData(sortFlag);
                } catch (JSONException e) {
                    // 返回内容不是JSON时没有可读取的错误信息
                    if (obj != null) {
                        try {
                            String erro = obj.getString("errorMsg");
                            T.show(KnowledgeFormActivity.this, erro, Toast.LENGTH_LONG);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                try {
                    // A failure body that is JSON has its errorMsg shown, and the raw body is
                    // shown after it in every case.
                    JSONObject erro = new JSONObject(response);
                    Toast.makeText(KnowledgeFormActivity.this,erro.optString("errorMsg"),Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(KnowledgeFormActivity.this, response);
            }
        });

    }

    /**
     * 知识库转发方法
     * @param knowledges
     */
    public void mytran(CbdKnowledges knowledges) {
        // Sends the entry id, the user id and the comma list of contact ids that onActivityResult
        // put on the entry. This request does not show pd.
        Map<String, Object> param = new HashMap<>();
        param.put("knowid", knowledges.getId());
        param.put("userid", UserProfileService.getUserId());
        param.put("contacts", knowledges.getContacts());
        CallServerHttp http = new CallServerHttp();
        http.serverPostMapText("server_knowl_transpondKnowl", param, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // addActivity and the reload run only when the reply has "success"; else its
                    // errorMsg is shown. Its value is not checked.
                    if (!obj.has("success")) {
                        T.show(KnowledgeFormActivity.this, obj.optString("errorMsg"), Toast.LENGTH_LONG);
                        return;
                    }
                    // Runs only after the forward was accepted. addActivity then posts the same
                    // entry to the contacts held in the contacts field.
                    addActivity(knowledges);
                    initData(sortFlag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                ToastUtil.showToast(KnowledgeFormActivity.this, response);
            }
        });
    }

    /**
     * 用于刷新不同点击事件下的list数据源
     * @param sort ￼0：发布时间  1：浏览量 2：收藏量
     */
    public void sortKnowledge(int sort) {
        // Only 0, 1 and 2 change sortFlag and reload; any other value does nothing. Every later
        // reload reuses the stored sortFlag, including those after favourite, forward and delete.
        switch (sort){
            case 0:
                sortFlag = sort;
                initData(sortFlag);
                break;
            case 1:
                sortFlag = sort;
                initData(sortFlag);
                break;
            case 2:
                sortFlag = sort;
                initData(sortFlag);
                break;
            default:
                break;
        }
    }

    /**
     * 接受转发文章时传递过来的联系人
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 8 is the forward flow started by a row's forward button. The picker returns a
        // Serializable list of SortModel under the key data.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            contacts = (List<SortModel>) data.getExtras().getSerializable(
                    "data");
            // Builds a comma list with a trailing comma. For example, two contacts with user ids
            // 11 and 12 give 11,12, with the last comma kept.
            StringBuilder sb = new StringBuilder();
            //检测是否有指定人数，没有则弹出提示框
            if (contacts.size() == 0) {
                T.showShort(getApplicationContext(),"请指定转发的人！");
            } else {
                for (int i = 0; i < contacts.size(); i++) {
                    sb.append(contacts.get(i).getUserId() + ",");
                }
                knowledgeFran.setContacts(sb.toString());
                mytran(knowledgeFran);
            }
        }
        // The parent's handling runs after the forward logic, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 知识库按钮点击后底部分割线的高亮显示
     */
    public void sortInitView() {
        // Puts the tab bar into the all-entries state and sets flag to 1. It does not touch
        // sort_btn, sort_line or the rows.
        knowledge_btn.setTextColor(Color.parseColor("#FC6A21"));
        knowladge_line.setVisibility(View.VISIBLE);
        release_line.setVisibility(View.INVISIBLE);
        myRelease_btn.setTextColor(Color.parseColor("#333333"));
        collect_line.setVisibility(View.INVISIBLE);
        collect_btn.setTextColor(Color.parseColor("#333333"));
        flag = 1;
    }


    //内部的适配器
    class MyAdapter extends BaseAdapter {
        /**
         * Starts as the same object as the activity's adapterList, so the rows follow that list
         * until setList replaces the reference.
         */
        private List<CbdKnowledges> list;

        public MyAdapter(List<CbdKnowledges> list) {
            this.list = list;
        }

        /**
         * Swaps the backing list and redraws; from then on, changes to adapterList no longer reach
         * this adapter.
         */
        public void setList(List<CbdKnowledges> list) {
            this.list = list;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids do not survive a reload that reorders the
            // rows.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag. Visibility and
         * listeners are therefore set on every call, so a reused row does not keep another tab's
         * layout or another entry's actions.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                // Inflated with attach set to false, so the ListView itself adds the row to its
                // parent.
                convertView = ((LayoutInflater)(KnowledgeFormActivity.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.know_list_item, parent, false);
                vh.linearKnow = (LinearLayout)convertView.findViewById(R.id.linear_know);
                vh.ivknowview = (ImageView)convertView.findViewById(R.id.iv_know_view);
                vh.tvtitle = (TextView)convertView.findViewById(R.id.know_title);
                vh.tvtime = (TextView)convertView.findViewById(R.id.tv_time);
                vh.tvuser = (TextView)convertView.findViewById(R.id.tv_user);
                vh.ivread = (ImageButton)convertView.findViewById(R.id.iv_read);
                vh.tvreadcount = (TextView)convertView.findViewById(R.id.tv_readcount);
                vh.ivcollect = (ImageView)convertView.findViewById(R.id.iv_collect);
                vh.tvline = convertView.findViewById(R.id.tv_line);
                vh.tvcollectcount = (TextView)convertView.findViewById(R.id.tv_collectcount);
                vh.ivtrans = (ImageView) convertView.findViewById(R.id.iv_trans);
                vh.tvtranscount = (TextView)convertView.findViewById(R.id.tv_transcount);
                // This id, like the placeholder drawable and some dialog ids elsewhere, comes from
                // com.lannoren.android.R rather than the app's own R.
                vh.time = (TextView)convertView.findViewById(com.lannoren.android.R.id.time);
                vh.user = (TextView) convertView.findViewById(R.id.user);
                vh.tvline1 = convertView.findViewById(R.id.tv_line1);
                vh.tvline2 = convertView.findViewById(R.id.tv_line2);
                vh.transBtn = (LinearLayout)convertView.findViewById(R.id.trans_btn);
                vh.collect = (LinearLayout)convertView.findViewById(R.id.collect);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            //根据用户视角隐藏部分不需要的控件
            if (flag == 1){
                vh.ivcollect.setVisibility(View.VISIBLE);
                vh.tvcollectcount.setVisibility(View.VISIBLE);
                vh.collect.setVisibility(View.VISIBLE);
                vh.tvline2.setVisibility(View.VISIBLE);
            } else if (flag == 2||flag == 3){
                vh.ivcollect.setVisibility(View.INVISIBLE);
                vh.tvcollectcount.setVisibility(View.INVISIBLE);
                vh.collect.setVisibility(View.GONE);
                vh.tvline2.setVisibility(View.GONE);
            }

            // Binds only a position inside the list; otherwise knowledge is set to null. It is the
            // row bound here, not the activity's long-pressed row.
            CbdKnowledges knowledge;
            if (list != null && list.size() > 0 && position < list.size()) {
                knowledge = list.get(position);
                // Each listener reads list.get(position) when tapped, not when bound, and
                // favourites that entry through myFav.
                vh.collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFav(list.get(position));
                    }

                });
                vh.transBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped entry is saved before the contact picker opens, under request
                        // code 8 with 8 as its data extra. onActivityResult then picks the entry
                        // up from knowledgeFran.
                        knowledgeFran = list.get(position);
                        Intent intent = new Intent(getApplicationContext(),ContactsImportActivity.class);
                        intent.putExtra("data", 8);
                        startActivityForResult(intent, 8);

                    }

                });
                vh.tvtitle.setText(knowledge.getTitle());
                vh.time.setText(knowledge.getReleaseTime());
                vh.user.setText(knowledge.getUserName());
                // Counts are shown as the text analysis stored; appending an empty string only
                // forces a String.
                vh.tvreadcount.setText(knowledge.getCntRead()+"");
                vh.tvtranscount.setText(knowledge.getCntShare()+"");
                vh.tvcollectcount.setText(knowledge.getCntFav()+"");
                Trace.e("knowledge.getCover() = " + knowledge.getCover());
                // Loads the cover address built in analysis into the row's image, with
                // plugin_camera_no_pictures passed as the drawable argument.
                GlideService.with().load(vh.ivknowview,knowledge.getCover(),com.lannoren.android.R.drawable.plugin_camera_no_pictures);
            } else
                knowledge = null;
            return convertView;
        }

        /**
         * Caches a row's child views, so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            TextView tvtitle,tvtime,tvuser, tvreadcount, tvcollectcount,tvtranscount,time,user;
            ImageView ivknowview, ivcollect,ivtrans;
            ImageButton ivread;
            LinearLayout linearKnow,transBtn,collect;
            View tvline,tvline1,tvline2;
        }
    }

    /**
     * item长按弹出删除提示框
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is stored in knowledge first, because delKnowledge (through onClick's tv_commit
        // case) and favCancelKnowl read it only later, when the dialog is confirmed.
        MyAdapter adapter = (MyAdapter) parent.getAdapter();
        knowledge = (CbdKnowledges) adapter.getItem(position);
        // A new dialog is built on every long-press. In the all-entries tab (flag 1) it is never
        // shown, yet the long-press still consumes the event.
        dialog = new Dialog(this, com.lannoren.android.R.style.MyDialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view2 = View.inflate(this, R.layout.dialog_delete_team, null);
        TextView cancel = (TextView) view2.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);
        TextView confirm = (TextView) view2.findViewById(R.id.tv_commit);
        //我的发布的删除
        if (flag == 2){
        // Routes confirm to onClick's tv_commit case, which deletes the stored row.
        confirm.setOnClickListener(this);
        dialog.setContentView(view2);
        dialog.show();
        //我的收藏取消
        } else if (flag == 3){
            // Reuses the delete dialog's layout, changes only its title for cancelling a
            // favourite, and handles confirm here instead of in onClick.
            TextView tv = (TextView)view2.findViewById(com.lannoren.android.R.id.tv_title);
            tv.setText("取消收藏吗？");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favCancelKnowl();
                }

            });
            dialog.setContentView(view2);
            dialog.show();
        }
        //item有长按事件拦截onItemClick事件
        return true;
    }

    @Override
    public void onBackPressed() {
        // The system back key posts INIT, not the REFRESH of the on-screen back controls. It calls
        // finish directly instead of super.onBackPressed.
        EventBus.getDefault().post(new DialogueEvent(DialogueEvent.DialogueEventType.INIT));
        finish();
    }

    /**
     * 知识取消收藏接口调用方法
     */
    public void favCancelKnowl() {
       // Closes the dialog, then posts the stored row's id as knowid together with the user id.
       dialog.dismiss();
        Map<String, Object> param = new HashMap<>();
        param.put("knowid", knowledge.getId());
        param.put("userid", UserProfileService.getUserId());
        CallServerHttp http = new CallServerHttp();
        http.serverPostMapText("server_knowl_favCancelKnowl",param,new TextHttpResponseHandler() {
            private JSONObject obj;
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (pd.isShowing()){
                    pd.dismiss();
                }
                try {
                    obj = new JSONObject(response);
                    // msg is read with optString, so any JSON reply shows its msg, possibly empty,
                    // and reloads the lists. Only a body that is not JSON reaches the catch block.
                    String msg = obj.optString("msg");
                    T.show(getApplicationContext(), msg, Toast.LENGTH_LONG);
                    initData(sortFlag);
                } catch (JSONException e) {
                    // 返回内容不是JSON时没有可读取的错误信息
                    if (obj != null) {
                        try {
                            String erro = obj.getString("errorMsg");
                            T.show(getApplicationContext(), erro, Toast.LENGTH_LONG);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (pd.isShowing()){
                    pd.dismiss();
                }
                ToastUtil.showToast(KnowledgeFormActivity.this, response);
            }
        });
    }

    /**
     * 我的发布删除知识的网络请求
     * @param knowledges
     */
    public void delKnowledge(CbdKnowledges knowledges) {
        // Posts only the entry id. Any successful HTTP reply reloads the lists without reading the
        // body, and only a failure shows the body.
        dialog.dismiss();
        Map<String, Object> param = new HashMap<>();
        param.put("id", knowledges.getId());
        CallServerHttp http = new CallServerHttp();
        http.serverPostMapText("server_knowl_delKnowl",param,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (pd.isShowing())
                    pd.dismiss();
                initData(sortFlag);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (pd.isShowing())
                    pd.dismiss();
                ToastUtil.showToast(KnowledgeFormActivity.this, response);
            }
        });
    }
    /**
     * 上传知识到融聊
     */
    private void addActivity(CbdKnowledges knowledges) {
        // Posts a notice for the forwarded entry to a fixed path on the host in
        // ApplicationConfigImpl.JTALKSERVERURL. It uses loopj's AsyncHttpClient directly rather
        // than CallServerHttp.
        String url = "http://" + ApplicationConfigImpl.JTALKSERVERURL +
                "/JtalkManager/resteasy/Other/systemNotifiyHn/1";
        StringBuffer operatorPks = new StringBuffer();
        RequestParams params = new RequestParams();
        // Each recipient is this fixed prefix joined to the contact's phone number, followed by a
        // comma. Two contacts give two such items and a trailing comma.
        String companyPk_ = "ff808081567e071201567e1270420006-";
        for (int i = 0; i < contacts.size(); i++) {
            operatorPks
                    .append(companyPk_ + contacts.get(i).getPhoneNum() + ",");
        }
        params.put("operatorPks", operatorPks.toString());
        params.put("title", knowledges.getTitle().trim());
        params.put("content", knowledges.getMainBody().trim());
        // sendId and pk are the values P.getPrefString returns for openfireName and pk, with an
        // empty default.
        params.put("sendId",P.getPrefString(this,"openfireName",""));
        params.put("pk",P.getPrefString(this,"pk",""));
        // Sends the full cover address built in analysis, not the server's raw cover path.
        params.put("img", knowledges.getCover());
        params.put("type", "knowlege");
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Success means only that the body contains the text true somewhere. Otherwise
                // T.showShort is called with the failure text, while a transport failure is only
                // logged.
                if (!response.contains("true")) {

                    T.showShort(KnowledgeFormActivity.this, "发布失败");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                Log.e("upload", "fail");
            }
        });
    }

}
