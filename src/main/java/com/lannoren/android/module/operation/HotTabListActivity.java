/*
 * Hosts two tabs, hot goods and hot prescriptions, plus a publish button that opens the matching
 * editor in add mode. onTabChanged keeps isHotGoods in step with the selected tab, and a RESULT_OK
 * from the editor makes the matching list fragment reload.
 */
package com.lannoren.android.module.operation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lannoren.android.core.BaseSimpleTabActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utilities.Navigator;

public class HotTabListActivity extends BaseSimpleTabActivity {

  private static final int REQUEST_ADD_HOT = 1001;
  private static final int REQUEST_ADD_PRES = 1002;

  private HotGoodsListFragment mHotGoodsListFragment;
  private HotPresListFragment mHotPresListFragment;

  /**
   * True while the goods tab is selected; picks the editor and request code the publish button
   * uses.
   */
  private boolean isHotGoods = true;

  @Override protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    super.configNavigationMenu("编辑热卖", 0, "发布");
  }

  @Override public void onNavigationRightClicked() {
    super.onNavigationRightClicked();

    Bundle data = new Bundle();
    // Tells the editor it is creating a new entry, not editing one.
    data.putBoolean("add", true);
    if (isHotGoods) {
      Navigator.getInstance().intentForResult(HotTabListActivity.this, HotGoodsEditingActivity.class,
          data, REQUEST_ADD_HOT);
    } else {
      Navigator.getInstance().intentForResult(HotTabListActivity.this, HotPresEditingActivity.class,
          data, REQUEST_ADD_PRES);
    }
  }

  @Override public String[] getIndicateTitles() {
    return new String[] { "商品", "配方" };
  }

  @Override public Fragment[] getFragments() {
    // Kept in fields so onActivityResult can reach them; that relies on this method having run
    // first.
    mHotGoodsListFragment = new HotGoodsListFragment();
    mHotPresListFragment = new HotPresListFragment();
    return new Fragment[] { mHotGoodsListFragment, mHotPresListFragment };
  }

  @Override protected void onViewInitialized() {
    super.onViewInitialized();

    // Sets the flag for tab 0 at start.
    onTabChanged(0);
  }

  @Override public void onTabChanged(int position) {
    isHotGoods = position == 0;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case REQUEST_ADD_HOT:
          mHotGoodsListFragment.getData();
          break;
        case REQUEST_ADD_PRES:
          mHotPresListFragment.getData();
          break;
      }
    }
  }
}
