/*
 * Shows member planting-crop rows in CommonListActivity. MemberCropModule pages the data, and this
 * presenter keeps every row received. After each page it rebuilds the CommonBeans from the whole
 * list, and it maps a tapped position back to a crop name.
 */
package com.lannoren.android.module.work.analysis.member.presenter;

import com.lannoren.android.module.work.analysis.member.module.MemberCropModule;
import com.lannoren.android.module.work.analysis.member.view.CommonListActivity;
import com.lannoren.android.module.work.analysis.model.CommonBean;
import com.lannoren.android.module.work.analysis.model.MemberCrop;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MemberCropPresenter {
    MemberCropModule memberCropModule;
    CommonListActivity activity;

    // 会员种植种类列表
    List<MemberCrop> memberCrops = new ArrayList<>();
    String typeName = "会员总数";

    public MemberCropPresenter(CommonListActivity activity) {
        this.activity = activity;
        memberCropModule = new MemberCropModule();
    }

    public void fetchMemberCrops(final boolean isLoadMore,String storeId,String queryDate) {
        memberCropModule.fetchMemberCropData(isLoadMore,storeId,queryDate, new RequestCallback<List<MemberCrop>>() {
            @Override
            public void onSuccess(Object tag, List<MemberCrop> dto) {
                // A fresh load discards earlier rows while load-more keeps them, so two pages of
                // 10 give 20 beans.
                if (!isLoadMore) {
                    memberCrops.clear();
                }
                memberCrops.addAll(dto);
                activity.commonListAdapter.setCommonBeanList(makeCommonList(memberCrops));
                activity.commonListAdapter.setNeedChangeColor(true);
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

    /**
     * Builds one bean per crop in list order, with the VIP and header displays turned off.
     */
    private List<CommonBean> makeCommonList(List<MemberCrop> dto) {
        List<CommonBean> commonBeans = new ArrayList<>();
        for (int i = 0;i<dto.size();i++) {
            MemberCrop member = dto.get(i);
            CommonBean bean = new CommonBean();
            bean.setName(member.getCropName());
            // Each bean shows the member count as its description and the total planted area with
            // its unit as its right text.
            bean.setDescContent(TextUtil.getConcatString("会员总数：",member.getAmount(),"人"));
            bean.setNeedShowVip(false);
            bean.setNeedShowHeader(false);
            bean.setRightText(TextUtil.getConcatString("种植总面积：",String.valueOf(member.getArea()),member.getAreaUnit()));
            bean.setVip(false);
            commonBeans.add(bean);
        }
        return commonBeans;
    }

    public String getClickPositionMember(int position) {
        // Indexes memberCrops directly. This works because makeCommonList keeps the same order as
        // the adapter list. An empty or null list gives null.
        if (CollectionUtil.isValidate(memberCrops)) {
            return memberCrops.get(position).getCropName();
        }
        return null;
    }
}
