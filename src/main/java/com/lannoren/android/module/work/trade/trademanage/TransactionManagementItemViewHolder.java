/*
 * Holds one menu grid cell's root, icon and label views, which ButterKnife binds in the
 * constructor so they are ready as soon as the holder exists.
 */
package com.lannoren.android.module.work.trade.trademanage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.R;

public class TransactionManagementItemViewHolder extends RecyclerView.ViewHolder {

  @BindView(com.lannoren.ndb.android.R.id.root)
  View root;

  /**
   * The icon id comes from com.lannoren.android.R, while the root and label ids come from
   * com.lannoren.ndb.android.R.
   */
  @BindView(R.id.icon)
  ImageView icon;

  @BindView(com.lannoren.ndb.android.R.id.label)
  TextView label;

  public TransactionManagementItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
