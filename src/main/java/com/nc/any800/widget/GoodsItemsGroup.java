/*
 * Shows the chosen goods as a stack of GoodsItemView rows inside one LinearLayout. bindData clears
 * the container and adds one row per entry. It tags each row with its goods id and gives every row
 * the same delete listener, which reads that id back from the clicked view's tag.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;

import java.util.List;

/**
 * 已选择药品集合.
 */
public class GoodsItemsGroup extends FrameLayout {

  @BindView(R.id.mGoodsGroupContainer)
  LinearLayout mGoodsGroupContainer;

  public GoodsItemsGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public GoodsItemsGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public GoodsItemsGroup(Context context) {
    super(context);
    init(context);
  }

  private void init(Context context) {
    View root = LayoutInflater.from(context).inflate(R.layout.component_selected_goods_group, this);
    ButterKnife.bind(root, this);
  }

  public void bindData(List<DetailGoodsMessage> dataList, OnClickListener onDeleteSelectedItemsListener) {
    // Clearing first makes each call a full replace, so binding the same list twice does not
    // duplicate rows. An empty list leaves the container empty.
    mGoodsGroupContainer.removeAllViews();
    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. One params object is reused for
    // every row.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
    for (DetailGoodsMessage dto : dataList) {
      GoodsItemView goodsItemView = new GoodsItemView(getContext());
            // The delete path in GoodsItemView copies this tag onto the clicked label, so the
            // shared listener receives the goods id.
            goodsItemView.setTag(dto.getGoodsId());
      goodsItemView.setOnDeleteListener(onDeleteSelectedItemsListener);
      goodsItemView.renderData(dto);
      mGoodsGroupContainer.addView(goodsItemView, params);
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
