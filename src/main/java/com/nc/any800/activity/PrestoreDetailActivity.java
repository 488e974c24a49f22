/*
 * Shows the prestore contents of one directory, whose pk arrives as the "pk" extra, and sends the
 * tapped text out as an "any800.prestore" broadcast before closing. pid is read before initData so
 * getData can query NCPreStoreContent.findAllByPID with it.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.NCPreStoreContent;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.L;
import com.nc.any800.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrestoreDetailActivity extends BaseActivity {

    /**
     * Directory pk from the intent; null if the extra is absent, and passed as it is to
     * findAllByPID.
     */
    private String pid;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        pid=getIntent().getStringExtra("pk");
        setContentView(R.layout.activity_prestore_detail);
        initTitle();

        initData();
    }

    private void initData() {

        ListView prestoreDetail = (ListView)findViewById(R.id.lv_prestore_detail);
        prestoreDetail.setAdapter(new SimpleAdapter(this,getData(),R.layout.item_prestore_detail,new String[]{"text"},new int[]{R.id.txt_prestore}));
        prestoreDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String,Object> map = (Map<String, Object>)parent.getItemAtPosition(position);
                L.d("点击的内容"+map.get("text"));
                Intent intent = new Intent("any800.prestore");
                intent.putExtra("text",map.get("text").toString());
                // Only receivers holding NCService.CHAT_BROADCAST_PERMISSION get this intent; the
                // "text" extra is the tapped item's content string.
                sendBroadcast(intent, NCService.CHAT_BROADCAST_PERMISSION);
                finish();
            }
        });

    }


    /**
     * Each map carries only "text", the content string bound to txt_prestore.
     */
    private List<? extends Map<String, ?>> getData() {

        ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        List<NCPreStoreContent>prestoreContents = NCPreStoreContent.findAllByPID(pid);
        for (NCPreStoreContent ncPreStoreContent:prestoreContents) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("text", ncPreStoreContent.content);
            data_list.add(m);
        }
        return data_list;
    }


    private void initTitle() {
        new TitleBuilder(this)
                .setLeftImage(R.drawable.zxjt_left_arrow)
                .setTitleText("预存")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();

    }
}
