/*
 * Shows one service record as an editable item. It reuses the parent record layout and makes the
 * choose-goods label visible. Outside summary mode, tapping the navigator turns the record's
 * retail lines into goods messages and opens the goods chooser for a result. Callers can also set
 * the navigator's visibility after setup.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.module.work.vipservice.dto.DTORetail;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;
import com.nc.any800.utils.Navigator;
import com.nc.any800.utils.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditableServiceRecordItem extends ServiceRecordItem {

    @BindView(R.id.navigat_choose_goods)
    LinearLayout mNavigateChooseGoods;

    @BindView(R.id.label_choose_goods)
    RelativeLayout mChooseGoodsLabel;

    public EditableServiceRecordItem(Context context, DTOServiceRecord serviceRecord) {
        super(context, serviceRecord);
    }

    public EditableServiceRecordItem(Context context, DTOServiceRecord serviceRecord, boolean isSumary) {
        super(context, serviceRecord, isSumary);
    }

    /**
     * Takes a raw View visibility constant (View.VISIBLE, INVISIBLE or GONE), not a boolean, and
     * applies it directly to the navigator, so it can override the summary-mode setting made in
     * attachView.
     */
    public void setChooseGoodsNavigatorEnable(int isEnable) {
        mNavigateChooseGoods.setVisibility(isEnable);
    }

    @Override
    protected void attachView() {
        super.attachView();
        mChooseGoodsLabel.setVisibility(View.VISIBLE);
        // In summary mode the navigator is hidden with INVISIBLE rather than GONE, so it keeps its
        // space in the row.
        if (isSumary) {
            mNavigateChooseGoods.setVisibility(View.INVISIBLE);
        }
        mNavigateChooseGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is rebuilt from serviceRecord on every tap, so the chooser receives the
                // record's current retails. Each count string is turned into an integer through
                // NumberUtils.
                List<DetailGoodsMessage> mDetailGoodsMessages = new ArrayList<DetailGoodsMessage>();
                for (DTORetail retail : serviceRecord.getRetails()) {
                    DetailGoodsMessage mDetailGoodsMessage = new DetailGoodsMessage();
                    mDetailGoodsMessage.setGoodsId(retail.getGoodsId());
                    mDetailGoodsMessage.setGoodsBrand(retail.getGoodsBrand());
                    mDetailGoodsMessage.setGoodsName(retail.getGoodsName());
                    mDetailGoodsMessage.setGoodsNumber(NumberUtils.parseInt(retail.getCount()));
                    mDetailGoodsMessage.setGoodsSpec(retail.getSpeci());
                    mDetailGoodsMessages.add(mDetailGoodsMessage);
                }
                Bundle mBundle = new Bundle();
                // ArrayList is Serializable, so the cast holds. The list travels under the key
                // "goods", and the chooser is started with request code 4.
                mBundle.putSerializable("goods", (Serializable) mDetailGoodsMessages);
                Navigator.getInstance().intentForResult(mContext, ChooseGoodsActivity.class, mBundle, 4);
            }
        });
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.item_service_record;
    }
}
