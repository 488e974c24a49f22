/*
 * Shows one prescription package with its name, spec, price and goods count, and lets the user
 * change how many packages the client takes. bindData must run first. It stores the
 * DTOPrescription that the add, minus, plus and count handlers read and change in place, and picks
 * whether the add button or the count panel is shown. Each count change updates the label and
 * reports through OnPrespCountChangeListener; minus and plus also report through
 * OnPrescActionListener. While disabled, the handlers do nothing and bindData shows a read-only
 * count.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.picker.EditTextPicker;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.NumberUtils;

public class GoodsPresciptionItemView extends BaseFrameLayout {

  @BindView(R.id.mIcon)
  ImageView mIcon;
  @BindView(R.id.brand_name)
  TextView mBrandName;
  @BindView(R.id.goods_company)
  TextView mGoodsCompany;
  @BindView(R.id.price)
  TextView mGoodsPriceTextView;
  @BindView(R.id.mGoodsCount)
  TextView mGoodsCount;
  @BindView(R.id.add_btn)
  View mCreateButton;
  @BindView(R.id.mCountPanel)
  ViewGroup mCountPanel;
  @BindView(R.id.reduce_img)
  View reduce_img;
  @BindView(R.id.add_img)
  View add_img;
  @BindView(R.id.count)
  TextView mGoodCount;

  /**
   * Handlers write the new count straight into this object, so the caller's DTO holds every
   * change.
   */
  private DTOPrescription prescription;

  private OnPrespCountChangeListener onGoodsCountChangeListener;

  private OnPrescActionListener onPrescActionListener;

  /**
   * 是否可输入弹出框是否可用.
   */
  private boolean isInputDialogEnabled = false;

  public GoodsPresciptionItemView(Context context) {
    super(context);
  }

  public GoodsPresciptionItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GoodsPresciptionItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected int getInflatedLayout() {
    return R.layout.component_item_prescription_choosed;
  }

  @Override
  protected void onInitializeCompleted() {

  }

  public void setOnGoodsCountChangeListener(OnPrespCountChangeListener onGoodsCountChangeListener) {
    this.onGoodsCountChangeListener = onGoodsCountChangeListener;
  }

  public void setOnPrescActionListener(OnPrescActionListener onPrescActionListener) {
    this.onPrescActionListener = onPrescActionListener;
  }

  /**
   * 隐藏箭头显示.
   */
  public void hideArrowImage() {
    mIcon.setVisibility(INVISIBLE);
  }

  /**
   * 是否可输入弹出框是否可用.
   */
  public void setInputDialogEnabled(boolean isInputDialogEnabled) {
    // The flag stays false until set, so by default tapping the count opens no dialog.
    this.isInputDialogEnabled = isInputDialogEnabled;
  }

  /**
   * 是否可用.
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Re-enabling does not bring the add button back; a later bindData sets visibility again from
    // the count.
    if (!enabled) {
      mCreateButton.setVisibility(GONE);
    }
  }

  @OnClick(R.id.add_btn)
  public void onAddButtonClicked() {
    if (isEnabled()) {
      mCountPanel.setVisibility(VISIBLE);
      mCreateButton.setVisibility(GONE);
      // Delegating to the plus handler raises the count, for example from 0 to 1, and fires the
      // same callbacks as a plus tap.
      onPlusButtonClicked();
    }
  }

  @OnClick(R.id.reduce_img)
  public void onMinusButtonClicked() {
    if (isEnabled()) {
      prescription.setClientCount(prescription.getClientCount() - 1);
      mGoodCount.setText(String.valueOf(prescription.getClientCount()));
      // Reaching zero swaps back to the add button, and both listeners are still told the new
      // count, 0.
      if (prescription.getClientCount() == 0) {
        mCountPanel.setVisibility(GONE);
        mCreateButton.setVisibility(VISIBLE);
      }
      if (onPrescActionListener != null) {
        onPrescActionListener.onMinusCountClicked(prescription.getClientCount());
      }
      callbackEvent();
    }
  }

  @OnClick(R.id.add_img)
  public void onPlusButtonClicked() {
    if (isEnabled()) {
      prescription.setClientCount(prescription.getClientCount() + 1);
      mGoodCount.setText(String.valueOf(prescription.getClientCount()));
      if (onPrescActionListener != null) {
        onPrescActionListener.onPlusCountClicked(prescription.getClientCount());
      }
      callbackEvent();
    }
  }

  @OnClick(R.id.mIcon) protected void onArrowClicked() {
    if (onGoodsCountChangeListener != null) {
      // The tag holds the arrow state. "0" expands and becomes "1"; any other value, including no
      // tag, collapses and becomes "0". So the first tap on an untagged arrow collapses.
      if ("0".equals(mIcon.getTag())) {
        mIcon.setTag("1");
        mIcon.setImageResource(R.drawable.arrow_down);
        onGoodsCountChangeListener.onShouldExpand(true);
      } else {
        mIcon.setTag("0");
        mIcon.setImageResource(R.drawable.arrow_up);
        onGoodsCountChangeListener.onShouldExpand(false);
      }
    }
  }

  @OnClick(R.id.count) public void onCountLabelClicked() {
    if (isEnabled() && isInputDialogEnabled) {
      // The dialog starts from the current count and uses a number-only keyboard.
      final EditTextPicker picker = EditTextPicker.newInstance("请输入套餐数量", String.valueOf(prescription.getClientCount()));
      picker.setInputType(InputType.TYPE_CLASS_NUMBER);
      picker.setOnEditTextPickerListener(new EditTextPicker.OnEditTextPickerListener() {
        @Override
        public void onValuePicked(String value) {
         int inputValue = NumberUtils.parseInt(value);
          prescription.setClientCount(inputValue);
          // Unlike the buttons, a typed value neither switches between the panel and the add
          // button nor notifies OnPrescActionListener.
          mGoodCount.setText(String.valueOf(inputValue));
          callbackEvent();
        }
      });
      // The view's context must be a LifeCycleActivity for this cast to succeed.
      picker.show(((LifeCycleActivity)getContext()).getSupportFragmentManager(), null);

    }
  }

  public void bindData(final DTOPrescription prescription) {
    this.prescription = prescription;
    mBrandName.setText(prescription.getPrescriptionName());
    mGoodsCompany.setText(prescription.getPrescriptionSpecName() + "/套");
    // 如果没有优惠就显示处方的原价，否则显示优惠价.
    double price = prescription.getSalePrice() > 0 ? prescription.getSalePrice() : prescription.getPrescriptionPrice();
    // Example: a sale price of 0 with a prescription price of 12.5 shows 12.5; a sale price of 10
    // shows 10 whatever the prescription price.
    mGoodsPriceTextView.setText("¥" + TextUtil.getDoubleFormat(price, false));
    // The placeholder takes the goods type number, so 3 reads "3种商品".
    mGoodsCount.setText(String.format("%s种商品", prescription.getGoodsTypeNumber()));
    int clientCount = prescription.getClientCount();
    // A positive count shows the panel. A zero count switches back to the add button.
    if (clientCount > 0) {
      mGoodCount.setText(String.valueOf(clientCount));
      mCountPanel.setVisibility(VISIBLE);
      mCreateButton.setVisibility(GONE);
    } else {
      mCountPanel.setVisibility(GONE);
      mCreateButton.setVisibility(VISIBLE);
    }
    // A disabled view becomes a read-only display: the panel shows without its buttons, and the
    // count label, for example "x 3", loses its background.
    if(! isEnabled()) {
      mCreateButton.setVisibility(GONE);
      mCountPanel.setVisibility(VISIBLE);
      reduce_img.setVisibility(INVISIBLE);
      add_img.setVisibility(INVISIBLE);
      mGoodCount.setText("x " + String.valueOf(clientCount));
      mGoodCount.setBackgroundDrawable(null);
    }
  }

  private void callbackEvent(){
    if(onGoodsCountChangeListener != null) {
      // Reports the prescription price, not the sale price shown on screen, together with the
      // current client count.
      onGoodsCountChangeListener.onGoodsCountChanged(prescription.getPrescriptionPrice(), prescription.getClientCount());
    }
  }

  public interface OnPrespCountChangeListener {
    void onGoodsCountChanged(double price, int goodCount);

    void onShouldExpand(boolean expandAll);
  }

  public interface OnPrescActionListener {
    void onMinusCountClicked(int count);
    void onPlusCountClicked(int count);
  }
}
