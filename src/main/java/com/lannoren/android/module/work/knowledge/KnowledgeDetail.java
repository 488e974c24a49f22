/*
 * Shows one knowledge entry passed in through the intent extra "data". initData first fires
 * lookKnowledge, which posts the entry id and the user id to "server_knowl_findKnowl" behind a
 * loading dialog. It then fills the title bar, title, time, category, author, body and cover from
 * the passed object. The request is asynchronous, so the category text set from the intent is
 * replaced by the server's "typeName" once a reply arrives.
 */
package com.lannoren.android.module.work.knowledge;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.model.CbdKnowledges;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.D;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识发布---知识详情
 */
public class KnowledgeDetail extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private TextView kTitle;
    private TextView type;
    private TextView time;
    private TextView person;
    private TextView content;
    private ImageView cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_detail);
        initView();
        initData();
    }

    private void initView() {
        LinearLayout allBack = (LinearLayout) findViewById(R.id.all_back);
        //标题栏标题
        title = (TextView) findViewById(com.lannoren.android.R.id.tv_title);
        //标题栏 客户
        TextView addClient = (TextView) findViewById(R.id.tv_add_client);
        addClient.setVisibility(View.GONE);

        //知识类型
        type = (TextView) findViewById(R.id.type);
        //知识标题
        kTitle = (TextView) findViewById(R.id.knowledge_title);
        //发布人
        person = (TextView) findViewById(R.id.release_person);
        //发布时间
        time = (TextView) findViewById(R.id.release_time);
        //知识内容
        content = (TextView) findViewById(R.id.knowledge_content);
        //知识封面
        cover = (ImageView) findViewById(R.id.cover);
        allBack.setOnClickListener(this);
    }

    private void initData() {
        // The extra "data" must hold a CbdKnowledges, because every later line reads from it.
        CbdKnowledges knowledges = (CbdKnowledges) getIntent().getSerializableExtra("data");
        // The request starts before the fields are filled; its callback runs later and overwrites
        // the category set below.
        lookKnowledge(knowledges);
        String mTitle = knowledges.getTitle();
        String newTilte;
        // The title bar keeps at most 13 characters: a 20-character title shows its first 13
        // followed by "...", while the full title goes into kTitle.
        if (mTitle.length() > 13) {
            newTilte = mTitle.substring(0, 13);
            title.setText(newTilte + "...");
        } else {
            title.setText(mTitle);
        }
        kTitle.setText(mTitle);
        time.setText(knowledges.getReleaseTime());
        type.setText(knowledges.getTypeName());
        person.setText(knowledges.getUserName());
        content.setText(knowledges.getMainBody());
        String imgUrl = knowledges.getCover();
        // The placeholder drawable is passed for use when the cover cannot be shown.
        GlideService.with().load(cover, imgUrl, com.lannoren.android.R.drawable.plugin_camera_no_pictures);
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so any click here closes the screen.
        finish();
    }

    public void lookKnowledge(CbdKnowledges knowledges){
        CallServerHttp http = new CallServerHttp();
        Map<String, Object> map = new HashMap<>();
        map.put("id", knowledges.getId());
        map.put("userid", UserProfileService.getUserId());
        // Each call creates and shows its own progress dialog, and both callbacks dismiss it.
        final ProgressDialog pd = D.getLoadingDialog(this, "", "");
        pd.show();
        http.serverPostMapText("server_knowl_findKnowl", map, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String response) {
                //关闭等待框
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                try {
                    JSONObject json = new JSONObject(response);
                    // Only the category label is taken from the reply; the other fields keep the
                    // values from the intent.
                    type.setText(json.optString("typeName"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("callback", response);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                //关闭等待框
                if (pd.isShowing()) {
                    // A failed request just closes the dialog, leaving the category from the
                    // intent.
                    pd.dismiss();
                }

            }

        });
    }
}
