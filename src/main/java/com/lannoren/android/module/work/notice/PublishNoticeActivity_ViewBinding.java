/*
 * Wires the activity's bound fields and click methods to its layout: the constructor finds each
 * required view in source, casts it to the field's type and stores it on target, and gives the
 * publish button, the member picker row and the goods row DebouncingOnClickListener wrappers that
 * call publishNotice, addVipMember and addNoticeGoods. The three clickable views are kept so that
 * unbind can detach their listeners.
 */
package com.lannoren.android.module.work.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class PublishNoticeActivity_ViewBinding<T extends PublishNoticeActivity> implements Unbinder {
    protected T target;

    private View publishBtnView;
    private View addVipMemberView;
    private View addNoticeGoodsView;

    @UiThread
    public PublishNoticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the field and method in the error thrown if this id is
        // absent from the layout.
        View view = Utils.findRequiredView(source, R.id.btn_publish, "field 'mPublishBtn' and method 'publishNotice'");
        target.mPublishBtn = Utils.castView(view, R.id.btn_publish, "field 'mPublishBtn'", TextView.class);
        publishBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishNotice();
            }
        });
        target.mNoticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'mNoticeTitle'", EditText.class);
        target.mNoticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'mNoticeContent'", EditText.class);
        target.mNoticeImgRV = Utils.findRequiredViewAsType(source, R.id.rv_notice_img, "field 'mNoticeImgRV'", RecyclerView.class);
        target.mNoticeGoodsRV = Utils.findRequiredViewAsType(source, R.id.rv_notice_goods, "field 'mNoticeGoodsRV'", RecyclerView.class);
        // Kept as a plain View because the activity only toggles its visibility.
        target.mNoticeGoodsLayout = Utils.findRequiredView(source, R.id.rv_notice_goods_layout, "field 'mNoticeGoodsLayout'");
        target.mSelectedMemberNumber = Utils.findRequiredViewAsType(source, R.id.selected_member_number, "field 'mSelectedMemberNumber'", TextView.class);

        view = Utils.findRequiredView(source, R.id.add_vip_member, "method 'addVipMember'");
        addVipMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addVipMember();
            }
        });

        view = Utils.findRequiredView(source, R.id.notice_goods_layout, "method 'addNoticeGoods'");
        addNoticeGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNoticeGoods();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding is one-shot: the first call nulls target at the end, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPublishBtn = null;
        target.mNoticeTitle = null;
        target.mNoticeContent = null;
        target.mNoticeImgRV = null;
        target.mNoticeGoodsRV = null;
        target.mNoticeGoodsLayout = null;
        target.mSelectedMemberNumber = null;

        // Listeners are removed and the view references dropped so no binding keeps the activity
        // reachable after unbind.
        publishBtnView.setOnClickListener(null);
        publishBtnView = null;
        addVipMemberView.setOnClickListener(null);
        addVipMemberView = null;
        addNoticeGoodsView.setOnClickListener(null);
        addNoticeGoodsView = null;

        this.target = null;
    }
}
