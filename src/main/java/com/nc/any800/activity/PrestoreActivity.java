/*
 * Lists prestore directories from NCPreStoreDirectory.findAll() in a grid and hands the chosen
 * directory's pk to PrestoreDetailActivity. getData turns each directory into a map whose "text"
 * key feeds the item label and whose "pk" key is read back on click. Tapping an item or the search
 * field opens the next screen and finishes this one, so backing out of that screen does not return
 * here.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.NCPreStoreDirectory;
import com.nc.any800.utils.TitleBuilder;
import com.nc.any800.widget.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用预存页面
 */

public class PrestoreActivity extends BaseActivity {

    private GridView gridViewPrestore;
    private ClearableAutoCompleteTextView txtSearchPrestore;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_prestore);
        gridViewPrestore = (GridView)findViewById(R.id.gv_prestore);
        // SimpleAdapter binds only the "text" key to txt_prestore; "pk" rides along in the same
        // map for the click handler.
        gridViewPrestore.setAdapter(new SimpleAdapter(this,getData(),
                                                        R.layout.item_prestore,
                                                        new String[]{"text"},
                                                        new int[]{R.id.txt_prestore}));

        gridViewPrestore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is a map built by getData, so "pk" is present; toString() needs each
                // directory's pk to be non-null.
                Map<String,Object>map = (Map<String, Object>) parent.getAdapter().getItem(position);
                Intent intent = new Intent(PrestoreActivity.this,PrestoreDetailActivity.class);
                intent.putExtra("pk",map.get("pk").toString());
                startActivity(intent);
                finish();
            }
        });

        initTitle();
        getData();

        txtSearchPrestore = (ClearableAutoCompleteTextView)findViewById(R.id.bt_search_prestore);
        // Opens the search screen on click instead of taking typed input here.
        txtSearchPrestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchScreen(PrestoreSearchActivity.class);
                finish();
            }
        });

    }


    // 初始化头部
    private void initTitle() {
        new TitleBuilder(this)
                .setLeftImage(R.drawable.zxjt_left_arrow)
                .setTitleText("常用预存")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).build();
    }


    /**
     * Builds one map per directory in the order findAll returns them; an empty result gives an
     * empty list and an empty grid.
     */
    public ArrayList<Map<String, Object>> getData() {
        ArrayList<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
        List<NCPreStoreDirectory>preStoreDirectory  = NCPreStoreDirectory.findAll();
        for (NCPreStoreDirectory ncPreStoreDirectory :preStoreDirectory){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", ncPreStoreDirectory.name);
            map.put("pk",ncPreStoreDirectory.pk);
            data_list.add(map);
        }
        return data_list;
    }

}
