/*
 * Shows the store's hot-selling prescriptions in a pull-to-refresh list and lets the user edit one
 * or take it down. getData posts the store id to the server, parses result.resultList into
 * HotGoods objects with Gson and refills mData, which the adapter reads directly. The first
 * successful load creates the adapter and wires its click handlers; later loads only notify it.
 * Both editing (through onActivityResult) and a confirmed removal (through deleteHotPres) end by
 * calling getData again, so the list is reloaded from the server.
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

public class HotPresListFragment extends BaseFragment {

  /**
   * Request code for the editing screen; onActivityResult reloads only for this code together with
   * RESULT_OK.
   */
  private static final int EDIT = 101;

  @BindView(R.id.recyclerView) RecyclerView mRecyclerView;

  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
  /**
   * The same list instance is handed to the adapter, so it is cleared and refilled in place, never
   * replaced.
   */
  private List<HotGoods> mData = new ArrayList<>();

  /**
   * Null until the first successful response; that null check decides whether getData builds the
   * adapter or only notifies it.
   */
  HotGoodsAdapter hotGoodsAdapter;

  @Override protected int inflateContentView() {
    return R.layout.fragment_hot_goods_pres;
  }

  @Override protected void onInitializeView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.addItemDecoration(
        new DividerItemDecoration(getContext(), 1));
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        getData();
      }
    });
    // First load on start; the refresh listener above repeats the same request on pull.
    getData();
  }

  /**
   * Public so the hosting tab activity can reload after a prescription is added. Both response
   * paths stop the refresh spinner.
   */
  public void getData() {
    CallServerHttp callServerHttp = new CallServerHttp();
    Map<String, Object> map = new HashMap<>();
    map.put("storeId", UserProfileService.getStoreId());
    callServerHttp.serverPostMapText("server_queryHotPrescriptionList", map,
        new TextHttpResponseHandler() {
          @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
            swipeRefreshLayout.setRefreshing(false);
            try {
              JSONObject jsonObject = new JSONObject(responseString);

              Gson gson = new Gson();
              Type listType = new TypeToken<List<HotGoods>>() {
              }.getType();
              // Cleared before parsing, so a response without a result object leaves the list
              // empty rather than showing old rows.
              mData.clear();
              JSONObject result = jsonObject.optJSONObject("result");
              // resultList arrives as a JSON string inside result and is parsed with the list type
              // token; a missing result adds no items.
              List<HotGoods> data = result == null ? null
                  : gson.<List<HotGoods>>fromJson(result.optString("resultList"), listType);
              if (data != null) {
                mData.addAll(data);
              }

              if (hotGoodsAdapter == null) {
                hotGoodsAdapter = new HotGoodsAdapter(getActivity(), mData, true);
                mRecyclerView.setAdapter(hotGoodsAdapter);

                hotGoodsAdapter.setOnItemClickListener(new HotGoodsAdapter.OnItemClickListener() {
                  @Override public void onItemClick(View view, int position) {

                    Intent intent = new Intent(getActivity(), HotPresEditingActivity.class);
                    // The editor gets the id of the row at the tapped position and must return
                    // RESULT_OK for this list to reload.
                    intent.putExtra("prescriptionId", mData.get(position).getId());
                    startActivityForResult(intent, EDIT);
                  }

                  @Override public void onItemLongClick(View view, int position) {

                  }

                  @Override public void onDeleteClick(View view, final int position) {

                    // The item is captured at tap time, so the dialog acts on the row that was
                    // tapped even if the list reloads before the user confirms.
                    final HotGoods item = mData.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("您确定要下架热卖配方?");

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                      @Override public void onClick(DialogInterface dialog, int which) {
                        deleteHotPres(item.getId());
                      }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                      @Override public void onClick(DialogInterface dialog, int which) {
                      }
                    });

                    builder.show();
                  }
                });
              } else {
                // Goes through the RecyclerView, which holds the adapter set on the first load.
                mRecyclerView.getAdapter().notifyDataSetChanged();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, String responseString,
              Throwable throwable) {
            swipeRefreshLayout.setRefreshing(false);
          }
        });
  }

  /**
   * Posts the prescription id with saleType common to the cancel endpoint; success shows a toast
   * and reloads the list, failure only shows a toast.
   */
  private void deleteHotPres(String id) {
    CallServerHttp callServerHttp = new CallServerHttp();
    Map<String, Object> map = new HashMap<>();
    map.put("prescriptionId", id);
    map.put("saleType", "common");
    callServerHttp.serverPostMapText("server_cancelHotPrescription", map,
        new TextHttpResponseHandler() {
          @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Returns when the fragment has no context, since the reply can arrive after it was
            // detached and the toast needs one.
            if (getContext() == null) {
              return;
            }
            Toast.makeText(getContext(), "下架成功", Toast.LENGTH_SHORT).show();
            getData();
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, String responseString,
              Throwable throwable) {
            if (getContext() == null) {
              return;
            }
            Toast.makeText(getContext(), "下架失败", Toast.LENGTH_SHORT).show();
          }
        });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case EDIT:
          getData();
          break;
      }
    }
  }
}
