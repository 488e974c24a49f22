/*
 * Loads the list of members likely to be lost into the adapter of MayLostMemberListActivity.
 * LostMemberModule tracks the paging. This presenter keeps every row received so far and rebuilds
 * the whole display list from those rows after each page.
 */
package com.lannoren.android.module.work.analysis.member.presenter;

import com.lannoren.android.module.work.analysis.member.module.LostMemberModule;
import com.lannoren.android.module.work.analysis.member.view.MayLostMemberListActivity;
import com.lannoren.android.module.work.analysis.model.CommonBean;
import com.lannoren.android.module.work.analysis.model.Lost2PotentialMember;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LostMemberPresenter {
    LostMemberModule lostMemberModule;
    MayLostMemberListActivity activity;

    /**
     * All rows shown so far. The list is cleared on a fresh load and appended to on load-more.
     */
    List<Lost2PotentialMember> potentialMembers = new ArrayList<>();
    String typeName = "交易额";
    public LostMemberPresenter(MayLostMemberListActivity activity) {
        this.activity = activity;
        lostMemberModule = new LostMemberModule();
    }

    /**
     * 拉取会员即将流失客户
     */
    public void fetchLostMembers(final boolean isLoadMore, String storeId, final String queryDate) {
        lostMemberModule.getLostMembers(isLoadMore, storeId, queryDate, new RequestCallback<List<Lost2PotentialMember>>() {
            @Override
            public void onSuccess(Object tag, List<Lost2PotentialMember> dto) {
                // A refresh replaces the rows and load-more appends to them. After a 10-row page
                // and a 4-row load-more, the adapter gets 14 beans; a refresh then leaves only the
                // new page.
                if (!isLoadMore) {
                    potentialMembers.clear();
                }
                potentialMembers.addAll(dto);
                activity.commonListAdapter.setCommonBeanList(makeCommonList(potentialMembers));
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * 转换成CommonBean实体类
     */
    private List<CommonBean> makeCommonList(List<Lost2PotentialMember> dto) {
        List<CommonBean> commonBeans = new ArrayList<>();
        for (int i = 0;i<dto.size();i++) {
            Lost2PotentialMember member = dto.get(i);
            CommonBean bean = new CommonBean();
            bean.setName(member.getName());
            // The description is the trade amount behind a ¥ sign, formatted through
            // getDoubleFormat with 2.
            bean.setDescContent(TextUtil.getConcatString("¥", TextUtil.getDoubleFormat(Double.valueOf(member.getTradeAmount()), 2)));
            bean.setNeedShowVip(true);
            bean.setNeedShowHeader(false);
            // The right text is set only when the crop is valid. It is built from the crop, a
            // space, then the area followed by its unit.
            if (TextUtil.isValidate(member.getCrop())) {
                bean.setRightText(TextUtil.getConcatString(member.getCrop(), " ", TextUtil.getConcatString(String.valueOf(member.getArea()),member.getUnit())));
            }
            // Only a vip value of exactly 1 marks the member as VIP. Any other value leaves the
            // flag false.
            bean.setVip(member.getVip()==1);
            commonBeans.add(bean);
        }
        return commonBeans;
    }
}
