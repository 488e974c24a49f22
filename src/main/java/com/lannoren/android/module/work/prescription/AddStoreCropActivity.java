/*
 * Reuses the add-my-crops screen with its own layout, and turns crop editing off in its fragment.
 */
package com.lannoren.android.module.work.prescription;

import com.lannoren.library.member.view.AddMyCropsActivity;
import com.lannoren.ndb.android.R;

public class AddStoreCropActivity  extends AddMyCropsActivity{

  @Override
  protected int inflateContentView() {
    return R.layout.activity_add_staore_crops;
  }

  @Override
  protected void setDontNeedEditCrop() {
    myCropFragment.setDontNeedEditCrop(true);
  }
}
