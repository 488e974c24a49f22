/*
 * Shows one notice read-only: title, publisher, release time, images, body text and a list of
 * goods. The notice comes in as a Serializable under the DATA key. BasicActivity calls
 * onHandleArguments, which stores it, and the views are filled in onViewInitialized. imgUrl is
 * split on commas into the image list. getProduct merges goods and prescriptions into one list
 * tagged by type for NoticeDetailGoodsAdapter, and the goods section is hidden when that list is
 * empty. performDataRequest is empty, so the screen makes no request of its own.
 */
package com.lannoren.android.module.work.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.notice.adapter.NoticeDetailGoodsAdapter;
import com.lannoren.android.module.work.notice.adapter.NoticeDetailImageAdapter;
import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;
import com.lannoren.android.module.work.notice.dto.DTONoticeListItem;
import com.lannoren.android.module.work.notice.dto.DTONoticePres;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoticeDetailActivity extends BasicActivity {

    /**
     * The Bundle key that the starting screen must use with putSerializable for a
     * DTONoticeListItem.
     */
    public static final String DATA = "noticeModel";

    @BindView(R.id.root_scroll)
    ScrollView mScrollRoot;

    @BindView(R.id.notice_title)
    TextView mNoticeTitle;                        // 标题

    @BindView(R.id.notice_publisher)
    TextView mNoticePublisher;                  // 发布人

    @BindView(R.id.notice_date)
    TextView mNoticeDate;

    @BindView(R.id.notice_image)
    AdaptiveListView mNoticeImgLV;

    @BindView(R.id.notice_content)
    TextView mNoticeContent;                 // 内容

    @BindView(R.id.rv_notice_detail_goods)
    AdaptiveListView mNoticeGoodsLV;

    @BindView(R.id.notice_detail_goods_layout)
    View mNoticeGoodsLayout;

    private DTONoticeListItem mNoticeData;


    @Override
    protected int inflateContentView() {
        return R.layout.a_notice_detail;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu("公告详情");
    }

    @Override
    protected void onHandleArguments(Bundle bundle) {
        mNoticeData = (DTONoticeListItem)bundle.getSerializable(DATA);
    }

    @Override
    protected void onViewInitialized() {
        // Scrolls the root ScrollView back to the top.
        mScrollRoot.smoothScrollTo(0,0);

        mNoticeTitle.setText(mNoticeData.getTitle());
        mNoticePublisher.setText(mNoticeData.getUserName());
        mNoticeDate.setText(mNoticeData.getReleaseTime());
        // The image list gets an adapter only when imgUrl passes TextUtil.isValidate. For example,
        // "a.jpg,b.jpg" gives two entries; String.split keeps empty pieces between commas but
        // drops trailing ones.
        if (TextUtil.isValidate(mNoticeData.getImgUrl())) {
            String[] urls = mNoticeData.getImgUrl().split(",");
            NoticeDetailImageAdapter imageAdapter = new NoticeDetailImageAdapter(this,Arrays.asList(urls));
            mNoticeImgLV.setAdapter(imageAdapter);
        }

        // Two tab characters are put before the body as a first-line indent.
        mNoticeContent.setText("\t\t" + mNoticeData.getMainBody());

        List<DTONoticeGoodsItem> products = getProduct();
        // getProduct returns an empty list rather than null when there are no items, so the else
        // branch hides the section.
        if (products != null  && products.size() > 0) {
            mNoticeGoodsLayout.setVisibility(View.VISIBLE);
            NoticeDetailGoodsAdapter goodsAdapter = new NoticeDetailGoodsAdapter(this,products);
            mNoticeGoodsLV.setAdapter(goodsAdapter);
        } else {
            mNoticeGoodsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void performDataRequest() {

    }

    /**
     * Goods come first, tagged type 0; these are the notice's own objects, so the tag is set on
     * them directly. Each prescription is then copied into a new item tagged type 1, with "/套"
     * appended to its spec name, so spec "A" shows as "A/套". If mNoticeData is null, the result is
     * empty.
     */
    private List<DTONoticeGoodsItem> getProduct() {
        List<DTONoticeGoodsItem> products = new ArrayList<>();
        if (mNoticeData != null) {
            List<DTONoticeGoodsItem> goods = mNoticeData.getGoodList();
            if (goods != null && goods.size() > 0) {
                for(DTONoticeGoodsItem item :goods) {
                    item.setType(0);
                    products.add(item);
                }
            }

            List<DTONoticePres> presList = mNoticeData.getPrescriptionList();
            if (presList != null && presList.size() > 0) {
                for (DTONoticePres item :presList) {
                    DTONoticeGoodsItem data = new DTONoticeGoodsItem();
                    data.setType(1);
                    data.setGoodsSpeci(item.getPresSpecName()+"/套");
                    data.setGoodsName(item.getPresName());
                    data.setSalePrice(item.getSalePrice());
                    products.add(data);
                }
            }

        }
        return products;
    }
}
