/*
 * Declares the two sides of the sales-order screen. Presenter lists the actions the screen can
 * request, such as loading data, handling picker results, querying balances, coupons and
 * customers, and submitting an order. View lists the callbacks a presenter uses to push results
 * and loading state back.
 */
package com.lannoren.android.module.work.trade.salesorder;

import android.content.Intent;

import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.bean.ext.DTOScanMemberInfo;
import com.lannoren.android.dto.DTOCoupon;
import com.lannoren.android.dto.DTOCouponList;
import com.lannoren.android.module.work.notice.DTONoticeService;
import com.lannoren.android.module.work.trade.salesorder.model.Retail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailDetail;
import com.lannoren.android.module.work.trade.salesorder.model.RetailPrescription;
import com.lannoren.android.module.work.trade.salesorder.model.RetailResponse;
import com.lannoren.base.BasePresenter;
import com.lannoren.base.BaseView;

import java.util.List;

public class SalesOrderContract {

    /**
     * Implemented by SalesOrderPresenter, which answers each action through View callbacks rather
     * than return values.
     */
    public interface Presenter extends BasePresenter {

        void getContent();

        /**
         * Takes the raw onActivityResult arguments, so the activity can forward them unchanged.
         */
        void result(int requestCode, int resultCode, Intent data);

        void queryPrepaymentAmount(String farmerId);

        void queryCouponList(long farmerId, long retailId, int pageNo, int pageSize);

        void queryCustomerInfo(String farmerId);

        void submit(String farmerId, long storeId, long couponId, Retail retail, List<RetailDetail> retailDetails, List<RetailPrescription> retailPrescriptions);
    }


    /**
     * BaseView is parameterised with Presenter, tying each view to this contract's presenter type.
     */
    public interface View extends BaseView<Presenter> {

        void showContent();

        void showMemberName(DTONoticeService member);

        void showGoodsName(DTOChosenGoodsList goodsList);

        void showCoupon(DTOCoupon coupon);

        void startDeliveryOrder(RetailResponse retailResponse);

        /**
         * In the shown presenter, -1 is passed here when the prepayment lookup fails.
         */
        void showPrepaymentAmount(Double dto);

        void receiveCouponData(DTOCouponList dto);

        void attachCustomerInfo(DTOScanMemberInfo dto);

        void showLoadingDialog();

        void dismissLoadingDialog();
    }
}
