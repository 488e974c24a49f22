/*
 * Builds one editable SKU card of a goods form and turns its inputs into a CbdSpecial. Taps on
 * unit, integral rule and date fields are handed to an OnSpecialCallback, which is expected to
 * show the picker and write the chosen value back into the TextView, or store dates through
 * setProductionDate and setValidDate. Images are chosen outside, passed back through addImageUri,
 * compressed with Luban and uploaded; each returned URL is inserted into mImageUrls ahead of a
 * trailing placeholder entry. The adapter shares that list and shows the placeholder as the add
 * button, so getSpecial and the upload code both rely on the placeholder staying last.
 */
package com.lannoren.library.goods;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannoren.android.core.ApplicationType;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.dto.CbdSpecial;
import com.lannoren.android.manager.DictionayManager;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.android.widget.filter.CashierInputFilter;
import com.lannoren.library.prepayment.R;
import com.lannoren.library.rest.FilesUploadTask;
import com.nc.any800.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 商品SKU布局，相当于一件商品
 */
public class SpecialLayout extends BaseFrameLayout implements View.OnClickListener, AddGoodsImageAdapter.Callback {
    private TextView specialTitleText, specialDeleteText;
    private EditText add_goods_standard_number, add_goods_sales_price_text, add_goods_pleased_text, add_goods_stock_edit;
    private TextView add_goods_standard_text, add_goods_standard_text2, add_goods_intergral_text;
    private HnTextView add_goods_manufacture_date, add_goods_effective_date;
    /**
     * Only set from outside through the setters, usually by the date picker callback; while null
     * the matching date is left unset on the CbdSpecial.
     */
    private Date productionDate, validDate;
    private OnSpecialCallback onSpecialCallback;
    private RecyclerView mAddImageRV;
    private AddGoodsImageAdapter mAddGoodsImageAdapter;
    /**
     * Uploaded image URLs followed by one placeholder entry at the end; the same list object is
     * given to the adapter and to addGoodsImage, so changes made here show up in the grid after a
     * notify call.
     */
    private List<String> mImageUrls;

    public void setOnSpecialCallback(OnSpecialCallback onSpecialCallback) {
        this.onSpecialCallback = onSpecialCallback;
    }

    public SpecialLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpecialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialLayout(Context context) {
        super(context);
    }

    @Override
    protected int getInflatedLayout() {
        // Picks the phone layout when the platform equals the APP type name and the POS layout
        // otherwise; both layouts must contain every view id looked up in onInitializeCompleted.
        return NDBApplication.PLATFORM.equals(ApplicationType.APP.name()) ? R.layout.layout_special : R.layout.layout_special_pos;
    }

