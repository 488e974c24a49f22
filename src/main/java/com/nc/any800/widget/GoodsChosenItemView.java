/*
 * Shows one selected goods line with name, brand, spec, price and a count that the user can raise,
 * lower or type in. bindData stores the goods object. Plus, minus and typed changes write the new
 * count into that object, update the label and tell the registered listener. Lowering the count to
 * zero swaps the count panel for an add button; pressing that button reveals the panel and adds
 * one. A disabled view shows the count as a read-only "x n" label.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.picker.EditTextPicker;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.NumberUtils;

/**
 * 已选购的商品的清单
 */
public class GoodsChosenItemView extends BaseFrameLayout {

    @BindView(R.id.goods_name)
    TextView mGoodsName;

    @BindView(R.id.goods_brand)
    TextView mGoodsBrand;

    @BindView(R.id.goods_specification)
    TextView mGoodsSpec;

    @BindView(R.id.price)
    TextView mGoodsPriceTextView;

    @BindView(R.id.count)
    TextView mGoodCount;

    @BindView(R.id.mCountPanel)
    ViewGroup mCountPanel;

    @BindView(R.id.add_btn)
    View mCreateButton;

    @BindView(R.id.reduce_img)
    View reduce_img;

    @BindView(R.id.add_img)
    View add_img;

    private DTOPrescription.DTOPrescriptionGoods mDTOGoods;

    private OnChosenCountChangeListener onGoodsCountChangeListener;

    /**
     * 是否允许调出输入框手动输入商品数量
     */
    private boolean isInputDialogEnabled;

    /**
     * Called after plus, minus or typed input with the goods' new count; clear does not call it.
     */
    public interface OnChosenCountChangeListener {

        void onGoodsCountChanged(int goodsCount);
    }

    public GoodsChosenItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GoodsChosenItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsChosenItemView(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.component_item_goods_choosed;
    }

    @Override
    protected void onInitializeCompleted() {
    }

    public void setInputDialogEnabled(boolean isInputDialogEnabled) {
        this.isInputDialogEnabled = isInputDialogEnabled;
    }

    public void setOnGoodsCountChangeListener(
            OnChosenCountChangeListener onGoodsCountChangeListener) {
        this.onGoodsCountChangeListener = onGoodsCountChangeListener;
    }

    /**
     * Must be called before any count method, since they all read the stored goods.
     */
    public void bindData(DTOPrescription.DTOPrescriptionGoods goods) {

        mDTOGoods = goods;
        mGoodsBrand.setText(goods.getGoodsBrand());
        int pid = GoodsClassifyManager.getInstance().getPidByCategory(goods.getGoodsCategory());
        // The name suffix depends on the category's parent id: for 1 with positive content it
        // appends the formatted content and unit; for 2 with any nonzero nutrient it appends them
        // joined by underscores, e.g. 15, 15, 15 gives "name 15_15_15".
        if (pid == 1 && TextUtil.compareToZero(goods.getContent()) > 0) {
            mGoodsName.setText(goods.getGoodsName() + " " + TextUtil.getDoubleFormat(Double.valueOf(goods.getContent()))
                    + goods.getContentUnit());
        } else if (pid == 2 && (goods.getNitrogen() != 0 || goods.getPhosphorus() != 0 || goods.getPotassium() != 0)) {
            mGoodsName.setText(goods.getGoodsName() + " " + goods.getNitrogen() + "_" + goods.getPhosphorus() + "_" + goods.getPotassium());

        } else {
            mGoodsName.setText(goods.getGoodsName());
        }

        mGoodsSpec.setText(goods.getGoodsSpec());
        mGoodsPriceTextView.setText("¥" + TextUtil.getDoubleFormat(Double.valueOf(goods
                .getGoodsOutputSale()), false));
        int goodsNumber = goods.getClientCount();
        // A count of zero leaves panel and button visibility as they already are.
        if (goodsNumber > 0) {
            mGoodCount.setText(String.valueOf(goodsNumber));
            mCountPanel.setVisibility(View.VISIBLE);
            mCreateButton.setVisibility(View.GONE);
        }
        // Read-only mode: the plus and minus icons are INVISIBLE rather than GONE, so they keep
        // their space, and the count reads e.g. "x 3".
        if (!isEnabled()) {
            mCreateButton.setVisibility(View.GONE);

            mCountPanel.setVisibility(View.VISIBLE);
            reduce_img.setVisibility(View.INVISIBLE);
            add_img.setVisibility(View.INVISIBLE);
            mGoodCount.setText("x " + String.valueOf(goodsNumber));
            this.mGoodCount.setBackgroundDrawable(null);

        }
    }

