/*
 * List adapter that shows one row per `DTOPrescription`, with the name, goods names, spec and
 * goods-type count. It follows the view-holder pattern: a row view is inflated once, its text
 * views are cached in a tag, and recycled rows reuse them.
 */
package com.lannoren.android.module.work.prescription;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BaseListAdapter;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionAdapter extends BaseListAdapter {
  /**
   * Starts empty so `getCount` returns 0 before any data arrives.
   */
  private List<DTOPrescription> mDataList = new ArrayList<>();

  public PrescriptionAdapter(Context context) {
    super(context);
  }


  /**
   * Keeps the caller's list itself rather than a copy; the caller must trigger the redraw.
   */
  public void setDataList(List<DTOPrescription> dataList) {
    this.mDataList = dataList;
  }

  @Override
  public int getCount() {
    return mDataList.size();
  }

  @Override
  public Object getItem(int position) {
    return mDataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Returns 0 for every row.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Reuses a recycled row only if it carries a holder tag; otherwise it inflates a new row and
    // looks up its text views.
    if (convertView != null && convertView.getTag() != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      holder = new ViewHolder();
      // Inflated without a parent, so the row's root layout parameters from the XML are not
      // applied.
      convertView = getInflater().inflate(R.layout.item_list_precription, null);
      holder.mTitle = (TextView) convertView.findViewById(R.id.mTitle);
      holder.mSubTitle = (TextView) convertView.findViewById(R.id.mSubTitle);
      holder.mSpecInfo = (TextView) convertView.findViewById(R.id.mSpecInfo);
      holder.mCount = (TextView) convertView.findViewById(R.id.mCount);
      convertView.setTag(holder);
    }

    DTOPrescription prescription = mDataList.get(position);

    holder.mTitle.setText(prescription.getPrescriptionName());
    holder.mSubTitle.setText(prescription.getGoodsNames());
    // Appends a per-set suffix, so spec name "X" is shown as "X/套".
    holder.mSpecInfo.setText(prescription.getPrescriptionSpecName() + "/套");

    // For example, a goods-type number of 3 is shown as "3种商品".
    holder.mCount.setText(prescription.getGoodsTypeNumber() + "种商品");

    return convertView;
  }

  /**
   * Shared field rather than a local; it is meaningful only during one `getView` call.
   */
  ViewHolder holder;

  class ViewHolder {
    TextView mTitle;
    TextView mSubTitle;
    TextView mSpecInfo;
    TextView mCount;
  }
}
