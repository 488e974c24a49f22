/*
 * Loads one member-analysis detail list page by page and shows it in a swipe list with
 * pull-to-refresh and load-more. The caller builds a request map with obtainHttpParams and wraps
 * it with the service name using obtainRequiredArguments, and onHandleArguments reads both back.
 * Every request goes through fetchDataFromService, which writes the current pageNo into that
 * shared map first. onRefresh and onLoadMore set isRefresh and pageNo before each call. The
 * success path then either replaces or appends to mList, and ends load-more when a page comes back
 * short.
 */
package com.lannoren.android.module.work.analysis.member.view;

import android.os.Bundle;
import android.os.Handler;

import com.lannoren.android.bean.ext.DTOMemberDetail;
import com.lannoren.android.bean.ext.DTOMemberDetailList;
import com.lannoren.android.core.BundleBuilder;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.member.rest.MemberApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.BaseSimpleListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能介绍：通用会员分析的查询的列表
 */
public class CommonDetailListFragment extends BaseSimpleListFragment {

    // 页容量
    private static int pageSize = 10;
    // 页数
    private int pageNo = 1;

    // 请求参数
    private static final String ARGUMENTS_HTTP_PARAM = "mParams";
    /**
     * Bundle keys shared by obtainRequiredArguments and onHandleArguments, so they must stay
     * identical in both.
     */
    private static final String ARGUMENTS_HTTP_SERVERNAME = "mServerName";
    // 请求参数实体
    private Map<String, Object> mParams;
    // 请求服务名
    private String mServerName;

    /**
     * Rows currently shown. It is cleared on refresh and appended to on load-more, then handed to
     * showDataList as a whole.
     */
    private List<DTOMemberDetail> mList = new ArrayList<>();

    // 是否是刷新
    private boolean isRefresh;

    /**
     * 获取请求服务所需的参数
     *
     * @param mParams
     * @param mServerName
     */
    public static Bundle obtainRequiredArguments(HashMap<String, Object> mParams, String mServerName) {
        // Stores the HashMap, which is Serializable, under ARGUMENTS_HTTP_PARAM. onHandleArguments
        // reads it back with getSerializable.
        BundleBuilder bundleBuilder = BundleBuilder.create();
        bundleBuilder.put(ARGUMENTS_HTTP_PARAM, mParams);
        bundleBuilder.put(ARGUMENTS_HTTP_SERVERNAME, mServerName);
        return bundleBuilder.build();
    }

    /**
     * 获取请求所需的参数
     * @param currentDate 所选的时间
     * @param specialCondition 所选的作物、规模、区域
     * @return
     */
    public static HashMap<String, Object> obtainHttpParams(String currentDate, String specialCondition) {
        // pageNo is not set here. fetchDataFromService adds it to this same map before every
        // request.
        HashMap<String, Object> mParams = new HashMap<>();
        // 前提保证外部调用者传入的字段必须是需要的
        mParams.put("storeId", UserProfileService.getStoreId());
        mParams.put("queryDate", currentDate);// 查询日期
        mParams.put("pageSize", pageSize);
        // The one specialCondition value is stored under all three keys, scale, areaName and
        // cropName, whichever detail service is later called.
        mParams.put("scale", specialCondition);// 规模
        mParams.put("areaName", specialCondition);// 区域
        mParams.put("cropName", specialCondition);// 种植
        return mParams;
    }

    @Override
    protected void onHandleArguments(Bundle extras) {
        // The cast relies on obtainRequiredArguments having stored a HashMap under this key.
        mParams = (Map<String, Object>) extras.getSerializable(ARGUMENTS_HTTP_PARAM);
        mServerName = extras.getString(ARGUMENTS_HTTP_SERVERNAME);
    }

    @Override
    protected void performDataRequest() {
        // 首次加载显示水滴加载进度
        showLoadingProgress();
        // 加载数据
        isRefresh = true;
        // No request is sent from this method itself. The delayed task only sets the layout to its
        // refreshing state after 500 ms. The null check covers the layout not being available by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        }, 500);
    }

    @Override
    protected void onItemClick(CommonListAdapter.ISimpleModel item) {

    }

    /**
     * 请求服务获取数据
     */
    private void fetchDataFromService() {
        // Writes the page number into the shared params map, overwriting the previous page's
        // value, so the map always carries the page being requested.
        mParams.put("pageNo", pageNo);// 页数
        MemberApi.get().queryMemberDetail(mParams, mServerName,
                new RequestCallback<DTOMemberDetailList>() {
            @Override
            public void onSuccess(Object tag, DTOMemberDetailList dto) {
                // 关闭水滴加载进度
                dismissLoadingProgress();
                // A null body stops both indicators and marks the list as ended, without changing
                // mList.
                if (dto == null) {
                    loadFinish();
                } else {
                    List<DTOMemberDetail> li = dto.getResult();
                    // An empty or invalid page on refresh clears what was shown. On load-more the
                    // existing rows stay and only the end is marked.
                    if (!CollectionUtil.isValidate(li)) {
                        if (isRefresh) {
                            mList.clear();
                            showDataList(mList);
                        }
                        loadFinish();
                    } else {
                        showData(li);
                        // For example, a page of 7 rows is below pageSize 10, so no further
                        // load-more is offered. A full page of 10 leaves load-more open.
                        if (li.size() < pageSize) {
                            loadFinish();
                        }
                    }
                }
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // 关闭水滴加载进度
                dismissLoadingProgress();
                // On a failed load-more, pageNo is rolled back so the next attempt asks for the
                // same page again. For example, page 3 fails, pageNo returns to 2, and the next
                // onLoadMore requests 3 again.
                if (isRefresh) {
                    swipeToLoadLayout.setRefreshing(false);
                } else {
                    pageNo--;
                    swipeToLoadLayout.setLoadingMore(false);
                }
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 填充数据并刷新加载
     *
     * @param list
     */
    private void showData(List<DTOMemberDetail> list) {
        // A refresh replaces the rows and re-enables load-more, which loadFinish may have ended on
        // an earlier short page. A load-more only appends and stops its own indicator.
        if (isRefresh) {
            mList.clear();
            mList.addAll(list);
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadMoreEnabled(true);
        } else {
            mList.addAll(list);
            swipeToLoadLayout.setLoadingMore(false);
        }
        showDataList(mList);
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1. isRefresh makes the success path replace mList instead of
        // appending to it.
        isRefresh = true;
        pageNo = 1;
        fetchDataFromService();
    }


    /**
     * 数据已经全部加载完毕，没有更多
     */
    public void loadFinish() {
        // Stops both indicators because this can end either a refresh or a load-more, then marks
        // that no further pages exist.
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setIsLoadMoreEnd(true);
    }

    /**
     * 加载更多操作
     */
    @Override
    public void onLoadMore() {
        // Advances to the next page before fetching. onResponseError undoes this increment if the
        // request fails.
        isRefresh = false;
        pageNo++;
        fetchDataFromService();
    }
}
