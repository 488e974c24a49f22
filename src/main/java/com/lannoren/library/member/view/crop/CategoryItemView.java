/*
 * A single editable crop row: a name, an area with its unit, an age, and a delete icon. One of the
 * two bindCropDetail overloads must run first, because it creates or adopts the
 * AddCropDetailParams that getCropDetail later fills from the text fields and returns. Tapping the
 * unit opens a picker. Changing the unit clears the area and switches the area field between
 * one-decimal input and whole numbers. The delete icon forwards to an OnDeleteClickListener that
 * the owner sets.
 */
package com.lannoren.library.member.view.crop;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.dto.AddCropDetailParams;
import com.lannoren.android.dto.DTOStoreCropcategory;
import com.lannoren.android.picker.EnumItemsPickerFragment;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.filter.DigitLenthFilter;
import com.lannoren.library.prepayment.R;

/**
 * 作物详情 item
 */

public class CategoryItemView extends BaseFrameLayout {

    public CategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CategoryItemView(Context context) {
        super(context);
        initView();
    }

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    ImageView delete;
    TextView name;
    TextView unit;
    EditText area;
    EditText age;
    /**
     * Null until a bindCropDetail call. getCropDetail writes into this object, so calling it
     * before binding throws a NullPointerException.
     */
    AddCropDetailParams params = null;
    //上次选择的项目单位
    private int mUnitSelection = -1;
    /**
     * Every constructor calls this right after super, so the child views of category_item_view
     * must already exist by then. Age is capped at 4 characters.
     */
    private void initView() {
        delete = (ImageView) findViewById(R.id.delete);
        name = (TextView) findViewById(R.id.name);
        unit = (TextView) findViewById(R.id.unit);
        area = (EditText) findViewById(R.id.area);
        age = (EditText) findViewById(R.id.age);
        delete.setOnClickListener(deleteListener);
        unit.setOnClickListener(chooseListener);
        setAreaEditTextFormat(1);
        age.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    }

    /**
     * A positive digitLen gives decimal input limited to 8 characters, with
     * DigitLenthFilter(digitLen) applied; 0 gives whole-number input. The integer branch changes
     * only the input type, so any filters set by an earlier decimal call stay on the field.
     */
    private void setAreaEditTextFormat(int digitLen) {
        if (digitLen > 0) {
            //亩只允许输入1位小数(有需要的话可以改成两位小数)
            area.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            area.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8), new DigitLenthFilter(digitLen)});
        } else {
            //株只允许输入整数
            area.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.category_item_view;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    View.OnClickListener chooseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //亩(默认)、株(可选)
            EnumItemsPickerFragment pickerFragment = EnumItemsPickerFragment.newInstance(getResources().getStringArray(R.array.crops_unit), -1);
            pickerFragment.setOnEnumSelectedListener(new EnumItemsPickerFragment.OnEnumSelectListener() {
                @Override
                public void onEnumItemSelected(int itemIndex) {
                    if (mUnitSelection != itemIndex) {
                        //单位值不一样清空已录入的面积
                        area.setText(null);
                        // The label is read from the same crops_unit array the picker shows, so
                        // the index and the text stay aligned.
                        String unitValue = getResources().getStringArray(R.array.crops_unit)[itemIndex];
                        unit.setText(unitValue);
                        //0是亩、1是株
                        if (itemIndex == 0) {
                            //选择了亩：1位小数，否则都是整数
                            setAreaEditTextFormat(1);
                        } else {
                            setAreaEditTextFormat(0);
                        }
                        mUnitSelection = itemIndex;
                    }
                }
            });
            // Assumes the view's context is a FragmentActivity; any other context makes this cast
            // fail.
            pickerFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "");
        }
    };

    OnDeleteClickListener listener;
    View.OnClickListener deleteListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onDelete();
            }
        }
    };

    public AddCropDetailParams getCropDetail() {
        String ageTxt = age.getText().toString().trim();
        String areaTxt = area.getText().toString().trim();
        String unitTxt = unit.getText().toString().trim();

        // Blank fields fall back to 0, and a blank unit falls back to "亩". For example, age "" and
        // area "12.5" give age 0 and area 12.5. Text that Integer.valueOf or Double.valueOf cannot
        // parse throws NumberFormatException.
        params.setAge(TextUtil.isValidate(ageTxt) ? Integer.valueOf(ageTxt) : 0);
        params.setArea(TextUtil.isValidate(areaTxt) ? Double.valueOf(areaTxt) : 0);
        params.setAreaUnit(TextUtil.isValidate(unitTxt) ? unitTxt : "亩");
        return params;
    }

    /**
     * Builds a new params object from a store category; the name fills both cropName and
     * categoryName. An area or age of "0" is shown as an empty field. Any unit other than "株",
     * including null, gets one-decimal input.
     */
    public void bindCropDetail(DTOStoreCropcategory cropcategory) {
        params = new AddCropDetailParams();
        params.setFruit(cropcategory.isFruit());

        params.setCategoryId(cropcategory.getId());
        params.setCropId(cropcategory.getCropId());
        params.setCropName(cropcategory.getName());
        params.setCategoryName(cropcategory.getName());

        //bind category data.
        name.setText(cropcategory.getName());
        unit.setText(cropcategory.getUnit());
        area.setText("0".equals(cropcategory.getArea()) ? "" : cropcategory.getArea());
        age.setText("0".equals(cropcategory.getAge()) ? "" : cropcategory.getAge());
        //"亩"一位小数，"株"整数
        setAreaEditTextFormat("株".equals(cropcategory.getUnit()) ? 0 : 1);
    }

    /**
     * Adopts the given object itself, so getCropDetail later writes into the caller's instance.
     * The shown name falls back to cropName when categoryName fails TextUtil.isValidate. Here only
     * a unit equal to "亩" (ignoring case) gets decimals, and anything else, including null, gets
     * whole numbers. This is the reverse default of the other overload.
     */
    public void bindCropDetail(AddCropDetailParams cropcategory) {
        params = cropcategory;
        //bind category data.
        String cropName = cropcategory.getCategoryName();
        if (!TextUtil.isValidate(cropName)) {
            cropName = cropcategory.getCropName();
        }
        name.setText(cropName);
        unit.setText(cropcategory.getAreaUnit());
        area.setText(cropcategory.getArea() == 0 ? "" : TextUtil.getDoubleFormat(cropcategory.getArea(), 1));
        age.setText(cropcategory.getAge() == 0 ? "" : String.valueOf(cropcategory.getAge()));
        //"亩"一位小数，"株"整数
        setAreaEditTextFormat("亩".equalsIgnoreCase(cropcategory.getAreaUnit()) ? 1 : 0);
    }

    public String getCropName() {
        // Returns a single space instead of null when the name has no text.
        return name.getText() == null ? " " : name.getText().toString();
    }

    public void setListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteClickListener {
        void onDelete();
    }

}
