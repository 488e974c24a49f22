/*
 * Lists loan applications of one approval status in a paged, refreshable list and opens the detail
 * screen on tap. The status comes from the arguments set in newInstance, the NDBListView refresh
 * callback asks the presenter for each page, and the presenter answers through onResponseSuccess
 * or onResponseError. The fragment also listens on EventBus for LoanConfirmEvent from the detail
 * screen and reloads from page one.
 */
package com.lannoren.android.module.operation;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.lannoren.android.bean.ext.DTOApplicantInfo;
import com.lannoren.android.bean.ext.DTOLoanList;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.module.operation.adapter.LoanListAdapter;
import com.lannoren.android.module.operation.contract.LoanListContract;
import com.lannoren.android.module.operation.presenter.LoanListPresenter;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.NDBListView;
import com.lannoren.ndb.android.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class LoanListFragment extends BaseFragment implements LoanListContract.View {

  private static final String LOAN_STATUS = "loan_status";
  /**
   * Sent to the presenter with every page request, alongside this tab's status.
   */
  private static final int STATUS_CONFIRMED = 1;

  @BindView(R.id.list_view) NDBListView listView;

  private LoanListPresenter mPresenter;
  private LoanListAdapter adapter;
  private List<DTOApplicantInfo> mData = new ArrayList<>();
  /**
   * Stays 0 when no arguments were set.
   */
  private int status;

  public static LoanListFragment newInstance(int type) {
    LoanListFragment fragment = new LoanListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(LOAN_STATUS, type);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the fragment's whole life, so tabs kept alive off-screen still receive
    // confirmation events.
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override protected int inflateContentView() {
    return R.layout.fragment_loan_list;
  }

  @Override protected void onInitializeView() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      status = bundle.getInt(LOAN_STATUS, 0);
    }
    mPresenter = new LoanListPresenter();
    mPresenter.create(this);
    adapter = new LoanListAdapter(getActivity(), mData);
    this.listView.setAdapter(adapter);
    this.listView.setOnItemClickListener(onItemClickListener);
    this.listView.setOnRefreshCallback(callback);
    // Starts the first load through the callback below.
    this.listView.onRefresh();
  }

  private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Bundle bundle = new Bundle();
      bundle.putLong(LoanDetailActivity.LOAN_ID, mData.get(position).getId());
      launchScreen(LoanDetailActivity.class, bundle);
    }
  };

  private NDBListView.OnRefreshCallback callback = new NDBListView.OnRefreshCallback() {
    @Override public void onShouldRefreshData(NDBListView listView, int pageNo, int pageSize) {
      mPresenter.getLoanList(listView, status, STATUS_CONFIRMED, pageNo, pageSize);
    }
  };

  // Reload the list after a loan was approved or refused
  @Subscribe(threadMode = ThreadMode.MainThread) public void onLoanConfirmEvent(
      LoanConfirmEvent event) {
    // Acts only on status 0, the value LoanDetailActivity posts after a successful confirmation,
    // and skips when listView is null.
    if (event != null && event.getStatus() == 0 && listView != null) {
      listView.onRefresh();
    }
  }

  @Override public void onResponseSuccess(DTOLoanList loanList, int pageNo) {
    // A null or empty result on page 1 empties the list and, if this tab is visible, shows a
    // no-data toast; on later pages the existing rows stay. Either way the list view is told the
    // page brought nothing.
    if (loanList == null || loanList.getResults() == null
        || loanList.getResults().size() == 0) {
      if (getUserVisibleHint() && pageNo == 1) {
        ToastUtil.showToast("暂无数据");
      }
      if (pageNo == 1) {
        mData.clear();
        adapter.notifyDataSetChanged();
      }
      listView.notifyDataFetched(pageNo, null);
    } else {
      // Page 1 replaces the rows and later pages append, e.g. page 2 with 10 results extends a
      // 10-row list to 20.
      if (pageNo == 1) {
        mData.clear();
      }
      mData.addAll(loanList.getResults());
      adapter.notifyDataSetChanged();
      listView.notifyDataFetched(pageNo, loanList.getResults());
    }
  }

  @Override public void onResponseError(int errorCode, String errorMessage, int pageNo) {
    // Lets the list view handle the failed page.
    listView.notifyErrorOccurred(pageNo);
  }

  /**
   * Called by LoanManageActivity on tab selection; does nothing until the view is bound.
   */
  public void getData() {
    if (listView != null) {
      listView.onRefresh();
    }
  }
}
