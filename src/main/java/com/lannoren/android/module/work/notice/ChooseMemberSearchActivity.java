/*
 * Search screen that finds members by name and sends the tapped member's id back to the caller.
 * Every query goes through VipServiceRestApi, and the results are pushed into
 * ChooseMemberSearchAdapter by refreshAdapter. performSearch first reads the mode from the intent,
 * then sends the matching request. mNoticeServices maps the tapped position back to a member id.
 */
package com.lannoren.android.module.work.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.vipservice.activity.BaseSearchActivity;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;

import java.util.List;

public class ChooseMemberSearchActivity extends BaseSearchActivity {
    private List<DTONoticeService> mNoticeServices;
    public static final String FROM_ADD_SEARCH = "fromAddSearch";
    public static final String FROM_SERVICE_SEARCH = "fromServiceSearch";
    public static final String FROM_TRANSMIT_SEARCH = "fromTransmitSearch";
    /**
     * Static and not final. It is used as the intent extra key, and getIntentDate overwrites it
     * with the mode it reads, so every instance shares the value and it outlives this screen.
     */
    public static String SEARCH_TYPE = "fromServiceSearch";


    @Override
    protected BaseAdapter attachSearchAdapter() {
        // The adapter is kept in a field so refreshAdapter can push results into it.
        mChooseMemberSearchAdapter = new ChooseMemberSearchAdapter();
        return mChooseMemberSearchAdapter;

    }

    /**
     * Nothing is loaded when the screen opens; results come only from performSearch.
     */
    @Override
    protected void performDataRequest() {

    }

    private ChooseMemberSearchAdapter mChooseMemberSearchAdapter;

    private void attachSearchData(String key) {
        // A value that matches no case falls to default, and no request is sent.
        switch (SEARCH_TYPE) {
            case FROM_SERVICE_SEARCH:
                searchFromService(key);
                break;
            case FROM_ADD_SEARCH:
                searchFromAdd(key);
                break;
            case FROM_TRANSMIT_SEARCH:
                searchFromTransmit(key);
                break;
            default:
                break;
        }

    }

    /**
     * All three search paths send the same request: the store id, page 1, the "Customer" type and
     * the keyword.
     */
    private void searchFromTransmit(String key) {
        // Integer.valueOf throws NumberFormatException if the stored id is not numeric.
        int storeId = Integer.valueOf(UserProfileService.getStoreId());
        int pageNo = 1;
        String queryType = "Customer";
        String _query = key;

        // An invalid keyword sends no request, so the list keeps its earlier results.
        if (TextUtil.isValidate(_query)) {
            VipServiceRestApi.get().getNoticeMemberListBySearch(storeId, pageNo, queryType, _query, new RequestCallback<DTONoticePagerWrapper>() {

                @Override
                public void onSuccess(Object tag, DTONoticePagerWrapper dtoVipService) {
                    refreshAdapter(dtoVipService);
                }

                @Override
                public void onResponseError(int code, String message) {
                    ToastUtil.showToast(ChooseMemberSearchActivity.this, message);
                }


            });
        }
    }

    private void searchFromAdd(String key) {
        int storeId = Integer.valueOf(UserProfileService.getStoreId());
        int pageNo = 1;
        String queryType = "Customer";
        String _query = key;

        if (TextUtil.isValidate(_query)) {
            VipServiceRestApi.get().getNoticeMemberListBySearch(storeId, pageNo, queryType, _query, new RequestCallback<DTONoticePagerWrapper>() {

                @Override
                public void onSuccess(Object tag, DTONoticePagerWrapper dtoVipService) {
                    refreshAdapter(dtoVipService);
                }

                @Override
                public void onResponseError(int code, String message) {
                    ToastUtil.showToast(ChooseMemberSearchActivity.this, message);
                }


            });
        }
    }

    private void searchFromService(String key) {
        int storeId = Integer.valueOf(UserProfileService.getStoreId());
        int pageNo = 1;
        String queryType = "Customer";
        String _query = key;

        if (TextUtil.isValidate(_query)) {
            VipServiceRestApi.get().getNoticeMemberListBySearch(storeId, pageNo, queryType, _query, new RequestCallback<DTONoticePagerWrapper>() {

                @Override
                public void onSuccess(Object tag, DTONoticePagerWrapper dtoVipService) {
                    refreshAdapter(dtoVipService);
                }

                @Override
                public void onResponseError(int code, String message) {
                    ToastUtil.showToast(ChooseMemberSearchActivity.this, message);
                }


            });
        }

    }

    private void refreshAdapter(DTONoticePagerWrapper dtoVipService) {
        // The list is stored so navigatorToDetail can turn a tapped position back into a member.
        mNoticeServices = dtoVipService.getResultList();
        mChooseMemberSearchAdapter.setList(mNoticeServices);
        mChooseMemberSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void performSearch(String key) {
        // The mode is read again before every search.
        getIntentDate();
        attachSearchData(key);

    }

    private void getIntentDate() {
        // Reads the extra, using the current SEARCH_TYPE value as the key; if the extra is absent,
        // the service mode is used.
        SEARCH_TYPE = getIntent().getExtras().getString(SEARCH_TYPE, FROM_SERVICE_SEARCH);
    }

    @Override
    protected void setEditHint() {
        mSearchEditText.setHint("请输入会员名字");
    }

    @Override
    protected void navigatorToDetail(AdapterView<?> parent, View view,
                                     int position, long id) {
        Intent intent = new Intent();
        // Returns only the member id; ChooseMemberActivity reads it back with getLongExtra("id",
        // -1) and marks the matching row.
        intent.putExtra("id", mNoticeServices.get(position).getId());
        setResult(RESULT_OK, intent);
        finish();
    }
}
