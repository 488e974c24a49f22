/*
 * A frame view that holds an add button and a container of SpecialLayout rows. Each button tap
 * appends a row numbered from 2 upward. Deleting a row removes it and renumbers the rest, and the
 * button's visibility follows the row count. Row requests for a standard choice, date picking and
 * images are passed on to an outer MoreSpeciCallback. The row that last asked for images is
 * remembered so addImageUri can deliver to it, and getMoreSpeciList reads one CbdSpecial from each
 * row in child order.
 */
package com.lannoren.library.goods;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.dto.CbdSpecial;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.library.prepayment.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialContainer extends BaseFrameLayout {

  LinearLayout addSpecialBtn;
  LinearLayout specialContainerLayout;
  private SpecialLayout mAddImageSpeciLayout;

  private MoreSpeciCallback mMoreSpeciCallback;

  public SpecialContainer(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public SpecialContainer(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public SpecialContainer(final Context context) {
    super(context);
  }

  @Override protected int getInflatedLayout() {
    return R.layout.layout_special_container;
  }

  @Override protected void onInitializeCompleted() {
    addSpecialBtn = (LinearLayout) findViewById(R.id.addSpecialBtn);
    specialContainerLayout = (LinearLayout) findViewById(R.id.specialContainerLayout);

    addSpecialBtn.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        addSpecial();
      }
    });
  }

  /**
   * 添加特殊用法
   */
  protected void addSpecial(){
    // Numbering starts at 2: no rows gives the new row index 2, and two rows give 4.
    int specialCount = 2;
    int count = specialContainerLayout.getChildCount();
    if(count != 0){
      for (int i = 0; i < count; i++){
        View view = specialContainerLayout.getChildAt(i);
        if(view instanceof SpecialLayout){
          specialCount++;
        }
      }
    }
    // With three rows already present, the new row gets index 5 and the button hides, so taps add
    // at most four rows.
    if(specialCount >=5) {
      addSpecialBtn.setVisibility(View.GONE);
    }

    final SpecialLayout specialLayout = new SpecialLayout(getContext());
    specialLayout.setIndex(specialCount);
    specialLayout.setOnSpecialCallback(new SpecialLayout.OnSpecialCallback() {
      @Override public void onDelete() {
        // Renumber after removal so the remaining rows stay consecutive from 2.
        specialContainerLayout.removeView(specialLayout);
        updateSpeciIndex();
      }

      @Override
      public void showStandard(TextView view, String[] strings) {
        if(mMoreSpeciCallback != null){
          mMoreSpeciCallback.showStandard(view,strings);
        }
      }

      @Override public void showDataPicker(SpecialLayout special,HnTextView textView, HnTextView textView2, boolean isProduction) {
        if(mMoreSpeciCallback != null){
          mMoreSpeciCallback.showDataPicker(special,textView, textView2,isProduction);
        }
      }

      @Override public void addGoodsImage(SpecialLayout special,List<String> imgPaths) {
        if(mMoreSpeciCallback != null){
          // Stored only when a callback exists, so addImageUri sends a later image to the row that
          // asked.
          mAddImageSpeciLayout = special;
          mMoreSpeciCallback.addGoodsImage(special,imgPaths);
        }
      }
    });
    specialContainerLayout.addView(specialLayout);

  }

  /**
   * addSpecial and updateSpeciIndex set the visibility again on later changes.
   */
  public void setAddSpecialBtnVisibility(int visibility){
    addSpecialBtn.setVisibility(visibility);
  }

  public void addImageUri(Uri uri){
    // Does nothing until a row has requested images.
    if(mAddImageSpeciLayout != null){
      mAddImageSpeciLayout.addImageUri(uri);
    }
  }

  private void updateSpeciIndex(){
    int specialCount = 0;
    int count = specialContainerLayout.getChildCount();
    for (int i = 0; i < count; i++){
      View view = specialContainerLayout.getChildAt(i);
      if(view instanceof SpecialLayout){
        specialCount++;
          SpecialLayout special = (SpecialLayout) view;
          // The index comes from the child position, so it matches addSpecial's numbering while
          // every child is a SpecialLayout.
          special.setIndex(i+2);
      }
    }
    // Deleting one of four rows leaves three, so the button shows again.
    if(specialCount >3) {
      addSpecialBtn.setVisibility(View.GONE);
    }else {
      addSpecialBtn.setVisibility(View.VISIBLE);
    }
  }

  //*********************************对外暴露的接口************************************//
  public List<CbdSpecial> getMoreSpeciList(){
    // Empty when there are no rows.
    List<CbdSpecial> list = new ArrayList<>();
    int count = specialContainerLayout.getChildCount();
    if(count != 0){
      for (int i = 0; i < count; i++){
        View view = specialContainerLayout.getChildAt(i);
        if(view instanceof SpecialLayout){
          SpecialLayout special = (SpecialLayout) view;
          CbdSpecial cbdSpecial = special.getSpecial();
          list.add(cbdSpecial);
        }
      }
    }
    return list;
  }

  public void setMoreSpeciCallback(MoreSpeciCallback moreSpeciCallback){
    this.mMoreSpeciCallback = moreSpeciCallback;
  }

  /**
   * Receives the row requests that the container cannot handle itself; each is skipped while no
   * callback is set.
   */
  public interface MoreSpeciCallback
  {
    void showStandard(TextView view, String[] strings);
    void showDataPicker(SpecialLayout special,HnTextView productionDateTxt,HnTextView limitDateTxt,boolean isProduction);
    void addGoodsImage(SpecialLayout special,List<String> imgPaths);
  }

}
