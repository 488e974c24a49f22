/*
 * Fills a sectioned list where String elements are date headers and all other elements are
 * delivery orders. Each recycled view carries two tags: view_type holds its row type and view_item
 * holds its holder. A view is reused only when its row type matches the row being drawn. The
 * constructor flag picks the order-row mode. True shows a radio selector and a printed marker.
 * False hides the selector and red-highlights the search text in the order number or the customer
 * name.
 */
package com.nc.any800.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.bean.ext.order.DTODeliveryGoodsOrder;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

import java.util.List;

/**
 * @description 销货单适配器
 */
public class DeliveryAdapter extends BaseAdapter{

    private List<Object> list;
    /**
     * These values are the view-type ids: 0 for headers, 1 for orders. getViewTypeCount returns
     * the array length, 2.
     */
    private int[] type = {0,1};
    /**
     * True selects print-selection mode and false selects search-highlight mode for order rows.
     */
    private boolean flag;

    public DeliveryAdapter(List<Object> list,boolean flag){
        this.list = list;
        this.flag = flag;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a String counts as an order row and is later cast to
        // DTODeliveryGoodsOrder.
        return list.get(position) instanceof String ? type[0] : type[1];
    }

    @Override
    public int getViewTypeCount() {
        return type.length;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 vh1 = null;
        ViewHolder2 vh2 = null;
        int viewType = getItemViewType(position);
        Object ob = list.get(position);
        // Rows of one type must not reuse a view built for the other, because the holder kinds
        // differ. Views inflated here always get the view_type tag set below before they are
        // returned.
        if(convertView == null || ((int)convertView.getTag(R.id.view_type)) != viewType){
            if(viewType == type[0]){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_list_time_item, null);
                vh1 = new ViewHolder1();
                vh1.date = (TextView) convertView.findViewById(R.id.return_date);
                convertView.setTag(R.id.view_item,vh1);
            }else{
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_list_item, null);
                vh2 = new ViewHolder2();
                vh2.customerName = (TextView) convertView.findViewById(R.id.customer_name);
                vh2.reMoney = (TextView) convertView.findViewById(R.id.re_money);
                vh2.returnOrderNum = (TextView) convertView.findViewById(R.id.return_order_num);
                vh2.chooseImg = (ImageView) convertView.findViewById(R.id.choose_img);
                vh2.printStatus = (TextView) convertView.findViewById(R.id.print_status);
                vh2.printStatus1 = (TextView) convertView.findViewById(R.id.print_status1);
                vh2.chooseView = (LinearLayout) convertView.findViewById(R.id.choose_view);
                convertView.setTag(R.id.view_item,vh2);
            }
            // Records the row type so the reuse check above can compare it on the next pass.
            convertView.setTag(R.id.view_type,viewType);
        }else{
            if(viewType == type[0]){
                vh1 = (ViewHolder1) convertView.getTag(R.id.view_item);
            }else{
                vh2 = (ViewHolder2) convertView.getTag(R.id.view_item);
            }
        }
         if(viewType == type[0]){
            String date = (String) ob;
            vh1.date.setText(date);
        }else if(viewType == type[1]){
            DTODeliveryGoodsOrder delivery = (DTODeliveryGoodsOrder) ob;
            // A null name, the literal "null" or an empty string falls back to the retail-member
            // label.
            vh2.customerName.setText(delivery.getCustomerName() != null && !"null".equals(delivery.getCustomerName()) && !"".equals(delivery.getCustomerName()) ? delivery.getCustomerName() : "零售会员");
            vh2.returnOrderNum.setText(delivery.getRetailNo());

            vh2.reMoney.setText("¥" + DoubleUtils.getDoubleStr(delivery.getFinalAmount()));
            String reStatus = delivery.getReflag();
            if(reStatus != null || !"".equalsIgnoreCase(reStatus) || !"null".equalsIgnoreCase(reStatus)){
                try {
                   // A non-numeric or missing reflag makes valueOf throw, and the catch hides the
                   // status text.
                   int rStatus = Integer.valueOf(reStatus);
                    if(rStatus != 1 && rStatus !=2){
                        vh2.printStatus.setVisibility(View.GONE);
                    }else{
                        vh2.printStatus.setVisibility(View.VISIBLE);
                        // Status 1 or 2 maps to entries 0 or 1 of return_status. For example,
                        // reflag "2" gives rStatus 2 and reads index 1.
                        vh2.printStatus.setText(parent.getContext().getResources().getStringArray(R.array.return_status)[(rStatus-1)]);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    vh2.printStatus.setVisibility(View.GONE);
                }
            }
             if(flag){
                 vh2.chooseView.setVisibility(View.VISIBLE);
                 // The radio image follows the order's printStatus selection flag on every bind,
                 // so recycled rows show the right state.
                 if(delivery.isPrintStatus()){
                     vh2.chooseImg.setImageResource(R.drawable.radio_on);
                 }else{
                     vh2.chooseImg.setImageResource(R.drawable.radio_off);
                 }
                 // getStatus is compared as the string "true". INVISIBLE rather than GONE keeps
                 // the marker's space so rows stay aligned.
                 if(delivery.getStatus().equals("true")){
                     vh2.printStatus1.setVisibility(View.VISIBLE);
                     vh2.printStatus1.setText("已打印");
                 }else{
                     vh2.printStatus1.setVisibility(View.INVISIBLE);
                 }
             }else{
                 vh2.chooseView.setVisibility(View.GONE);
                 if(delivery.isSearch()){
                     String searchText = delivery.getSearchText();
                     // 含数字时高亮单号，否则高亮客户名称
                     if(isNum(searchText)){
                         String orderNum = delivery.getRetailNo();
                         try {
                             // If the text is not in the number, indexOf returns -1 and setSpan
                             // throws, and the catch shows the number unhighlighted. Example:
                             // number "XS1234" with search "23" gives start 3 and end 5.
                             int bstart = orderNum.indexOf(searchText);
                             int bend = bstart+searchText.length();
                             SpannableStringBuilder style=new SpannableStringBuilder(orderNum);
                             style.setSpan(new ForegroundColorSpan(Color.RED),bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                             vh2.returnOrderNum.setText(style);
                         }catch (Exception e){
                             vh2.returnOrderNum.setText(orderNum);
                         }
                     }else{
                         String customerName = delivery.getCustomerName();
                         // This branch checks the index itself, so no exception is needed. When
                         // there is no match, the plain name set earlier stays.
                         int bstart = customerName != null ? customerName.indexOf(searchText) : -1;
                         if(bstart >= 0){
                             int bend = bstart+searchText.length();
                             SpannableStringBuilder style=new SpannableStringBuilder(customerName);
                             style.setSpan(new ForegroundColorSpan(Color.RED),bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                             vh2.customerName.setText(style);
                         }
                     }
                 }
             }
        }
        return convertView;
    }

    /**
     * Returns true as soon as any character is a digit, not only when the whole string is numeric.
     * For example, "ab1" gives true and an empty string gives false.
     */
    private boolean isNum(String str){
        char[] text = str.toCharArray();
        for(int i=0 ; i<text.length; i++){
           if(Character.isDigit(text[i])){
               return true;
           }
        }
        return false;
    }

    static class ViewHolder1{
        TextView date;
    }

     static class ViewHolder2{
        ImageView chooseImg;
        TextView customerName;
        TextView reMoney;
        TextView returnOrderNum;
        TextView printStatus1;
        TextView printStatus;
        LinearLayout chooseView;
     }
}
