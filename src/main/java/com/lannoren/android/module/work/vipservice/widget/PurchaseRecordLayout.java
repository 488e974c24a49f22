/*
 * Lists a customer's retail records as inflated rows showing brand, goods name, count and
 * specification. The first record's time is shown as the purchase time. When the list fails
 * CollectionUtil's check, or the first record has no time, a no-data text is appended instead. A
 * separate label can be wired to open another screen with a fixed bundle.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.module.work.vipservice.dto.DTORetail;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.Navigator;

import java.util.List;

public class PurchaseRecordLayout extends BaseFrameLayout {

    @BindView(R.id.purchase_record)
    LinearLayout mPurchaseRecordView;// 购买记录展示view
    @BindView(R.id.text_purchase_time)
    TextView mPurchaseTime;// 购买时间
    @BindView(R.id.label_checkmore_purchase)
    RelativeLayout mCheckMoreLabel;// 购买详情入口

    private List<DTORetail> dtoRetails;
    private Context mContext;

    /**
     * The list must be non-null, because attachView reads its size right away. The rows are built
     * once here and are not rebuilt if the list changes later.
     */
    public PurchaseRecordLayout(Context context, List<DTORetail> retails) {
        super(context);
        this.dtoRetails = retails;
        mContext = context;
        attachView();
    }

    private void attachView() {
        for (int i = 0; i < dtoRetails.size(); i++) {
            LinearLayout mPurchaseItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_purchase_record, null);
            TextView mBrandName = (TextView) mPurchaseItem.findViewById(R.id.brand_name);
            TextView mGoodsName = (TextView) mPurchaseItem.findViewById(R.id.goods_name);
            TextView mCountText = (TextView) mPurchaseItem.findViewById(R.id.count_text);
            TextView mSpeciText = (TextView) mPurchaseItem.findViewById(R.id.specif_text);
            mBrandName.setText(dtoRetails.get(i).getGoodsBrand());
            mGoodsName.setText(dtoRetails.get(i).getGoodsName());
            mCountText.setText(dtoRetails.get(i).getCount());
            mSpeciText.setText(dtoRetails.get(i).getSpeci());
            mPurchaseRecordView.addView(mPurchaseItem);
        }
        // The short-circuit keeps get(0) from running when the check fails. With two records whose
        // first has no time, both rows are shown, the no-data text is added below them and the
        // time label keeps its layout text.
        if (!CollectionUtil.isValidate(dtoRetails) || dtoRetails.get(0).getRetailTime() == null) {
            TextView blankView = new TextView(mContext);
            blankView.setText("暂无数据");
            mPurchaseRecordView.addView(blankView);
        } else {
            mPurchaseTime.setText(dtoRetails.get(0).getRetailTime());
        }

    }

    public RelativeLayout getCheckMoreLabel() {

        return mCheckMoreLabel;

    }
    
    /**
     * Each call replaces the label's click listener, and the same bundle instance is passed on
     * every tap.
     */
    public void setNavigator(final Class<?> destcs,final Bundle bundle) {
        mCheckMoreLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().intent(mContext, destcs, bundle);
            }
        });
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.layout_purchase_record;
    }

    @Override
    protected void onInitializeCompleted() {

    }

}
