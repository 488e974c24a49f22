/*
 * A modal dialog for entering a goods unit price and quantity. It shows their product as a live
 * total and passes both raw strings to a listener on confirm. The constructor styles the window,
 * inflates and binds the layout, limits the price to two decimals, and attaches one shared
 * TextWatcher to both fields so any edit recomputes the total. Confirm checks that the price is
 * positive and the quantity is a positive all-digit string before calling the listener and
 * dismissing; cancel only dismisses. setInitValue and setInitSpecValue fill in the fields after
 * construction.
 */
package com.lannoren.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.filter.CashierInputFilter;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.NumberUtils;

/***
 * 商品单价与数量输入框
 *
 */

public class GoodsItemPicker extends Dialog implements View.OnClickListener {

    @BindView(R.id.mPriceText)
    EditText mPriceText;
    @BindView(R.id.mAmountText)
    EditText mAmountText;
    @BindView(R.id.mPickerConfirmed)
    Button mPickerConfirmed;
    @BindView(R.id.mPickerCanceled)
    Button mPickerCanceled;
    @BindView(R.id.mPickerTotalAmount)
    TextView mPickerTotalAmount;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_num)
    TextView tv_num;

    private Context mContext;

    /**
     * Shared by both EditTexts. It ignores which field changed and re-reads both, so setting
     * either text from code, as setInitValue does, also refreshes the total.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            handleTotalAmountChanged(parsePriceValue(), parseAmountValue());
        }
    };
    private OnGoodsPickedListener onGoodsPickedListener;

    public GoodsItemPicker(Context context) {
        super(context);
        mContext = context;
        // Android requires window features to be requested before setContentView, which init
        // calls, so the style is configured first.
        configGeneralStyle();
        init(context);
    }

    private void configGeneralStyle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Together these ignore the back key and taps outside the dialog, so it closes only
        // through its two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnGoodsPickedListener(OnGoodsPickedListener onGoodsPickedListener) {
        this.onGoodsPickedListener = onGoodsPickedListener;
    }

    public void setInitValue(String price, String amount) {
        // A price that parses to zero, such as "0.00", leaves the field empty; any other value is
        // shown with the cursor placed at its end.
        if (!TextUtils.isEmpty(price) && Double.parseDouble(price) == 0.00) {
            mPriceText.setText("");
        } else {
            mPriceText.setText(price);
            mPriceText.setSelection(price.length());
        }

        // Only the exact string "0" clears the quantity field; "0.0" would be shown as it is.
        if (amount.equals("0")) {
            mAmountText.setText("");
        } else {
            mAmountText.setText(amount);
            mAmountText.setSelection(amount.length());
        }
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_input_goods, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        mPickerConfirmed.setOnClickListener(this);
        mPickerCanceled.setOnClickListener(this);

        // Only the price gets CashierInputFilter; the quantity has no filter here and is checked
        // for digits only when the user confirms.
        mPriceText.setFilters(new InputFilter[]{new CashierInputFilter(2)});

        mPriceText.addTextChangedListener(mTextWatcher);
        mAmountText.addTextChangedListener(mTextWatcher);


        // The keyboard request for the price field is deferred by 300 ms, so it runs after
        // construction has returned and the dialog can be on screen. It uses the context kept by
        // the constructor.
        mPriceText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPriceText, 0);
            }
        }, 300);
    }

    /**
     * 设置商品规格
     *
     * @param price
     * @param num
     */
    public void setInitSpecValue(String price, String num) {
        tv_price.setText(price);
        tv_num.setText(num);
    }


    private void handleTotalAmountChanged(double priveValue, double amountValue) {
        // Example: a price of 12.50 and a quantity of 3 give 37.5, shown after the yuan sign in
        // NumberUtils' display format.
        double totalMoney = priveValue * amountValue;
        mPickerTotalAmount.setText("¥"
                + NumberUtils.getDisplayedString(totalMoney));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface OnGoodsPickedListener {
        public void OnGoodsPicked(String price, String amount);
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.mPickerConfirmed:
                // Validation runs only when a listener is set. With no listener the dialog stays
                // open and shows no toast; if validation fails it also stays open.
                if (onGoodsPickedListener != null && checkUserInputAvaliable()) {
                    onGoodsPickedListener.OnGoodsPicked(mPriceText.getText()
                            .toString(), mAmountText.getText().toString());
                    dismiss();
                }
                break;
            case R.id.mPickerCanceled:
                dismiss();
                break;

        }
    }

    private double parseAmountValue() {
        return NumberUtils.parseDouble(mAmountText.getText().toString());
    }

    private double parsePriceValue() {
        return NumberUtils.parseDouble(mPriceText.getText()
                .toString());
    }

    /**
     * The checks run in order: price not empty, price > 0, quantity not empty and all digits,
     * quantity > 0. The first failure shows a single price or quantity toast and returns false.
     * Example: quantity "2.5" fails isDigitsOnly, and "0" passes the digit check but fails > 0.
     */
    private boolean checkUserInputAvaliable() {
        boolean checked = false;
        String priceValue = mPriceText.getText().toString();
        if (!TextUtils.isEmpty(priceValue)) {
            if (TextUtil.parseDoubleFromString(priceValue) > 0) {
                String amountValue = mAmountText.getText().toString();
                if (!TextUtils.isEmpty(amountValue)
                        && TextUtils.isDigitsOnly(amountValue)) {
                    if (TextUtil.parseDoubleFromString(amountValue) > 0) {
                        checked = true;
                    } else {
                        Toast.makeText(getContext(), "请输入有效的数量", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(getContext(), "请输入有效的数量", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(getContext(), "请输入有效的单价", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(getContext(), "请输入有效的单价", Toast.LENGTH_SHORT)
                    .show();
        }
        return checked;
    }


}
