/*
 * Shows one chosen goods entry of a prescription: a nested item view with the goods and its count,
 * plus a collapsible panel for dosage amount, unit, spec and a warning text. bindData fills both
 * parts from a prescription goods object. collectInputPrescriptionGoods writes the edited values
 * back into that same object and returns it. A listener is handed the spec label when it is
 * tapped, and disableEditMode turns the whole group read-only.
 */
package com.nc.any800.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.bean.ext.DTOPrescription;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.filter.CashierInputFilter;
import com.lannoren.ndb.android.R;

/**
 * 选中的商品选项卡
 *
 */
public class GoodsChosenGroupView extends BaseFrameLayout {

    /**
     * Receives the spec label itself; whatever text that label holds when goods are collected
     * becomes the goods' spec.
     */
    public interface OnGoodsSpecChooseListener {
        void onGoodsSpecClicked(TextView mDosageSpec);
    }

    @BindView(R.id.mGoodsItemView)
    GoodsChosenItemView mGoodsItemView;


    @BindView(R.id.mGoodsExtraGroup)
    LinearLayout mGoodsExtraGroup;

    @BindView(R.id.mDosage)
    EditText mDosage;

    @BindView(R.id.mDosageUnit)
    TextView mDosageUnit;


    @BindView(R.id.mDosageSpec)
    TextView mDosageSpec;

    @BindView(R.id.mDosageWarning)
    EditText mDosageWarning;

    OnGoodsSpecChooseListener onGoodsSpecChooseListener;

    public GoodsChosenGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GoodsChosenGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsChosenGroupView(Context ctx) {
        super(ctx);
        init();
    }

    /**
     * Dereferences mDosage straight after the superclass constructor, so the bound views must
     * exist by then; the filter restricts what can be typed as the dosage.
     */
    private void init() {
        mDosage.setFilters(new InputFilter[]{new CashierInputFilter()});
    }

    public void setOnGoodsSpecChooseListener(OnGoodsSpecChooseListener onGoodsSpecChooseListener) {
        this.onGoodsSpecChooseListener = onGoodsSpecChooseListener;
    }

    public void bindData(DTOPrescription.DTOPrescriptionGoods goods, GoodsChosenItemView.OnChosenCountChangeListener onGoodsCountChangeListener) {

        mGoodsItemView.bindData(goods);
        mGoodsItemView.setOnGoodsCountChangeListener(onGoodsCountChangeListener);
        String goodsUseSpec = goods.getGoodsUseSpc();
        // A missing or invalid spec falls back to a fixed default text.
        if (!TextUtil.isValidate(goodsUseSpec)) {
            goodsUseSpec = "40斤水";
        }
        mDosageSpec.setText(goodsUseSpec);
        // A stored dosage of zero is replaced by a value derived from the goods spec.
        if (TextUtil.compareToZero(goods.getGoodsUseNumber()) != 0) {
            mDosage.setText(String.valueOf(goods.getGoodsUseNumber()));
        } else {
            mDosage.setText(String.valueOf(goods.parserGoodsSpecUsage()));
        }
        mDosageUnit.setText(" " + goods.getGoodsUseUnit() + " / ");
        mDosageWarning.setText(goods.getGoodsUseForbidden());
    }

    public DTOPrescription.DTOPrescriptionGoods collectInputPrescriptionGoods() {

        // This is the object given to bindData, so its fields are updated in place rather than
        // copied.
        DTOPrescription.DTOPrescriptionGoods goods = mGoodsItemView.getDTOGoods();
        // The count chosen in the item view becomes the goods number.
        goods.setGoodsNumber(goods.getClientCount());
        goods.setGoodsUseNumber(TextUtil.parseDoubleFromString(mDosage.getText().toString().trim()));

        goods.setGoodsUseSpc(mDosageSpec.getText().toString());

        goods.setGoodsUseForbidden(mDosageWarning.getText().toString());
        return goods;
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.component_goods_choosed_group;
    }

    @Override
    protected void onInitializeCompleted() {
    }

    @OnClick(R.id.mUsePanel)
    public void onSelectGroupCliced() {
        // Tapping the use panel toggles the extra group, expanding it when hidden and collapsing
        // it when shown.
        if (mGoodsExtraGroup.getVisibility() != View.VISIBLE) {
            ExpandAnimation.expand(mGoodsExtraGroup);
        } else {
            ExpandAnimation.collapse(mGoodsExtraGroup, null);
        }
    }

    @OnClick(R.id.mDosageSpec)
    public void onSelectSpec() {
        // Spec taps are ignored while the group is disabled or no listener is set.
        if (isEnabled() && onGoodsSpecChooseListener != null)
            onGoodsSpecChooseListener.onGoodsSpecClicked(mDosageSpec);
    }

    public void disableEditMode() {
        setEnabled(false);
        // Disabling the item view also hides its add button through its setEnabled override.
        mGoodsItemView.setEnabled(false);
        disabeEdit(mDosage, false);
        disabeEdit(mDosageWarning, false);
    }

    /**
     * 设置禁用editText编辑状态
     *
     * @param edit
     * @param enable
     */
    public static void disabeEdit(EditText edit, boolean enable) {
        edit.setEnabled(enable);
        edit.setFocusable(enable);
        edit.setFocusableInTouchMode(enable);
        edit.setEnabled(enable);
        edit.setCursorVisible(enable);
        edit.setHint(null);
    }
}
