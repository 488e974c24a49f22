/*
 * Fills the order detail header with the order number, date, consignee name, phone, address and
 * status text, plus an optional partner and member row, from a DTOOrderDetail. setData picks its
 * data sources by status. For RETURN it reads the store retail, store return and client customer
 * records. For any other status it reads the retail record and the co-client info. The fields
 * carry @BindView ids that refer to views in the layout returned by getInflatedLayout.
 */
package com.lannoren.android.module.work.trade.commonorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.bean.ext.order.DTOOrderDetail;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;

public class OrderDetailHeadLayout extends BaseFrameLayout {

  @BindView(R.id.order_number)
  TextView orderNumber;
  @BindView(R.id.order_date)
  TextView orderDate;
  @BindView(R.id.order_person)
  TextView orderPerson;
  @BindView(R.id.order_phone)
  TextView orderPhone;
  @BindView(R.id.order_address)
  TextView orderAddress;
  @BindView(R.id.order_status)
  TextView orderStatus;
  @BindView(R.id.name_customer)
  TextView name_customer;
  @BindView(R.id.name_partner)
  TextView name_partner;
  @BindView(R.id.layout_partner)
  LinearLayout layout_partner;

  public OrderDetailHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public OrderDetailHeadLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OrderDetailHeadLayout(Context context) {
    super(context);
  }

  @Override
  protected int getInflatedLayout() {
    // Layout resource whose ids match the @BindView annotations above.
    return R.layout.view_order_detail_head_layout;
  }

  @Override
  protected void onInitializeCompleted() {

  }

  /**
   * A null orderDetail only shows a toast and leaves every view as it was. _orderStatus must not
   * be null, since equals is called on it.
   */
  public void setData(DTOOrderDetail orderDetail, OrderStatus _orderStatus) {
    if (orderDetail == null) {
      ToastUtil.showToast("服务器内部错误");
    } else {
      // The partner row is shown only when the co-client id is positive, and hidden otherwise.
      if (!_orderStatus.equals(OrderStatus.RETURN) && orderDetail.getRetail().getCoClientId() > 0) {
        // For non-return orders the partner label takes the customer's name and the member label
        // takes the co-client name. The return branch below instead takes the member name from the
        // client customer.
        layout_partner.setVisibility(VISIBLE);
        name_partner.setText("合伙人：" + orderDetail.getCustomer().getCustomerNme());
        name_customer.setText("会员：" + orderDetail.getCoClientInfo().getCoClientName());
      } else if (_orderStatus.equals(OrderStatus.RETURN) && orderDetail.getStoreRetail().getCoClientId() > 0) {
        layout_partner.setVisibility(VISIBLE);
        name_partner.setText("合伙人：" + orderDetail.getCustomer().getCustomerNme());
        name_customer.setText("会员：" + orderDetail.getClientCustomer().getCustomerNme());
      } else {
        layout_partner.setVisibility(GONE);
      }
      if (_orderStatus.equals(OrderStatus.RETURN)) {
        // The consignee comes from the client customer only when a co-client exists and getWhoSend
        // is 0. For example, a co-client id of 5 with whoSend 1 falls through to the customer's
        // own address and phone.
        if (orderDetail.getStoreRetail().getCoClientId() > 0 && orderDetail.getStoreRetail().getWhoSend() == 0) {
          orderAddress.setText(orderDetail.getClientCustomer().getAddress());
          orderPhone.setText(orderDetail.getClientCustomer().getCustomerPhone());
          orderPerson.setText("收货人：" + orderDetail.getClientCustomer().getCustomerNme());
        } else {
          orderAddress.setText(orderDetail.getCustomer().getAddress());
          orderPhone.setText(orderDetail.getCustomer().getCustomerPhone());
          // A null customer name shows the retail member label in place of a name.
          if (orderDetail.getCustomer().getCustomerNme() != null) {
            orderPerson.setText("收货人：" + orderDetail.getCustomer().getCustomerNme());
          } else {
            orderPerson.setText("收货人：零售会员");
          }
        }

        // Return orders show the return number and return date, not the retail number and time.
        orderNumber.setText(orderDetail.getStoreReturn().getReturnNo());
        orderDate.setText(orderDetail.getStoreReturn().getReturnDate());
      } else {
        // This mirrors the return case: with a co-client and whoSend 0, the co-client's address,
        // phone and name are used. Otherwise the retail deliver address is shown with the
        // customer's phone.
        if (orderDetail.getRetail().getCoClientId() > 0 && orderDetail.getRetail().getWhoSend() == 0) {
          orderAddress.setText(orderDetail.getCoClientInfo().getCoClientAddress());
          orderPhone.setText(orderDetail.getCoClientInfo().getCoClientPhone());
          orderPerson.setText("收货人：" + orderDetail.getCoClientInfo().getCoClientName());
        } else {
          orderAddress.setText(orderDetail.getRetail().getDeliverAddress());
          orderPhone.setText(orderDetail.getCustomer().getCustomerPhone());
          if (orderDetail.getCustomer().getCustomerNme() != null) {
            orderPerson.setText("收货人：" + orderDetail.getCustomer().getCustomerNme());
          } else {
            orderPerson.setText("收货人：零售会员");
          }
        }
        orderDate.setText(orderDetail.getRetail().getInsertTime());
        orderNumber.setText(orderDetail.getRetail().getRetailNo());
      }
      // Runs in both branches, so the status text always reflects the passed enum's display name.
      orderStatus.setText(_orderStatus.getName());
    }
  }
}
