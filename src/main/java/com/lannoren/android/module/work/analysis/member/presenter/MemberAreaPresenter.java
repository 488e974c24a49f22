/*
 * Shows member planting-area rows in CommonListActivity. MemberAreaModule pages the data, and this
 * presenter keeps the rows and turns them into CommonBeans with the no-address entry first. A
 * tapped position is mapped back to an area name read from the adapter's list.
 */
package com.lannoren.android.module.work.analysis.member.presenter;

import com.lannoren.android.module.work.analysis.adapter.CommonListAdapter;
import com.lannoren.android.module.work.analysis.member.module.MemberAreaModule;
import com.lannoren.android.module.work.analysis.member.view.CommonListActivity;
import com.lannoren.android.module.work.analysis.model.CommonBean;
import com.lannoren.android.module.work.analysis.model.MemberArea;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Deprecated
public class MemberAreaPresenter {
    MemberAreaModule memberAreaModule;
    CommonListActivity activity;

    // 会员种植地区列表
    List<MemberArea> memberAreas = new ArrayList<>();
    String typeName = "会员总数";

    public MemberAreaPresenter(CommonListActivity activity) {
        this.activity = activity;
        memberAreaModule = new MemberAreaModule();
    }

    public void fetchMemberAreas(final boolean isLoadMore,String storeId,String queryDate) {
        memberAreaModule.fetchMemberAreaData(isLoadMore,storeId,queryDate ,new RequestCallback<List<MemberArea>>() {
            @Override
            public void onSuccess(Object tag, List<MemberArea> dto) {
                // A refresh clears earlier rows and load-more appends. Either way, the whole kept
                // list is rebuilt and sorted again each time.
                if (!isLoadMore) {
                    memberAreas.clear();
                }
                memberAreas.addAll(dto);
                activity.commonListAdapter.setCommonBeanList(makeCommonList(memberAreas));
                // 设置有数值的情况下，改变字体颜色和RightText文本背景
                activity.commonListAdapter.setNeedChangeColor(true);
            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }
        });
    }

    /**
     * 根据服务器端数据，封装 Common列表数据结构实体
     */
    private List<CommonBean> makeCommonList(List<MemberArea> dto) {
        List<CommonBean> commonBeans = new ArrayList<>();
        for (int i = 0;i<dto.size();i++) {
            MemberArea member = dto.get(i);
            CommonBean bean = new CommonBean();
            bean.setDescContent(TextUtil.getConcatString("会员总数：",member.getMemberCount(),"人"));
            bean.setNeedShowVip(false);
            bean.setNeedShowHeader(false);
            bean.setRightText(TextUtil.getConcatString("种植总面积：",String.valueOf(member.getPlantArea()),member.getAreaUnit()));
            bean.setVip(false);
            // A missing area name gets the "无地址" placeholder so that it can be sorted to the front
            // and recognised on click.
            bean.setName(TextUtil.isValidate(member.getAreaName()) ? member.getAreaName() :  "无地址");
            commonBeans.add(bean);
        }
        // 将“无地址”项排在最前
        Collections.sort(commonBeans,new Comparator<CommonBean>(){
            @Override
            public int compare(CommonBean o1, CommonBean o2) {
                // Collections.sort is stable, so only placeholder rows move. For example, [A, 无地址,
                // B] becomes [无地址, A, B], and A stays before B.
                boolean noAddress1 = "无地址".equalsIgnoreCase(o1.getName());
                boolean noAddress2 = "无地址".equalsIgnoreCase(o2.getName());
                // When both flags are equal, the rows keep their relative order. Otherwise the
                // placeholder side ranks lower, so it comes first.
                if (noAddress1 == noAddress2) {
                    return 0;
                }
                return noAddress1 ? -1 : 1;
            }
        });
        return commonBeans;
    }

    /**
     * 获取ListView Item 点击位置处的省市 数据。
     */
    public String getClickPositionMember(int position) {
        // Reads the adapter's sorted list rather than memberAreas, because their orders differ
        // once the placeholder row moves to the front.
        List<? extends CommonListAdapter.ISimpleModel> commonBeanList = activity.commonListAdapter.getCommonBeanList();
        if (CollectionUtil.isValidate(commonBeanList)) {
            String name = commonBeanList.get(position).getName();
            // The placeholder maps to an empty string, and an empty or null list gives null. The
            // position must be inside the list.
            if ("无地址".equals(name)) {
                return "";
            }
            return name;
        }
        return null;
    }
}
