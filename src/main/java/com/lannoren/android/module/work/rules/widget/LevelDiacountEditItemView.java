/*
 * Editable row for one member-level rule: a label such as "L2" naming the level, and a field for
 * the deposit that level requires. setDiscount binds the row to a rule, which may be null for a
 * new row, plus a store id and the row position. commitRuls checks the deposit and the level, then
 * sends the rule id, store id, deposit text and level text through LevelDiscountMoudle. The level
 * is read back from the label by removing its first character, so the label format set in
 * setDiscount must keep that prefix.
 */
package com.lannoren.android.module.work.rules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.module.work.rules.moudle.LevelDiscountMoudle;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.InputChecker;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;

/**
 * 按等级优惠规则
 */
public class LevelDiacountEditItemView extends BaseFrameLayout {

    /**
     * 等级
     */
    @BindView(R.id.levelText)
    TextView levelText;

    /**
     * 预存金额
     */
    @BindView(R.id.discountEdit)
    EditText discountEdit;

    /**
     * Null means the row has no saved rule, and commitRuls then sends an empty id.
     */
    private DTOPrepayRule mRule;

    /**
     * Set only by setDiscount. Without that call it is still null when commitRuls runs.
     */
    private String mStoreId;

    public LevelDiacountEditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LevelDiacountEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelDiacountEditItemView(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.level_discount_edit_item_view;
    }

    @Override
    protected void onInitializeCompleted() {

    }


    /**
     * 获取等级优惠的等级
     *
     * @return
     */
    private String getLevelDiscount() {
        // Removes the first character of the label, so "L3" gives "3" and "L" gives "". An empty
        // label makes substring(1) throw, and the default "1" is kept.
        String level = "1";
        try {
            // 去除L,如L1->1；
            level = levelText.getText().toString().trim().substring(1);
        } catch (StringIndexOutOfBoundsException e) {
        }

        return level;
    }

    /**
     * 获取等级优惠等级预存的金额
     *
     * @return
     */
    private String getDisCountSaveAmount() {
        String level = "0";
        try {
            // Returns the trimmed raw text, so a blank field gives an empty string, not the "0"
            // default.
            level = discountEdit.getText().toString().trim();
        } catch (StringIndexOutOfBoundsException e) {
        }

        return level;
    }


    /**
     * 设置本行的折扣
     *
     * @param rule
     */
    public void setDiscount(DTOPrepayRule rule, String farmId, int position) {
        this.mStoreId = farmId;
        this.mRule = rule;
        if (rule == null) {
            discountEdit.setText("");
            // With no rule, the level comes from the row position; position 2 shows "L2".
            levelText.setText(TextUtil.getConcatString("L", String.valueOf(position)));
        }else {
            // The deposit is shown with String.valueOf, not the DoubleUtils.getIntStr formatting
            // used by the display rows.
            discountEdit.setText(String.valueOf(rule.getFromValue()));
            levelText.setText(TextUtil.getConcatString("L", rule.getLevel()));
        }

    }

    /**
     * 更新最新的折扣
     *
     * @param requestCallback
     */
    public void commitRuls(RequestCallback<DTOPrepayRule> requestCallback) {
        if (!checkText()) {
            requestCallback.onResponseError(0, "");
        } else {
            LevelDiscountMoudle levelDiscountMoudle = new LevelDiscountMoudle();
            // An empty id marks a row not bound to an existing rule. The deposit and the level
            // both go out as text.
            levelDiscountMoudle.mergerFarmerLevelRule(mRule == null ? "" : mRule.getId(), mStoreId, getDisCountSaveAmount(), getLevelDiscount(), requestCallback);
            Trace.d("commitRules:" + getDisCountSaveAmount() + " " + getLevelDiscount());
        }

    }

    /**
     * 检查输入
     *
     * @return
     */
    private boolean checkText() {
        InputChecker checker = new InputChecker(getContext(), true);
        checker.setNeedToast(false);
        String saveAmount = getDisCountSaveAmount();
        String disCount = getLevelDiscount();
        // The pattern matches any way of writing zero, such as "", "0", "000", "0." or "0.00".
        // Each of these is rejected along with text that fails isValidate.
        checker.add(TextUtil.isValidate(saveAmount) && !saveAmount.matches("0*(\\.0*)?"),
                "预存金额不能为零或空");
        // Rejects only a level that is exactly "0", as read from a label "L0".
        checker.add(TextUtil.isValidate(disCount) && !"0".equals(disCount), "会员等级不能为零或空");
        return checker.check();
    }

    /**
     * 清空输入框
     */

    public void clear() {
        // Only the deposit field is cleared. The level label and the bound rule stay as they were.
        discountEdit.setText("");
    }

    /**
     * 获取节省的金额
     *
     * @return
     */
    public double getSaveAmount() {
        // Gives 0.0 for text that fails TextUtil.isValidate or cannot be parsed. For example,
        // "1,000" logs a stack trace and returns 0.0.
        double save = 0.0;
        String strSave = getDisCountSaveAmount();

        if (TextUtil.isValidate(strSave)) {

            try {
                save = Double.parseDouble(strSave);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return save;
    }
}
