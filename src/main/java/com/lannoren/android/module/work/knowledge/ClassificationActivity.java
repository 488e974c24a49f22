/*
 * Loads the list of knowledge categories from the server, shows them in a list with a count, and
 * lets the user add a new category through a bottom dialog. onCreate binds the views, registers
 * the click handlers, then calls initDate, which clears the shared list, posts
 * "server_knowl_listType" and refills the list from the JSON array in the reply. Tapping add opens
 * a dialog whose confirm button also routes to onClick. The confirm branch posts
 * "server_knowl_addType" and, when the reply parses as a JSON object, calls initDate again so the
 * new category appears.
 */
package com.lannoren.android.module.work.knowledge;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.ClassificationAdapter;
import com.nc.any800.model.CbdKnowledgesType;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识发布---知识分类
 */
public class ClassificationActivity extends LifeCycleActivity implements View.OnClickListener {

    private LinearLayout mAllBack;
    private TextView mTitle;
    private TextView mAddClient;
    private Button mBtnAdd;
    private ListView mListview;
    private TextView mTypeCount;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and the
     * screen only refreshes after notifyDataSetChanged.
     */
    private List<CbdKnowledgesType> list = new ArrayList<>();
    private ClassificationAdapter mAdapter;
    /**
     * A new dialog and edit field replace these on every tap of add, so the confirm branch always
     * reads the field of the most recently opened dialog.
     */
    private Dialog mDialog;
    private EditText mEditContent;
    private View mEmptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent and initDate, because both use the views and the
        // adapter it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classification);
        initView();
        initEvent();
        initDate();
    }

    private void initEvent() {
        mBtnAdd.setOnClickListener(this);
        mAllBack.setOnClickListener(this);
    }

    private void initDate() {
        CallServerHttp http = new CallServerHttp();
        showLoadingProgress();
        // Clearing before the request empties the list and sets the count to 0 while loading, so a
        // reload after an add does not show old entries twice.
        list.clear();
        mTypeCount.setText("" + list.size());
        mAdapter.notifyDataSetChanged();
        http.serverPostMapText("server_knowl_listType", null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String response) {
                //关闭等待框
                dismissLoadingProgress();
                try {
                    // The reply must be a top-level JSON array of objects; optString gives "" for
                    // any missing key, and the server's "showOrder" is stored through setOrder.
                    JSONArray jsonArr = new JSONArray(response);
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject json = (JSONObject) jsonArr.get(i);
                        CbdKnowledgesType knowledgesType = new CbdKnowledgesType();
                        knowledgesType.setUserid(json.optString("userid"));
                        knowledgesType.setTypeName(json.optString("typeName"));
                        knowledgesType.setOrder(json.optString("showOrder"));
                        knowledgesType.setIsDeleted(json.optString("isDeleted"));
                        knowledgesType.setId(json.optString("id"));
                        knowledgesType.setCreateTime(json.optString("createTime"));
                        knowledgesType.setUpdateTime(json.optString("updateTime"));
                        list.add(knowledgesType);
                    }
                    mTypeCount.setText("" + list.size());
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    mTypeCount.setText("" + list.size());
                    mAdapter.notifyDataSetChanged();
                    mListview.setEmptyView(mEmptyView);
                    e.printStackTrace();
                }
                Log.e("callback", response);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                //关闭等待框
                dismissLoadingProgress();
                // On failure the list stays cleared, and the user sees the exception message.
                Toast.makeText(ClassificationActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initView() {
        mEmptyView = findViewById(R.id.empty_view);
        //标题栏标题
        mTitle = (TextView) findViewById(com.lannoren.android.R.id.tv_title);
        mTitle.setText("知识分类");
        mAllBack = (LinearLayout) findViewById(R.id.all_back);
        //标题栏 客户
        mAddClient = (TextView) findViewById(R.id.tv_add_client);
        mAddClient.setVisibility(View.GONE);
        //添加
        mBtnAdd = (Button) findViewById(com.lannoren.android.R.id.add);
        //知识分类的列表
        mListview = (ListView) findViewById(R.id.class_list);
        //知识分类的个数
        mTypeCount = (TextView) findViewById(R.id.type_count);
        // The adapter gets the same list that initDate fills.
        mAdapter = new ClassificationAdapter(this, list);
        mListview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A fresh dialog is built on each tap; its confirm view gets this activity as
            // listener, so its click reaches the tv_confirm case below.
            case com.lannoren.android.R.id.add:
                //添加
                mDialog = new Dialog(this, com.lannoren.android.R.style.MyDialogStyleBottom);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View dialogView = View.inflate(this, R.layout.add_new_classification, null);
                mEditContent = (EditText) dialogView.findViewById(R.id.confirm_text);
                TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
                confirm.setOnClickListener(this);
                mDialog.setContentView(dialogView);
                mDialog.show();
                break;
            case R.id.tv_confirm:
                // Only a zero-length entry is rejected with a toast; text made of spaces passes,
                // because TextUtils.isEmpty checks only the length.
                if (!TextUtils.isEmpty(mEditContent.getText().toString())) {
                    CallServerHttp http = new CallServerHttp();
                    showLoadingProgress();

                    Map<String, Object> map = new HashMap<>();
                    map.put("userid", UserProfileService.getUserId());
                    map.put("typename", mEditContent.getText().toString());
                    // Every new category is sent with order 1.
                    map.put("order", 1);

                    http.serverPostMapText("server_knowl_addType", map, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int status, Header[] headers, String response) {
                            //关闭等待框
                            dismissLoadingProgress();
                            // The dialog closes as soon as any success reply arrives, before the
                            // body is parsed.
                            mDialog.dismiss();
                            try {
                                JSONObject json = new JSONObject(response);
                                // The list is reloaded only when the reply parses as a JSON
                                // object; otherwise the list is left as it was and the empty view
                                // is attached.
                                initDate();
                            } catch (JSONException e) {
                                mListview.setEmptyView(mEmptyView);
                                e.printStackTrace();
                            }
                            Log.e("callback", response);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            //关闭等待框
                            dismissLoadingProgress();
                            // On failure the dialog stays open with its text, so confirm can be
                            // tapped again.
                            Toast.makeText(ClassificationActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入类型", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.all_back:
                finish();
                break;
        }
    }

}