    @Override
    protected void onInitializeCompleted() {
        specialTitleText = (TextView) findViewById(R.id.specialTitleText);
        specialDeleteText = (TextView) findViewById(R.id.specialDeleteText);
        specialDeleteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSpecialCallback != null) {
                    onSpecialCallback.onDelete();
                }
            }
        });
        add_goods_standard_number = (EditText) findViewById(R.id.add_goods_standard_number);
        add_goods_sales_price_text = (EditText) findViewById(R.id.add_goods_sales_price_text);
        add_goods_pleased_text = (EditText) findViewById(R.id.add_goods_pleased_text);
        add_goods_stock_edit = (EditText) findViewById(R.id.add_goods_stock_edit);
        add_goods_standard_text = (TextView) findViewById(R.id.add_goods_standard_text);
        add_goods_standard_text2 = (TextView) findViewById(R.id.add_goods_standard_text2);
        add_goods_intergral_text = (TextView) findViewById(R.id.add_goods_intergral_text);
        add_goods_manufacture_date = (HnTextView) findViewById(R.id.add_goods_manufacture_date);
        add_goods_effective_date = (HnTextView) findViewById(R.id.add_goods_effective_date);
        mAddImageRV = (RecyclerView) findViewById(R.id.rv_add_image);

        // Each unit and rule text starts at the first dictionary entry, so these arrays must not
        // be empty when the view is built.
        add_goods_standard_text.setText(DictionayManager.getInstance().getGoodsMassunitList()[0]);
        add_goods_standard_text2.setText(DictionayManager.getInstance().getGoodsPackageunitList()[0]);
        add_goods_intergral_text.setText(DictionayManager.getInstance().getIntegralRulesList()[0]);
        // The spec quantity gets the filter built with argument 1, while the two price fields
        // below use its default form.
        add_goods_standard_number.setFilters(new InputFilter[]{new CashierInputFilter(1)});
        // 规格单位
        add_goods_standard_text.setOnClickListener(this);
        // 规格包装单位
        add_goods_standard_text2.setOnClickListener(this);
        // 积分规则
        add_goods_intergral_text.setOnClickListener(this);
        // 生产日期
        add_goods_manufacture_date.setOnClickListener(this);
        // 有效日期
        add_goods_effective_date.setOnClickListener(this);
        // 销售价格
        add_goods_sales_price_text.setFilters(new InputFilter[]{new CashierInputFilter()});
        add_goods_pleased_text.setFilters(new InputFilter[]{new CashierInputFilter()});

        // The placeholder is added first and always stays last; uploads insert in front of it and
        // getSpecial skips it.
        mImageUrls = new ArrayList<>();
        mImageUrls.add("default_add_image_icon");
        mAddGoodsImageAdapter = new AddGoodsImageAdapter(getContext(), mImageUrls);
        mAddGoodsImageAdapter.setCallback(this);
        // Shows the images as a grid four columns wide.
        mAddImageRV.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAddImageRV.setAdapter(mAddGoodsImageAdapter);
    }

    /**
     * 将界面内容生成CbdSpecial对象返回
     */
    public CbdSpecial getSpecial() {
        CbdSpecial special = new CbdSpecial();
        special.setSpeciNum(TextUtil.parseDoubleFromString(add_goods_standard_number.getText().toString()));
        special.setSpeciUnit1(add_goods_standard_text.getText().toString());
        special.setSpeciUnit2(add_goods_standard_text2.getText().toString());
        // Joins quantity, unit and package unit as shown, so 500, g and 袋 become "500g/袋".
        String goodsSpeci = add_goods_standard_number.getText().toString() + add_goods_standard_text.getText().toString().trim() + "/" + add_goods_standard_text2.getText().toString();
        special.setGoodsSpeci(goodsSpeci);
        special.setInputSale(TextUtil.parseDoubleFromString(add_goods_pleased_text.getText().toString().trim()));
        special.setOutputSale(TextUtil.parseDoubleFromString(add_goods_sales_price_text.getText().toString().trim()));
        // Empty stock text gives 0; non-empty text goes straight to Integer.parseInt, which throws
        // NumberFormatException if it is not a whole number.
        int stockCount = 0;
        if (TextUtil.isValidate(add_goods_stock_edit.getText().toString())) {
            stockCount = Integer.parseInt(add_goods_stock_edit.getText().toString());
        }
        special.setStock(stockCount);
        String integral = "0";
        if (TextUtil.isValidate(add_goods_intergral_text.getText().toString())) {
            // Only the first character of the chosen rule text is kept, so a rule whose text
            // starts with "3" gives 3.
            integral = add_goods_intergral_text.getText().toString().trim().substring(0, 1);
        }
        // "无" means no integral and maps to 0; any other first character must be a digit or
        // parseInt throws.
        if ("无".equals(integral)) {
            special.setIntegration(0);
        } else {
            special.setIntegration(Integer.parseInt(integral));
        }
        // Dates are sent as text in this pattern, using the device's default time zone.
        SimpleDateFormat formatFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (productionDate != null) {
            special.setManufactureDate(formatFormat.format(productionDate));
        }
        if (validDate != null) {
            special.setValidityTime(formatFormat.format(validDate));
        }
        // A size of 1 means only the placeholder is present, so no image URL is sent.
        if (mImageUrls.size() == 1) {
            special.setImageUrl("");
        } else {
            StringBuilder builder = new StringBuilder();
            // Stops before the last entry to leave out the placeholder, and every URL gets a
            // trailing comma, so ["a", "b", placeholder] becomes "a,b,".
            for (int i = 0; i < mImageUrls.size() - 1; i++) {
                builder.append(mImageUrls.get(i) + ",");
            }
            special.setImageUrl(builder.toString());
        }
        return special;
    }

    /**
     * 设置SKU索引
     */
    public void setIndex(int number) {
        // Shows the 1-based or 0-based number the caller passes, inside the spec title, for
        // example "商品规格(2)".
        specialTitleText.setText(String.format("商品规格(%d)", number));
    }

    /**
     * Implemented by the screen that hosts the cards; each SpecialLayout reports its own clicks
     * here so the host can show pickers or remove the card.
     */
    public interface OnSpecialCallback {
        /**
         * 点击时调用
         */
        void showStandard(TextView textView, String[] strings);

        /**
         * 点击时间选择
         */
        void showDataPicker(SpecialLayout specialLayout, HnTextView production, HnTextView valid, boolean production_valid);

        /**
         * 点击添加图片
         */
        void addGoodsImage(SpecialLayout specialLayout, List<String> imageUrls);

        /**
         * 移除自己
         */
        void onDelete();

    }

    public void setProductionDate(Date productionDate) {
        this.productionDate = productionDate;
    }

    public void setValidDate(Date validDate) {
        this.validDate = validDate;
    }

    public Date getProductionDate() {
        return productionDate;
    }

    public Date getValidDate() {
        return validDate;
    }

    @Override
    public void onClick(View v) {
        if (onSpecialCallback != null) {
            if (v.getId() == R.id.add_goods_standard_text) {
                onSpecialCallback.showStandard(add_goods_standard_text, DictionayManager.getInstance().getGoodsMassunitList());
            } else if (v.getId() == R.id.add_goods_standard_text2) {
                onSpecialCallback.showStandard(add_goods_standard_text2, DictionayManager.getInstance().getGoodsPackageunitList());
            } else if (v.getId() == R.id.add_goods_intergral_text) {
                onSpecialCallback.showStandard((TextView) v, DictionayManager.getInstance().getIntegralRulesList());
            } else if (v.getId() == R.id.add_goods_manufacture_date) {
                onSpecialCallback.showDataPicker(this, add_goods_manufacture_date, add_goods_effective_date, true);
            } else if (v.getId() == R.id.add_goods_effective_date) {
                onSpecialCallback.showDataPicker(this, add_goods_manufacture_date, add_goods_effective_date, false);
            }
        }
    }

    @Override
    public void clickAddBtn() {
        if (onSpecialCallback != null) {
            onSpecialCallback.addGoodsImage(this, mImageUrls);
        }
    }

    /**
     * Resolves the picked image to a file path, first through the content resolver and, when the
     * query gives no cursor, by reading the URI path as a file path.
     */
    public void addImageUri(Uri uri) {
        Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
        String notFoundMessage = "找不到图片";
        if (cursor != null) {
            String picturePath = FileUtils.dataPath(cursor);
            // FileUtils.dataPath may yield null or the text "null"; both count as not found.
            if (picturePath == null || picturePath.equals("null")) {
                ToastUtil.showToast(notFoundMessage);
            } else {
                compressPicture(picturePath);
            }
        } else {
            // Covers file URIs, where there is no provider to query.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                ToastUtil.showToast(notFoundMessage);
            } else {
                compressPicture(file.getAbsolutePath());
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressPicture(String picturePath) {
        // Compression runs in the background through Luban; only a successful result is uploaded,
        // and failures end silently in onError.
        Luban.with(getContext()).load(new File(picturePath)).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Any exception from starting the upload is only printed, so the image is just not
                // added.
                try {
                    uploadFile(file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * 上传文件
     */
    private void uploadFile(String filePath) {
        File imagefile = new File(filePath);
        // Empty or missing compressed files are skipped without a message.
        if (imagefile.exists() && imagefile.length() > 0) {
            FilesUploadTask uploadTask = new FilesUploadTask("http://203.0.113.10:8081/cms/api/uploadFile", imagefile, new FilesUploadTask.FileUploadCallback() {
                @Override
                public void onSuccess(Object o, List<String> t) {
                    // Inserts the first returned URL just before the placeholder, so ["x",
                    // placeholder] becomes ["x", "new", placeholder].
                    mImageUrls.add(mImageUrls.size() - 1, t.get(0));
                    // After the insert the size is 3 in that example, so size minus 2 gives index
                    // 1, the new item's position.
                    mAddGoodsImageAdapter.notifyItemInserted(mImageUrls.size() - 2);
                }

                @Override
                public void onResponseError(int statusCode, String error) {
                }

                @Override
                public void onProgressChanged(int percentNumber) {
                }
            });
            uploadTask.execute();
        }
    }

    @Override
    public void clickDelete(int position) {
        // The position comes from the adapter and must point at an uploaded URL, not the
        // placeholder, or the add cell would be removed.
        mImageUrls.remove(position);
        mAddGoodsImageAdapter.notifyDataSetChanged();
    }

}
