/*
 * Read-only row for one deposit-and-bonus rule, with columns for the bonus, the deposit and their
 * total. setRules fills the columns from a rule, each with a "¥" prefix. setAsHeader turns the
 * same layout into the column title row instead. The getters return whatever text is shown, prefix
 * or header label included.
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

public class BenefitItemView extends BaseFrameLayout {

    @BindView(R.id.benefitText)
    TextView benefitText;
    @BindView(R.id.saveText)
    TextView saveText;
    @BindView(R.id.totalText)
    TextView totalText;

    public BenefitItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BenefitItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BenefitItemView(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.benifit_show_item_view;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    /**
     * 获取赠送的金额
     *
     * @return
     */
    public String getBenefitAmount() {
        // Returns the displayed text, not a number. After setRules it starts with "¥", and on a
        // header row it is the label "送".
        return benefitText.getText().toString().trim();
    }

    /**
     * 获取预存的金额
     *
     * @return
     */
    public String getSaveAmount() {
        return saveText.getText().toString().trim();
    }

    /**
     * 获取预存加赠送的金额
     *
     * @return
     */
    public String getTotalAmount() {
        return totalText.getText().toString().trim();
    }


    /**
     * Bolds the three columns, sets them to 16sp and puts in the titles. Only the deposit and
     * total columns get the light gray background.
     */
    public void setAsHeader() {
        TextPaint paint = benefitText.getPaint();
        paint.setFakeBoldText(true);

        paint = saveText.getPaint();
        paint.setFakeBoldText(true);
        paint = totalText.getPaint();
        paint.setFakeBoldText(true);

        benefitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        saveText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        totalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        benefitText.setText("送");
        saveText.setText("存");
        totalText.setText("共");

        saveText.setBackgroundResource(com.lannoren.android.R.color.gray_light);
        totalText.setBackgroundResource(com.lannoren.android.R.color.gray_light);
    }


    /**
     * 绑定数据
     *
     * @param rule
     */
    public void setRules(DTOPrepayRule rule) {
        // A null rule leaves the previous text in place instead of clearing it.
        if (rule != null) {
            benefitText.setText(TextUtil.getConcatString("¥", DoubleUtils.getIntStr(rule.getPresentMoney())));
            saveText.setText(TextUtil.getConcatString("¥", DoubleUtils.getIntStr(rule.getFromValue())));
            // The total is summed from the rule's two values before formatting. For example, a
            // deposit of 100 and a bonus of 20 give a total formatted from 120.
            totalText.setText(TextUtil.getConcatString("¥", DoubleUtils.getIntStr(rule.getFromValue() + rule.getPresentMoney())));
        }
    }
}
