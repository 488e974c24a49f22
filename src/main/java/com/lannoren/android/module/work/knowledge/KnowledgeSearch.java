/*
 * Runs a live knowledge search: every edit to the search box calls getDate, which posts the text
 * as quStr to server_knowl_listAll through CallServerHttp. A successful reply is parsed by
 * analysis into CbdKnowledges objects. These replace the contents of the list field that
 * KsearchAdapter also holds, so a notify redraws the ListView. Tapping a row passes that item as
 * the "data" extra to KnowledgeDetail and closes this screen, while the back image or back text
 * simply closes it.
 */
package com.lannoren.android.module.work.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.model.CbdKnowledges;
import com.nc.any800.utils.BitmapUtil;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeSearch extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private SearchEditText search;
    private ListView listView;
    private KsearchAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; it is only cleared and refilled in place,
     * so the adapter keeps seeing the same object.
     */
    private List<CbdKnowledges> list=new ArrayList<>();
    /**
     * Holds the item most recently bound in getView and is overwritten on every row bind.
     */
    private CbdKnowledges knowledge;
    /**
     * Attached to the ListView as its empty view only after a reply fails to parse.
     */
    private View emptyView;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_search);
        initView();

    }


    /**
     * Wires the views once from onCreate; the adapter is built on list before the text watcher is
     * added, so it exists before any search can start.
     */
    private void initView() {
        emptyView=findViewById(R.id.empty_view);
        ImageView imgBack=(ImageView)findViewById(com.lannoren.android.R.id.img_back);
        TextView tvBack=(TextView)findViewById(com.lannoren.android.R.id.tv_back);
        imgBack.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        search= (SearchEditText) findViewById(com.lannoren.android.R.id.edt_search);
        listView= (ListView) findViewById(R.id.listview);
        search.setOnClickListener(this);
        adapter=new KsearchAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Only afterTextChanged does work, so each typed or deleted character starts a new
        // request.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               getDate();

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back image and back text are handled; any other click, including one on the
        // search box, falls through with no action.
        switch (v.getId()){
            case com.lannoren.android.R.id.img_back:
                finish();
                break;
            case com.lannoren.android.R.id.tv_back:
                finish();
                break;
        }

    }
    /**
     * Adapter over a CbdKnowledges list that recycles row views through a ViewHolder stored as
     * each view's tag.
     */
    class KsearchAdapter extends BaseAdapter {
        private List<CbdKnowledges> list;
        public KsearchAdapter(final List<CbdKnowledges> list) {
            this.list = list;
        }
        public void setList(List<CbdKnowledges> list) {
            this.list = list;
            notifyDataSetChanged();
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Sets the activity-level knowledge field, which the rest of this method then reads
            // for the row at position.
            knowledge=list.get(position);
            ViewHolder vh;
            // A null convertView means a fresh row: inflate it and cache every child lookup in a
            // holder; otherwise reuse the holder cached in the tag.
            if (convertView==null){
                vh=new ViewHolder();
                convertView=((LayoutInflater)getApplicationContext()
                        .getSystemService("layout_inflater")).inflate(R.layout.know_list_item, null);
                vh.linearKnow= (LinearLayout) convertView.findViewById(R.id.linear_know);
                vh.ivknowview= (ImageView) convertView.findViewById(R.id.iv_know_view);
                vh.tvtitle= (TextView) convertView.findViewById(R.id.know_title);
                vh.tvtime= (TextView) convertView.findViewById(R.id.tv_time);
                vh.tvuser= (TextView) convertView.findViewById(R.id.tv_user);
                vh.ivread= (ImageView) convertView.findViewById(R.id.iv_read);
                vh.tvreadcount= (TextView) convertView.findViewById(R.id.tv_readcount);
                vh.ivcollect= (ImageView) convertView.findViewById(R.id.iv_collect);
                vh.tvline= convertView.findViewById(R.id.tv_line);
                vh.tvcollectcount= (TextView) convertView.findViewById(R.id.tv_collectcount);
                vh.ivtrans= (ImageView) convertView.findViewById(R.id.iv_trans);
                vh.tvtranscount= (TextView) convertView.findViewById(R.id.tv_transcount);
                vh.time= (TextView) convertView.findViewById(com.lannoren.android.R.id.time);
                vh.user= (TextView) convertView.findViewById(R.id.user);
                vh.tvline1= convertView.findViewById(R.id.tv_line1);
                vh.tvline2= convertView.findViewById(R.id.tv_line2);
                vh.searchView= (LinearLayout) convertView.findViewById(R.id.not_search_view);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder)convertView.getTag();
            }
            // Set on every bind, so a recycled row also hides the not_search_view section.
            vh.searchView.setVisibility(View.GONE);
            vh.tvtitle.setText(knowledge.getTitle());
            vh.time.setText(knowledge.getReleaseTime());
            vh.user.setText(knowledge.getUserName());
            // Each count is concatenated with an empty string to turn it into text for setText.
            vh.tvreadcount.setText(knowledge.getCntRead()+"");
            vh.tvtranscount.setText(knowledge.getCntShare()+"");
            vh.tvcollectcount.setText(knowledge.getCntFav()+"");
        // Uses a fixed image address when the cover is empty; analysis already stores that address
        // in that case, so this branch matters only for an item whose cover is still empty.
        String cover=TextUtils.isEmpty(knowledge.getCover())?"http://203.0.113.10/ump/images/contect_02.png":knowledge.getCover();
              GlideService.with().load(vh.ivknowview,cover);

            return convertView;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public Object getItem(int position) {
            return list.get(position);
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows rather than throwing.
            return list==null?0:list.size();
        }
        class ViewHolder{
            LinearLayout linearKnow,searchView;
            ImageView ivknowview,ivread,ivcollect,ivtrans;
            TextView tvtitle,tvtime,tvuser,tvreadcount,tvcollectcount,tvtranscount,time,user;
            View tvline,tvline1,tvline2;
        }
    }
    /**
     * Does nothing when the box is empty, so clearing the text leaves the last results on screen.
     */
    private void getDate() {
            CallServerHttp http = new CallServerHttp();
            Map<String, Object> param = new HashMap<String, Object>();
            // orderType is always sent as an empty string.
            param.put("orderType", "");
        if (!TextUtils.isEmpty(search.getText().toString())){
            // The query is captured at send time so that the reply can be matched against it.
            final String query = search.getText().toString();
            param.put("quStr", query);
            http.serverPostMapText("server_knowl_listAll", param, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, String arg2) {
                    // Drops replies that no longer match the box. For example, if "ab" is sent and
                    // then "abc" is typed, the "ab" reply arrives while the text is "abc" and is
                    // ignored, so an older, slower response cannot overwrite newer results.
                    if (!query.equals(search.getText().toString())) {
                        return;
                    }
                    try {
                        // Parsing into a separate list first means a JSONException leaves the
                        // displayed results untouched.
                        List<CbdKnowledges> parsed = new ArrayList<>();
                        analysis(arg2, parsed);
                        list.clear();
                        list.addAll(parsed);
                        // The list was refilled in place, so only a notify is needed.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        // This is the only place the empty view is attached, so it can show only
                        // after a parse has failed and the list has no rows.
                        listView.setEmptyView(emptyView);
                        e.printStackTrace();
                    }
                    // Logs the raw body on every reply that matches the current text, whether or
                    // not it parsed.
                    Log.e("all", arg2);
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                    // On failure, the throwable's message is shown as a long toast and the list is
                    // left as it was.
                    Toast.makeText(KnowledgeSearch.this, arg3.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

    }
    /**
     * Parses JSON array text into CbdKnowledges, clearing the target list first; getString throws
     * JSONException for any missing key, which ends the parse with the list partly filled.
     */
    public void analysis(String arr, List<CbdKnowledges> list) throws JSONException {
        list.clear();
        JSONArray array=new JSONArray(arr);
        for (int i=0;i<array.length();i++){
            JSONObject ob = (JSONObject) array.get(i);
            CbdKnowledges cbd = new CbdKnowledges();
            cbd.setId(ob.getString("id"));
            cbd.setCntFav(ob.getString("cntFav"));
            cbd.setCntRead(ob.getString("cntRead"));
            cbd.setCntShare(ob.getString("cntShare"));
            String coverImage=ob.getString("cover");
            // A cover path that passes TextUtil.isValidate gets BitmapUtil.getImageHead()
            // prepended to form a full address; any other value is replaced by the fixed default
            // image address.
            if (TextUtil.isValidate(coverImage)){
                coverImage= BitmapUtil.getImageHead()+coverImage;
            }else {
                coverImage="http://203.0.113.10/ump/images/contect_02.png";
            }
            cbd.setCover(coverImage);
            cbd.setLabel(ob.getString("label"));
            cbd.setMainBody(ob.getString("mainBody"));
            cbd.setStatus(ob.getString("status"));
            cbd.setSummary(ob.getString("summary"));
            cbd.setTitle(ob.getString("title"));
            cbd.setTypeId(ob.getString("typeId"));
            cbd.setUserid(ob.getString("userid"));
            cbd.setTypeName(ob.getString("typeName"));
            cbd.setUserName(ob.getString("userName"));
            String reltime= ob.getString("releaseTime");
            cbd.setReleaseTime(reltime);
            String updateTime=ob.getString("updateTime");
            cbd.setUpdateTime(updateTime);
            list.add(cbd);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is read back through the adapter at position rather than from the list
        // field directly.
        KsearchAdapter adapter= (KsearchAdapter) parent.getAdapter();
        CbdKnowledges cbdKnowledge= (CbdKnowledges) adapter.getItem(position);
        Intent intent=new Intent(this,KnowledgeDetail.class);
        intent.putExtra("data", cbdKnowledge);
        startActivity(intent);
        // Finishing after starting the detail removes this search screen from the back stack.
        finish();
    }
}
