/*
 * Shows member planting-scale rows in CommonListActivity. MemberScaleModule returns the full set
 * at once, and this presenter replaces its stored rows with each result. It converts the rows to
 * CommonBeans and maps a tapped position to that row's condition value.
 */
package com.lannoren.android.module.work.analysis.member.presenter;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.member.module.MemberScaleModule;
import com.lannoren.android.module.work.analysis.member.view.CommonListActivity;
import com.lannoren.android.module.work.analysis.model.CommonBean;
import com.lannoren.android.module.work.analysis.model.MemberScale;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MemberScalePresenter {

    MemberScaleModule memberScaleModule;
    CommonListActivity activity;

    // 会员种植规模列表
    List<MemberScale> memberScales = new ArrayList<>();
    String typeName = "会员总数";

    public MemberScalePresenter(CommonListActivity activity) {
        this.activity = activity;
        memberScaleModule = new MemberScaleModule();
    }

    public void fetchMemberScales(boolean isLoadMore,String storeId,String queryDate) {
        memberScaleModule.fetchMemberScaleData(isLoadMore,storeId,queryDate, new RequestCallback<List<MemberScale>>() {
            @Override
            public void onSuccess(Object tag, List<MemberScale> dto) {
                // Each success replaces the stored rows, whether or not isLoadMore was set.
                memberScales.clear();
                memberScales.addAll(dto);
                activity.commonListAdapter.setCommonBeanList(makeCommonList(memberScales));
                activity.commonListAdapter.setNeedChangeColor(true);
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

    /**
     * The method is public and static, so it uses no presenter state. An amount or area that
     * TextUtil.isValidate rejects is shown as "0" instead.
     */
    public static List<? extends CommonListAdapter.ISimpleModel> makeCommonList(List<MemberScale> dto) {
        List<CommonBean> commonBeans = new ArrayList<>();
        for (int i = 0;i<dto.size();i++) {
            MemberScale member = dto.get(i);
            CommonBean bean = new CommonBean();
            bean.setName(member.getAreaScale());
            bean.setDescContent(TextUtil.getConcatString("会员总数：",TextUtil.isValidate(member.getAmount()) ? member.getAmount() : "0","人"));
            bean.setNeedShowVip(false);
            bean.setNeedShowHeader(false);
            // Unlike the description, the right text adds no unit after the area.
            bean.setRightText(TextUtil.getConcatString("种植总面积：",TextUtil.isValidate(member.getArea()) ? member.getArea(): "0"));
            bean.setVip(false);
            commonBeans.add(bean);
        }
        return commonBeans;
    }

    /**
     * Returns the row's condition value, not the displayed scale name. An empty or null list gives
     * null, and the position must be in range.
     */
    public String geClickPositionMember(int position) {
        if (CollectionUtil.isValidate(memberScales)) {
            return memberScales.get(position).getCondition();
        }
        return null;
    }
}
