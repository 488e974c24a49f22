/*
 * Connects NoticeDetailActivity's @BindView fields to views found under a source View, using
 * Butter Knife's Utils. The constructor looks up each id and assigns it; a missing view makes the
 * lookup throw. unbind() clears every field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lannoren.android.module.work.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.expandable.AdaptiveListView;
import com.lannoren.ndb.android.R;

public class NoticeDetailActivity_ViewBinding<T extends NoticeDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each string names the field, so a missing view shows up in the thrown message.
    target.mScrollRoot = Utils.findRequiredViewAsType(source, R.id.root_scroll, "field 'mScrollRoot'", ScrollView.class);
    target.mNoticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'mNoticeTitle'", TextView.class);
    target.mNoticePublisher = Utils.findRequiredViewAsType(source, R.id.notice_publisher, "field 'mNoticePublisher'", TextView.class);
    target.mNoticeDate = Utils.findRequiredViewAsType(source, R.id.notice_date, "field 'mNoticeDate'", TextView.class);
    target.mNoticeImgLV = Utils.findRequiredViewAsType(source, R.id.notice_image, "field 'mNoticeImgLV'", AdaptiveListView.class);
    target.mNoticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'mNoticeContent'", TextView.class);
    target.mNoticeGoodsLV = Utils.findRequiredViewAsType(source, R.id.rv_notice_detail_goods, "field 'mNoticeGoodsLV'", AdaptiveListView.class);
    // Bound as a plain View with no type cast, because the layout field is only shown or hidden.
    target.mNoticeGoodsLayout = Utils.findRequiredView(source, R.id.notice_detail_goods_layout, "field 'mNoticeGoodsLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScrollRoot = null;
    target.mNoticeTitle = null;
    target.mNoticePublisher = null;
    target.mNoticeDate = null;
    target.mNoticeImgLV = null;
    target.mNoticeContent = null;
    target.mNoticeGoodsLV = null;
    target.mNoticeGoodsLayout = null;

    // Clearing target marks this binding as unbound for the check above.
    this.target = null;
  }
}
