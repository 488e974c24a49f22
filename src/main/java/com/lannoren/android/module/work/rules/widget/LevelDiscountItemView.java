/*
 * Read-only row for one member-level rule, showing the level with an "L" prefix and the deposit
 * with a "¥" prefix. setRules fills both from a rule. The two deprecated setters fill one column
 * each, in the same format. setAsHeader turns the row into the title row. The getters read the
 * values back from the shown text, so they depend on those prefixes being present.
 */
package com.lannoren.android.module.work.rules.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;
import com.nc.any800.utils.NumberUtils;

public class LevelDiscountItemView extends BaseFrameLayout {

    /**
     * 等级优惠
     */
    @BindView(R.id.discountLevelText)
    TextView discountLevelText;
    /**
     * 等级优惠等级预存的金额
     */
    @BindView(R.id.disCountSaveText)
    TextView disCountSaveText;

    public LevelDiscountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LevelDiscountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelDiscountItemView(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.level_discount_item_view;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    /**
     * 设置等级优惠的等级
     *
     * @param level
     */

    @Deprecated
    public void setdiscountLevel(String level) {
        // Gives the same "L" plus level format that setRules writes.
        discountLevelText.setText(TextUtil.getConcatString("L", level));
    }


    /**
     * 获取等级优惠的等级
     *
     * @return
     */
    public String getLevelDiscount() {
        // Returns the text as shown with its first character, the "L" prefix, removed. Like
        // the edit row, the prefix is stripped.
        String level = "0";
        // Unlike the edit row, the default here is "0" when the label is empty. On a header row
        // the result is the title "会员等级" without its first character, not a level.
        try {
            level = discountLevelText.getText().toString().trim().substring(1);
        } catch (StringIndexOutOfBoundsException e) {
        }

        return level;
    }

    /**
     * 设置等级优惠等级预存的金额
     *
     * @param num
     */
    @Deprecated
    public void setDisCountSave(double num) {
        // Uses the same "¥" plus DoubleUtils.getIntStr format that setRules uses for the deposit.
        disCountSaveText.setText(TextUtil.getConcatString("¥", DoubleUtils.getIntStr(num)));
    }

    /**
     * 获取等级优惠等级预存的金额
     *
     * @return
     */
    public double getDisCountSaveAmount() {
        String disCountSaveText = LevelDiscountItemView.this.disCountSaveText.getText().toString().trim();
        // The shown text, including the "¥" prefix added by setRules, goes to
        // NumberUtils.parseDouble as is.
        return NumberUtils.parseDouble(disCountSaveText);
    }

    /**
     * Bolds both columns, sets them to 16sp and puts in the titles. The level column gets a yellow
     * background and the deposit column a light gray one.
     */
    public void setAsHeader() {
        TextPaint paint = discountLevelText.getPaint();
        paint.setFakeBoldText(true);

        paint = disCountSaveText.getPaint();
        paint.setFakeBoldText(true);

        discountLevelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        disCountSaveText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        discountLevelText.setText("会员等级");
        disCountSaveText.setText("预存");

        discountLevelText.setBackgroundResource(com.lannoren.android.R.color.pie_chart_yellow);
        disCountSaveText.setBackgroundResource(com.lannoren.android.R.color.gray_light);
    }


    /**
     * 绑定数据
     *
     * @param rule
     */
    public void setRules(DTOPrepayRule rule) {
        // A null rule leaves the previous text in place.
        if (rule != null) {
            discountLevelText.setText(TextUtil.getConcatString("L", rule.getLevel()));
            disCountSaveText.setText(TextUtil.getConcatString("¥", DoubleUtils.getIntStr(rule.getFromValue())));
        }
    }
}
