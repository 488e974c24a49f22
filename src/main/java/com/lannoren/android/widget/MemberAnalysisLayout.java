/*
 * Shows one member statistic row: a count, a type label and an icon chosen from the label's text.
 * The three views are bound by id from the inflated member analysis layout, so bindData may only
 * be called after binding has filled them.
 */
package com.lannoren.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.ndb.android.R;

public class MemberAnalysisLayout extends BaseFrameLayout {

    /**
     * Fields are package-visible so the matching binding class can assign them directly.
     */
    @BindView(R.id.memberCountText)
    TextView memberCountText;
    @BindView(R.id.memberTypeText)
    TextView memberTypeText;
    @BindView(R.id.headImage)
    ImageView headImage;

    public MemberAnalysisLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MemberAnalysisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberAnalysisLayout(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.member_analysis_layout;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    public void bindData(String memberCount,String memberType){
        memberCountText.setText(memberCount);
        memberTypeText.setText(memberType);
        // Any label containing the marker text gets the loss icon and every other label gets the
        // potential icon; a null memberType throws NullPointerException here, after the texts are
        // already set.
        if(memberType.contains("可能流失")){
            headImage.setImageResource(R.drawable.memberanalysis_icon_loss);
        }else {
            headImage.setImageResource(R.drawable.memberanalysis_icon_potential);
        }
    }

}
