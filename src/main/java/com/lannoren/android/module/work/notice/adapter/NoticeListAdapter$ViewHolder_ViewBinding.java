/*
 * Connects NoticeListAdapter's ViewHolder fields to the views of an inflated notice row: time,
 * title, content, image, send status, the wrapping container and the detail view. Each lookup
 * fails with an error naming the field if the id is missing or the view has the wrong type. unbind
 * nulls the same seven fields and then the target, so it may be called only once.
 */
package com.lannoren.android.module.work.notice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class NoticeListAdapter$ViewHolder_ViewBinding<T extends NoticeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NoticeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    target.noticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'noticeContent'", TextView.class);
    target.noticeImage = Utils.findRequiredViewAsType(source, R.id.notice_image, "field 'noticeImage'", ImageView.class);
    target.noticeStatus = Utils.findRequiredViewAsType(source, R.id.notice_send_status, "field 'noticeStatus'", TextView.class);
    // The wrapper and detail views are looked up as plain Views because the adapter only attaches
    // listeners to them.
    target.wrapView = Utils.findRequiredView(source, R.id.warp, "field 'wrapView'");
    target.detail = Utils.findRequiredView(source, R.id.view_detail, "field 'detail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noticeTime = null;
    target.noticeTitle = null;
    target.noticeContent = null;
    target.noticeImage = null;
    target.noticeStatus = null;
    target.wrapView = null;
    target.detail = null;

    this.target = null;
  }
}
