/*
 * Binds the editable item's two extra views onto its fields after the base record bindings, and
 * clears them again on unbind.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.lannoren.ndb.android.R;

public class EditableServiceRecordItem_ViewBinding<T extends EditableServiceRecordItem> extends ServiceRecordItem_ViewBinding<T> {
  @UiThread
  public EditableServiceRecordItem_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // item's layout must contain both views.
    target.mNavigateChooseGoods = Utils.findRequiredViewAsType(source, R.id.navigat_choose_goods, "field 'mNavigateChooseGoods'", LinearLayout.class);
    target.mChooseGoodsLabel = Utils.findRequiredViewAsType(source, R.id.label_choose_goods, "field 'mChooseGoodsLabel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the local stays usable whatever the base class does to
    // this.target.
    T target = this.target;

    super.unbind();

    target.mNavigateChooseGoods = null;
    target.mChooseGoodsLabel = null;
  }
}
