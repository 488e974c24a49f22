/*
 * Lists the store's hot-sale goods in a RecyclerView with swipe-to-refresh. getData posts the
 * store id to server_queryHotGoodsList, parses result.resultList with Gson and refills mData in
 * place. It runs when the view is set up, on a swipe, after a take-down succeeds and when the edit
 * screen returns RESULT_OK. The first successful response creates the adapter around mData; later
 * responses only notify it. Tapping a row opens the editor for a result, and the delete action
 * asks for confirmation before posting to server_cancelHotGoods.
 */
package com.lannoren.android.module.operation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.operation.adapter.HotGoodsAdapter;
import com.lannoren.android.module.operation.entity.HotGoods;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotGoodsListFragment extends BaseFragment {
    @BindView(value = R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared with the adapter; adapter positions index straight into this list in the click
     * handlers.
     */
    private List<HotGoods> mData = new ArrayList<>();

    /**
     * Request code for the editor; onActivityResult reloads only for this code.
     */
    private static final int EDIT = 101;

    /**
     * Null until the first successful response creates it.
     */
    HotGoodsAdapter hotGoodsAdapter;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_hot_goods_pres;
    }

    @BindView(value = R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void onInitializeView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        // A swipe reloads the whole list from the server.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // Initial load when the view is first set up.
        getData();
    }

    /**
     * Reloads the full list each time; no paging is used.
     */
    public void getData() {
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<>();
        map.put("storeId", UserProfileService.getStoreId());
        callServerHttp.serverPostMapText("server_queryHotGoodsList", map, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The spinner is stopped before parsing, so it stops even when parsing fails.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // A body that is not valid JSON throws here, before mData is cleared, so the
                    // rows already shown stay.
                    JSONObject jsonObject = new JSONObject(s);
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<HotGoods>>() {
                    }.getType();
                    // From here a response that parses replaces all rows: with no result object
                    // the list ends up empty.
                    mData.clear();
                    JSONObject result = jsonObject.optJSONObject("result");
                    List<HotGoods> data = result == null ? null : gson.fromJson(result.optString("resultList"), listType);
                    if (data != null) {
                        mData.addAll(data);
                    }

                    // Only the first successful response builds the adapter and its click
                    // listener; later ones reuse it.
                    if (hotGoodsAdapter == null) {
                        hotGoodsAdapter = new HotGoodsAdapter(getActivity(), mData);
                        mRecyclerView.setAdapter(hotGoodsAdapter);
                        hotGoodsAdapter.setOnItemClickListener(new HotGoodsAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(getActivity(), HotGoodsEditingActivity.class);
                                // The editor is told which goods row to edit by its id.
                                intent.putExtra("goodsId", mData.get(position).getId());
                                // Started with EDIT so a RESULT_OK return triggers a reload.
                                startActivityForResult(intent, EDIT);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }

                            @Override
                            public void onDeleteClick(View view, final int position) {
                                final HotGoods item = mData.get(position);
                                // Nothing is deleted until the user confirms in this dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("您确定要下架热卖商品?");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // item was taken when the dialog opened; the list may
                                        // have been reloaded before the user confirms.
                                        deleteHotGoods(item.getId());
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.show();
                            }
                        });
                    } else {
                        // The adapter already wraps mData, so a notify is enough to show the new
                        // rows.
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // On a parse error the rows already shown stay, and the spinner was stopped
                    // above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On a failed request only the spinner stops; the current rows stay.
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * Posts the goods id with sale type "common"; on success it shows a toast and reloads the
     * list.
     */
    private void deleteHotGoods(String id) {
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", id);
        map.put("saleType", "common");
        callServerHttp.serverPostMapText("server_cancelHotGoods", map, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // No context means the fragment is no longer attached, so neither the toast nor
                // the reload happens.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "下架成功", Toast.LENGTH_SHORT).show();
                getData();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Same detach check before showing the failure toast.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "下架失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the editor, request code EDIT, reloads the list; cancelled
        // edits change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case EDIT:
                    getData();
                    break;
            }
        }
    }
}
