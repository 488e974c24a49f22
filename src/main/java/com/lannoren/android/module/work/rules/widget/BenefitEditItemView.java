/*
 * Editable row for one deposit-and-bonus rule, with one field for the deposit amount and one for
 * the bonus amount. setRules binds the row to a rule, which may be null for a new row, and to a
 * store id, and fills both fields. commitBenefitRules checks the deposit and then sends the rule
 * id, store id and both amounts as text through BenefitMoudle. deleteBenefitRules deletes through
 * the same module, or succeeds at once for a row with no rule. setDrag adds a long-press path: a
 * confirm dialog, then deleteBenefitRules, then removal of the row from its parent. Call setRules
 * before committing, or mStoreId stays null.
 */
package com.lannoren.android.module.work.rules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.module.work.rules.dto.DTOPrepayRule;
import com.lannoren.android.module.work.rules.moudle.BenefitMoudle;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.InputChecker;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.utilities.Trace;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.DoubleUtils;

/**
 * 赠送规则Item view
 */
public class BenefitEditItemView extends BaseFrameLayout {

    @BindView(R.id.benefitLayout)
    FrameLayout benefitLayout;
    /**
     * 预存金额
     */
    @BindView(R.id.saveEdit)
    EditText saveEdit;
    /**
     * 赠送金额
     */
    @BindView(R.id.giveEdit)
    EditText giveEdit;

    private View mView = this;

    /**
     * 本行的赠送规则
     */
    private DTOPrepayRule mRule;
    /**
     * 农场ID
     */
    private String mStoreId;


    public BenefitEditItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BenefitEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BenefitEditItemView(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.benefit_item_view;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    /**
     * 获取节省的金额--控件值
     *
     * @return
     */
    public String getSaveAmount() {
        // Returns the trimmed raw text, so a blank field gives an empty string. Unlike
        // getBenefitAmount, no "0" is put in its place.
        return saveEdit.getText().toString().trim();
    }

    /**
     * 获取节省的金额
     *
     * @return
     */
    public double getSave() {
        // Falls back to 0.0 when the text fails TextUtil.isValidate or cannot be parsed. For
        // example, "abc" logs a stack trace and gives 0.0.
        double save = 0.0;
        String strSave = getSaveAmount();

        if (TextUtil.isValidate(strSave)) {

            try {
                save = Double.parseDouble(strSave);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return save;
    }

    /**
     * 获取赠送的金额
     *
     * @return
     */
    public double getBenefit() {
        double Benefit = 0.0;
        String strBenefit = getBenefitAmount();

        if (TextUtil.isValidate(strBenefit)) {
            try {
                Benefit = Double.parseDouble(strBenefit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Benefit;
    }

    /**
     * 获取赠送的金额--控件值
     *
     * @return
     */
    public String getBenefitAmount() {
        String benefit = giveEdit.getText().toString().trim();
        // A blank bonus field becomes "0". A row left without a bonus is therefore submitted as
        // "0", and checkText lets it through.
        if ("".equals(benefit)) {
            benefit = "0";
        }
        return benefit;
    }

    /**
     * 检查输入
     *
     * @return
     */
    private boolean checkText() {
        // Toasts are switched off on the checker. A failed check reaches the caller only through
        // commitBenefitRules, which calls onResponseError with code 0 and an empty message.
        InputChecker checker = new InputChecker(getContext(), true);
        checker.setNeedToast(false);
        String saveAmount = getSaveAmount();
        getBenefitAmount();

        // 预存金额不能为零或空，赠送金额可以是0
        checker.add(TextUtil.isValidate(saveAmount) && !isZeroAmount(saveAmount),
                "预存金额不能为零或空");

        return checker.check();
    }

    /**
     * True only for text that parses to zero, such as "0", "0.00" or "-0". Text that does not
     * parse, such as "abc", returns false and so is not treated as zero here.
     */
    private static boolean isZeroAmount(String amount) {
        try {
            return Double.parseDouble(amount) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 设置本行意义的赠送规则
     *
     * @param rule
     */
    public void setRules(DTOPrepayRule rule, String farmId) {
        this.mRule = rule;
        this.mStoreId = farmId;
        // A null rule clears both fields, so the same row can be reused to enter a new rule.
        saveEdit.setText(rule == null ? "" : DoubleUtils.getIntStr(rule.getFromValue()));
        giveEdit.setText(rule == null ? "" : DoubleUtils.getIntStr(rule.getPresentMoney()));
    }

    /**
     * 更新或新增本行的赠送规则
     *
     * @param requestCallback
     */
    public void commitBenefitRules(RequestCallback<DTOPrepayRule> requestCallback) {
        if (!checkText()) {
            requestCallback.onResponseError(0, "");
        } else {

            BenefitMoudle benefitMoudle = new BenefitMoudle();
            // An empty id is passed when the row is not bound to an existing rule. The amounts are
            // sent as field text, not as parsed doubles; the bonus is "0" when left blank.
            benefitMoudle.saveBenefitRules(mRule == null ? "" : mRule.getId(), mStoreId, getSaveAmount(), getBenefitAmount(), requestCallback);

            Trace.d("commitBenefitRules:" + getSaveAmount() + " " + getBenefitAmount() + " " + mStoreId);
        }
    }


    /**
     * 删除本行内容
     */
    public void deleteBenefitRules(RequestCallback<Object> requestCallback) {
        // A row with no rule was never saved, so no request is made. The callback succeeds at
        // once, which lets the dialog path remove the row.
        if (mRule == null) {
            requestCallback.onSuccess(0, "删除成功");
        } else {
            BenefitMoudle moudle = new BenefitMoudle();
            moudle.deleteBenefitRules(mRule.getId(), requestCallback);
        }

    }

    /**
     * 长按删除的业务处理
     */
    public void setDrag(final ViewGroup parent) {

        // The listener sits on this row itself, so the view passed to onLongClick, and later
        // removed, is this row.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showAlertDialog(view, parent);
                // Returning false leaves the long click marked as not consumed.
                return false;
            }
        });
    }

    private void showAlertDialog(final View v, final ViewGroup parent) {
        final SweetAlertDialog dialog = new SweetAlertDialog(getContext());
        dialog.setCancelText("取消");
        dialog.setConfirmText("确认");
        dialog.setTitleText("提示");
        dialog.setContentText("删除存就送?");
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The dialog closes before the delete request starts. Its result is reported only
                // through the toasts below.
                dialog.dismiss();
                deleteBenefitRules(new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object tag, Object dto) {
                        // The row is taken out of the parent only after the delete succeeds. On
                        // error it stays, and the message is shown.
                        parent.removeView(v);
                        ToastUtil.showToast(getContext(), "删除成功");
                    }

                    @Override
                    public void onResponseError(int requestCode, String message) {
                        ToastUtil.showToast(getContext(), message);
                    }
                });
            }
        });
        dialog.show();
    }

}