    /**
     * 获取绑定的商品.
     *
     * @return
     */
    public DTOPrescription.DTOPrescriptionGoods getDTOGoods() {
        return mDTOGoods;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only disabling hides the add button; enabling again does not show it.
        if (!enabled) {
            mCreateButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.add_btn)
    void onAddButtonClicked() {
        // The panel is revealed first, then the shared plus path adds one, e.g. count 0 becomes 1
        // and the listener is told.
        if (isEnabled()) {
            mCountPanel.setVisibility(View.VISIBLE);
            mCreateButton.setVisibility(View.GONE);
            // 默认+1
            onPlusButtonClicked();
        }
    }

    @OnClick(R.id.reduce_img)
    public void onMinusButtonClicked() {
        if (isEnabled()) {

            onNotifyMinus(1);
        }
    }

    @OnClick(R.id.add_img)
    public void onPlusButtonClicked() {
        if (isEnabled()) {
            onNotifyPlus(1);
        }
    }

    @OnClick(R.id.count)
    public void onCountLabelClicked() {
        // Both the enabled state and the input flag are required, and the context is cast to
        // AppCompatActivity to reach its fragment manager.
        if (isEnabled() && isInputDialogEnabled) {
            EditTextPicker picker = EditTextPicker.newInstance("请输入商品数量", String.valueOf(mDTOGoods.getClientCount()));
            picker.setInputType(InputType.TYPE_CLASS_NUMBER);
            picker.setOnEditTextPickerListener(new EditTextPicker.OnEditTextPickerListener() {
                @Override
                public void onValuePicked(String value) {
                    // The parsed value is written straight to the goods and label before the
                    // listener is told; panel visibility is left as it is.
                    int inputValue = NumberUtils.parseInt(value);
                    mDTOGoods.setClientCount(inputValue);
                    mGoodCount.setText(String.valueOf(inputValue));
                    callbackEvent();
                }
            });

            picker.show(((AppCompatActivity) getContext())
                    .getSupportFragmentManager(), null);
        }
    }

    private void callbackEvent() {
        if (onGoodsCountChangeListener != null) {
            onGoodsCountChangeListener.onGoodsCountChanged(mDTOGoods.getClientCount());
        }
    }

    /**
     * 购物车减数量操作.
     *
     * @param goodNumberPerPrescp 减少的数量.
     */
    public void onNotifyMinus(int goodNumberPerPrescp) {

        // The count is clamped at zero, e.g. 3 minus 5 gives 0; reaching zero swaps the count
        // panel for the add button.
        int goodsNumber = mDTOGoods.getClientCount() - goodNumberPerPrescp;
        if (goodsNumber <= 0) {
            goodsNumber = 0;
        }
        mDTOGoods.setClientCount(goodsNumber);
        mGoodCount.setText(String.valueOf(goodsNumber));
        if (mDTOGoods.getClientCount() <= 0) {

            mCountPanel.setVisibility(View.GONE);
            mCreateButton.setVisibility(View.VISIBLE);
        }
        callbackEvent();
    }

    /**
     * 购物车加数量操作.
     *
     * @param goodNumberPerPrescp 增加的数量.
     */
    public void onNotifyPlus(int goodNumberPerPrescp) {
        // No upper bound and no enabled check here; onPlusButtonClicked checks the enabled state
        // before calling it.
        int goodsNumber = mDTOGoods.getClientCount() + goodNumberPerPrescp;
        mDTOGoods.setClientCount(goodsNumber);

        mGoodCount.setText(String.valueOf(goodsNumber));
        callbackEvent();
    }

    /**
     * 清除已选择的商品数量.
     */
    public void clear() {

        // Resets count and label only, without notifying the listener or changing panel
        // visibility.
        mDTOGoods.setClientCount(0);
        mGoodCount.setText(String.valueOf(0));
    }

    public void setAddBtnClickEnable(boolean isClickable) {
        // Affects only whether the add button reacts to taps, not whether it is visible.
        mCreateButton.setClickable(isClickable);
    }


}
