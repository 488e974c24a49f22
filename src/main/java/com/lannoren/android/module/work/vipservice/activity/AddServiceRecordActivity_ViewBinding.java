/*
 * ButterKnife binding that fills the seven annotated view fields of AddServiceRecordActivity from
 * the layout when it is constructed, and sets them back to null in unbind.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannoren.android.widget.SelectMutiImage.view.NoScrollGridView;
import com.lannoren.ndb.android.R;

public class AddServiceRecordActivity_ViewBinding<T extends AddServiceRecordActivity>
    implements Unbinder {
  protected T target;

  /**
   * Each lookup is by id and requires a view of the given type; if one is missing or has the wrong
   * type, it fails with an exception that names the field.
   */
  @UiThread public AddServiceRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.noScrollGridView =
        Utils.findRequiredViewAsType(source, R.id.noScrollgridview,
            "field 'noScrollGridView'", NoScrollGridView.class);
    target.mSaveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_service, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_service, "field 'mContentView'", TextView.class);
    target.mNavigatorChooseGoodsLabel =
        Utils.findRequiredViewAsType(source, R.id.navigat_choose_goods,
            "field 'mNavigatorChooseGoodsLabel'", LinearLayout.class);
    target.mAddImagesLabel =
        Utils.findRequiredViewAsType(source, R.id.add_images, "field 'mAddImagesLabel'", LinearLayout.class);
    target.mRetailRecord =
        Utils.findRequiredViewAsType(source, R.id.retail_record, "field 'mRetailRecord'", LinearLayout.class);
  }

  /**
   * Can run only once: the target is cleared at the end, so a second call throws
   * IllegalStateException.
   */
  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noScrollGridView = null;
    target.mSaveBtn = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mNavigatorChooseGoodsLabel = null;
    target.mAddImagesLabel = null;
    target.mRetailRecord = null;

    this.target = null;
  }
}
