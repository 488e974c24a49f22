/*
 * Looks up the card's views by resource id, assigns them to a ServiceRecordItem, and clears them
 * again on unbind.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.NineGridImageView;
import com.lannoren.ndb.android.R;

public class ServiceRecordItem_ViewBinding<T extends ServiceRecordItem> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceRecordItem_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type. The three
    // optional ones (relay number, title, content) leave the field null, which matches the
    // @Nullable fields and the null checks in ServiceRecordItem.
    target.nineGridImageView = Utils.findRequiredViewAsType(source, R.id.nine_imageview, "field 'nineGridImageView'", NineGridImageView.class);
    target.mRetailRecord = Utils.findRequiredViewAsType(source, R.id.retail_record, "field 'mRetailRecord'", LinearLayout.class);
    target.mShareRecordLabel = Utils.findRequiredViewAsType(source, R.id.share_record_label, "field 'mShareRecordLabel'", RelativeLayout.class);
    target.share_record = Utils.findRequiredViewAsType(source, R.id.share_record, "field 'share_record'", LinearLayout.class);
    target.mRelayNumber = Utils.findOptionalViewAsType(source, R.id.relay_number, "field 'mRelayNumber'", TextView.class);
    target.mTitleService = Utils.findOptionalViewAsType(source, R.id.title_service, "field 'mTitleService'", EditText.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.service_record_time, "field 'mTimeTextView'", TextView.class);
    target.mContentService = Utils.findOptionalViewAsType(source, R.id.content_service, "field 'mContentService'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the item stops referring to its views after unbinding.
    target.nineGridImageView = null;
    target.mRetailRecord = null;
    target.mShareRecordLabel = null;
    target.share_record = null;
    target.mRelayNumber = null;
    target.mTitleService = null;
    target.mTimeTextView = null;
    target.mContentService = null;

    this.target = null;
  }
}
