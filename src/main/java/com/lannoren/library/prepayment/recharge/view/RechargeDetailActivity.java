/*
 * Reuses the prepayment detail screen for recharge records. It supplies the amount label, the
 * title and a RechargeListAdapter, and requests the recharges for mStoreId. On success the total
 * is written to mTotalAmountText, prefixed with ¥ and formatted by TextUtil, and the daily list is
 * handed to the adapter. On error the message is shown as a toast.
 */
package com.lannoren.library.prepayment.recharge.view;

import android.widget.BaseAdapter;

import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.library.prepayment.dto.DTORechargeDetailWrapper;
import com.lannoren.library.prepayment.prepayment.view.PrepaymentDetailActivity;
import com.lannoren.library.prepayment.recharge.adapter.RechargeListAdapter;
import com.lannoren.library.rest.PrePaymentRestApi;

public class RechargeDetailActivity extends PrepaymentDetailActivity {


  @Override
  protected String setAmountTitle() {
    return "充值金额";
  }

  @Override
  protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    super.configNavigationMenu("充值详情");
  }

  @Override
  protected BaseAdapter setAdapter() {
    RechargeListAdapter adapter = new RechargeListAdapter(this);
    return adapter;
  }

  @Override
  protected void performDataRequest() {
    PrePaymentRestApi.get().getRechargeByStoreId(mStoreId, new RequestCallback<DTORechargeDetailWrapper>() {
      @Override
      public void onSuccess(Object tag, DTORechargeDetailWrapper dto) {
        // The cast on the next line assumes mAdapter is the RechargeListAdapter created in
        // setAdapter; any other adapter type would throw there.
        mTotalAmountText.setText("¥" + TextUtil.getDoubleFormat(Double.valueOf(dto.getTotalStoreRecharge())));
        ((RechargeListAdapter) mAdapter).setList(dto.getDailyRecharge());
      }

      @Override
      public void onResponseError(int errorCode, String message) {
        ToastUtil.showToast(RechargeDetailActivity.this, message);
      }
    });
  }


}
