/*
 * Searches prestore contents as the user types and broadcasts the chosen text the same way
 * PrestoreDetailActivity does. Every text change calls searchPrestore, which replaces the contents
 * of datas with the content strings from NCPreStoreContent.findAllByContent and refreshes
 * prestoreDetailAdapter.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.PrestoreDetailAdapter;
import com.nc.any800.model.NCPreStoreContent;
import com.nc.any800.service.NCService;
import com.nc.any800.widget.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class PrestoreSearchActivity extends LifeCycleActivity {

    private ListView prestoreSearch;
    private ClearableAutoCompleteTextView autoComplete;
    /**
     * Passed to prestoreDetailAdapter at construction and only ever cleared and refilled, never
     * reassigned.
     */
    private List<String> datas;
    private PrestoreDetailAdapter prestoreDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prestore_search);
        initView();
    }

    private void initView() {
        datas = new ArrayList<>();
        prestoreDetailAdapter =new PrestoreDetailAdapter(this,datas);
        prestoreSearch = (ListView) findViewById(R.id.lv_search_prestore);
        prestoreSearch.setAdapter(prestoreDetailAdapter);
        autoComplete = (ClearableAutoCompleteTextView) findViewById(R.id.txt_search_prestore);
        autoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs a full query on every edit, including deletions down to an empty field.
                searchPrestore(s.toString());

            }
        });


        // 取消
        findViewById(R.id.bt__search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        prestoreSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent("any800.prestore");
                // The cast expects the adapter's items to be the strings held in datas.
                intent.putExtra("text",(String)parent.getItemAtPosition(position));
                sendBroadcast(intent, NCService.CHAT_BROADCAST_PERMISSION);
                finish();
            }
        });
    }

    private void initData() {

    }


    /**
     * Clears before adding so results from the previous query never linger; a query with no
     * matches leaves the list empty.
     */
    private void searchPrestore(String content){

       List<NCPreStoreContent> contents = NCPreStoreContent.findAllByContent(content);
       datas.clear();
       for (NCPreStoreContent  p:contents){
           datas.add(p.content);
       }
       prestoreDetailAdapter.notifyDataSetChanged();

    }
}
