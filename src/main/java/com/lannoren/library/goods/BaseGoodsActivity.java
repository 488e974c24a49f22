/*
 * Runs an abstract goods add/edit form. It reads the form's inputs, pickers and dialogs into a
 * CbdGoods through getGoodsInfo, and fills them back from a CbdGoods (setGoodsInfo) or from a
 * search result (setCategoryData). Subclasses supply the layout, the titles, the select-goods
 * navigation and whether the putaway row shows, and they wire the submit button through
 * setButtonInfo. Picked images are resolved to a local path, compressed with Luban, then uploaded.
 * Each returned URL goes into mImageUrls just before a placeholder entry that always stays last.
 * The category's parent id (pid) decides which extra section is visible: pid 1 shows nyExtraLayout
 * (toxicity, formulation, content) and pid 2 shows mHuafeiExtraLayout (nitrogen, phosphorus,
 * potassium).
 */
package com.lannoren.library.goods;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.lannoren.HNCommonItemView;
import com.lannoren.android.R;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.NDBApplication;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.dto.CbdGoods;
import com.lannoren.android.dto.CbdSpecial;
import com.lannoren.android.manager.DictionayManager;
import com.lannoren.android.manager.GoodsClassifyManager;
import com.lannoren.android.manager.SystemConfigManager;
import com.lannoren.android.net.common.dto.ClassModel;
import com.lannoren.android.picker.EnumItemsPickerFragment;
import com.lannoren.android.utilities.CalendarUtil;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.android.widget.HnDatePickerDialog;
import com.lannoren.android.widget.HnTextView;
import com.lannoren.android.widget.NYExtraDialog;
import com.lannoren.android.widget.NYExtraModel;
import com.lannoren.android.widget.filter.CashierInputFilter;
import com.lannoren.android.widget.filter.EmojiFilter;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.library.goods.dto.CategoryItem;
import com.lannoren.library.goods.goodsclass.ClassSelectActivity;
import com.lannoren.library.goods.presenter.GoodsPresenter;
import com.lannoren.library.rest.FilesUploadTask;
import com.nc.any800.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 基础的商品编辑界面
 */
public abstract class BaseGoodsActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Intent extra keys exposed to callers and subclasses; nothing in this class reads or writes
     * them.
     */
    public static final String KEY_DELETE_GOODS = "is_delete";
    public static final String KEY_GOODS_DATA = "goods_data";
    public static final String KEY_GOODS_ID = "goods_id";
    /**
     * Request codes that onActivityResult switches on, so all four must stay distinct. No call in
     * this class starts REQUEST_CODE_SEARCH_GOODS; when a result arrives under it, the form is
     * filled from the returned CategoryItem.
     */
    protected static final int GOODS_CLASS_REQUEST_CODE = 0x65; // 商品分类
    protected static final int REQUEST_CODE_SEARCH_GOODS = 0x66; // 请求搜索商品
    protected static final int REQUEST_CODE_SELECT_LOCAL_IMAGE = 0x67; // 从本地选择商图片
    protected static final int REQUEST_CODE_ADD_MULTISPECI_IMAGE = 0x68; // 从本地商品规格选图片
    /**
     * Created in onViewInitialized and left for subclasses to use; this class makes no calls on
     * it.
     */
    protected GoodsPresenter baseGoodsPresenter; // 添加商品接口:实现层,点击事件
    private EditText standardNumberEt; // 规格数量
    private EditText modelEt; // 商品型号
    private EditText vendorEt; // 生产厂家
    private EditText remarkEt; // 备注
    private EditText salesPriceEt; // 销售价格
    private EditText pleasedPriceEt; // 进货价格
    private EditText instructionsEt; // 使用说明
    private EditText nameEt; // 商品名
    private EditText brandEt;
    /**
     * Stays null until setGoodsInfo or getGoodsInfo runs. getGoodsInfo reuses this object and
     * overwrites only the fields it sets, so any other field of a goods passed to setGoodsInfo
     * survives into the returned object.
     */
    private CbdGoods cbdGoods; // 商品信息
    /**
     * The annotated views are bound by ButterKnife rather than looked up here. They must be bound
     * before onViewInitialized, because initListener sets listeners on several of them.
     */
    @BindView(R.color.white)
    HNCommonItemView manufactureDateTxt; // 生产日期
    @BindView(R.color.white_blue)
    HNCommonItemView validityTxt; // 有效期
    @BindView(R.color.text_black)
    HNCommonItemView classifyTxt; // 商品类别
    @BindView(com.lannoren.ndb.android.R.color.vpi__background_holo_light)
    HNCommonItemView formulationTxt; // 剂型
    @BindView(com.lannoren.ndb.android.R.color.vpi__background_holo_dark)
    HNCommonItemView toxicityTxt; // 毒性
    @BindView(R.color.success_stroke_color)
    TextView registrationNumberTxt; // 农药登记证号
    @BindView(R.color.txt_black)
    EditText mGoodsContentEt; // 有效含量
    @BindView(R.color.txt_color)
    TextView mGoodsContentUnitTxt; // 有效含量单位
    @BindView(com.lannoren.ndb.android.R.color.text_column_title)
    EditText mNitrogenEt; // 氮
    @BindView(com.lannoren.ndb.android.R.color.text_suffix)
    EditText mPhosphorusEt; // 磷
    @BindView(R.color.trans_success_stroke_color)
    EditText mPotassiumEt; // 钾
    /**
     * Unit text for the basic spec, filled from the mass-unit list; standardTxt2 holds the package
     * unit and integralTxt holds the integral rule text, whose first character getGoodsInfo
     * parses.
     */
    private TextView standardTxt; // 基础规格
    private TextView standardTxt2;
    private TextView integralTxt; // 是否赠送积分
    private AddGoodsImageAdapter mAddGoodsImageAdapter;
    /**
     * Dialogs are kept so a second tap while one is showing does nothing. The NYExtraDialog fields
     * are set back to null after a selection, so the next open rebuilds the list with the current
     * value marked.
     */
    private NYExtraDialog mFormulationDialog;
    private HnDatePickerDialog mManufactureDatePicker;
    private HnDatePickerDialog mValidDatePicker;
    private NYExtraDialog mToxicityDialog;
    private View nyExtraLayout;
    @BindView(R.color.text_color)
    View mHuafeiExtraLayout;

    /**
     * Blink animation on the select-goods icon; a new one is created on every onResume.
     */
    private ObjectAnimator mSelectGoodsAnimator;
    @BindView(R.color.zxjt_split_line)
    ToggleButton mPutawayToggleBtn;
    @BindView(R.color.zxjt_seesion_log)
    View mPutawayLayout;
    private ToggleButton mHotToggleButton;
    private Button submitBtn;
    @BindView(com.daasuu.bl.R.color.switch_thumb_disabled_material_dark)
    ImageView mGoSelectGoods;
    @BindView(com.lannoren.ndb.android.R.color.x_main)
    RecyclerView mAddImageRV;
    /**
     * Dates last picked or loaded. They seed the pickers' initial values, and tmpManufactureDate
     * also sets the earliest date the validity picker allows.
     */
    private Date tmpValidityDate;
    private Date tmpManufactureDate;
    private HnDatePickerDialog mMultiStandardDataPicker;
    /**
     * Full "yyyy-MM-dd HH:mm:ss" strings sent in CbdGoods; these are null until a date is picked
     * or loaded.
     */
    private String validityTime; // 有效期
    private String manufactureDate; // 生产日期
    /**
     * Start as empty strings, so no label in the toxicity or formulation arrays is preselected
     * until a value is chosen or loaded.
     */
    private String toxicity = ""; // 毒性
    private String formulation = ""; // 剂型
    protected EditText stockEt; // 库存
    /**
     * Category id sent as a string in getGoodsInfo; it is 0 after setCategoryData is cleared with
     * null.
     */
    private int classifyId; // 分类id
    protected SpecialContainer specialContainer;
    /**
     * Maximum count for uploaded images, checked before an image picker is opened.
     */
    private static final int UPLOAD_IMAGE_COUNT_LIMIT = 3; // 最多可以上传几张图片
    /**
     * Adapter backing list whose last element is always the "default_add_image_icon" placeholder
     * added in onViewInitialized. Uploads and loaded URLs are inserted at size() - 1, so the
     * placeholder never moves, and getGoodsInfo leaves it out.
     */
    private List<String> mImageUrls = new ArrayList<>();
    private SpecialLayout mAddImageMultiSpeci;

    /**
     * Adapter callbacks for the image grid. The size check counts the placeholder too: with 2
     * uploaded images the size is 3, which is not more than 3, so picking goes ahead; with 3
     * uploaded the size is 4 and the toast shows. At most 3 real images can therefore be added.
     */
    private AddGoodsImageAdapter.Callback mAddImageCallback = new AddGoodsImageAdapter.Callback() {
        @Override
        public void clickAddBtn() {
            if (mImageUrls.size() > UPLOAD_IMAGE_COUNT_LIMIT) {
                ToastUtil.showToast("最多上传" + UPLOAD_IMAGE_COUNT_LIMIT + "张图片");
            } else {
                selectLocalImage();
            }
        }

        @Override
        public void clickDelete(int position) {
            // Removes by the adapter position, which matches the list index, then refreshes the
            // whole grid.
            mImageUrls.remove(position);
            mAddGoodsImageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 商品规格的更多添加图片
     */
    private SpecialContainer.MoreSpeciCallback mMoreSpeciCallback = new SpecialContainer.MoreSpeciCallback() {
        // Image picking for a spec row. The picked URI comes back under
        // REQUEST_CODE_ADD_MULTISPECI_IMAGE and is passed straight to
        // specialContainer.addImageUri, which places it; the specialLayout argument is not used
        // here.
        @Override
        public void addGoodsImage(SpecialLayout specialLayout, List<String> imageList) {
            if (imageList.size() > UPLOAD_IMAGE_COUNT_LIMIT) {
                ToastUtil.showToast("最多上传" + UPLOAD_IMAGE_COUNT_LIMIT + "张图片");
            } else {
                Intent intent;
                // Below API 19 the picker uses ACTION_GET_CONTENT filtered to image MIME types,
                // and from 19 on it uses ACTION_PICK on external images. Either way the result URI
                // is read from data.getData().
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, REQUEST_CODE_ADD_MULTISPECI_IMAGE);
            }
        }

        @Override
        public void showStandard(TextView textView, String[] strings) {
            // Uses the same single-choice picker as the main spec fields and writes the choice
            // into the row's TextView.
            setGoodsSelectData(textView, strings);
        }

        @Override
        public void showDataPicker(final SpecialLayout specialLayout, final HnTextView production, final HnTextView valid, final boolean isProduction) {
            if (mMultiStandardDataPicker == null || !mMultiStandardDataPicker.isAdded()) {/** 弹框已显示时不重复显示 */
                if (mMultiStandardDataPicker == null) {
                    mMultiStandardDataPicker = new HnDatePickerDialog();
                    mMultiStandardDataPicker.setCallback(new HnDatePickerDialog.Callback() {
                        @Override
                        public void cancel() {
                            mMultiStandardDataPicker.dismiss();
                            mMultiStandardDataPicker = null;
                        }

                        @Override
                        public void complete(Date selectedDate) {
                            mMultiStandardDataPicker.dismiss();
                            mMultiStandardDataPicker = null;
                            if (selectedDate != null) {
                                // Shown as "yyyy-MM-dd", while the row stores the Date object
                                // itself.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                if(isProduction){
                                    specialLayout.setProductionDate(selectedDate);
                                    production.setRightTextString(String.format("%s", format.format(selectedDate)));
                                }else{
                                    specialLayout.setValidDate(selectedDate);
                                    valid.setRightTextString(String.format("%s", format.format(selectedDate)));
                                }
                            }
                        }
                    });
                }
                // A production date gets a maximum bound and a validity date a minimum bound, both
                // from CalendarUtil.getInstance(). Each opens on the row's existing date.
                if(isProduction){
                    mMultiStandardDataPicker.setSelectedDate(specialLayout.getProductionDate());
                    mMultiStandardDataPicker.setMaxDate(CalendarUtil.getInstance());
                }else{
                    mMultiStandardDataPicker.setSelectedDate(specialLayout.getValidDate());
                    mMultiStandardDataPicker.setMinDate(CalendarUtil.getInstance());
                }
                mMultiStandardDataPicker.show(getSupportFragmentManager(), "show_multi_standard_date");
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // 停止闪烁动画
        if (mSelectGoodsAnimator != null) {
            if (mSelectGoodsAnimator.isRunning()) {
                mSelectGoodsAnimator.cancel();
                mSelectGoodsAnimator = null;
            }
        }
        // Closes the soft keyboard so it does not stay up over the next screen.
        InputUtil.hideSoftInputFromWindow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 选择商品-按钮闪烁动画
        mSelectGoodsAnimator = ObjectAnimator.ofFloat(
            mGoSelectGoods, "alpha", 0.0f, 1.0f);
        mSelectGoodsAnimator.setDuration(500);
        mSelectGoodsAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mSelectGoodsAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mSelectGoodsAnimator.start();
    }

    @Override
    protected int inflateContentView() {
        // Layout resource id supplied by the subclass.
        return initContentView();
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        // Uses the subclass titles, passing 0 for the middle argument as it stands.
        super.configNavigationMenu(initTitle(), 0, initLeftTitle());
    }

    @Override
    protected void onViewInitialized() {
        // Order matters here. The views are looked up first, because initListener and the adapter
        // use them; the placeholder must go into mImageUrls before the adapter is built on that
        // list.
        baseGoodsPresenter = new GoodsPresenter();
        nameEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_name);
        brandEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_brand);
        modelEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_model);
        standardNumberEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_standard_number);
        salesPriceEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_sales_price_text);
        pleasedPriceEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_pleased_text);
        stockEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_stock_edit);
        vendorEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_vendor_edit);
        instructionsEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_instructions_edit);
        remarkEt = (EditText) findViewById(com.lannoren.library.prepayment.R.id.add_goods_remark_edit);
        standardTxt = (TextView) findViewById(com.lannoren.library.prepayment.R.id.add_goods_standard_text);
        standardTxt2 = (TextView) findViewById(com.lannoren.library.prepayment.R.id.add_goods_standard_text2);
        integralTxt = (TextView) findViewById(com.lannoren.library.prepayment.R.id.add_goods_intergral_text);
        nyExtraLayout = findViewById(com.lannoren.library.prepayment.R.id.nongyao_extra_layout);
        submitBtn = (Button) findViewById(com.lannoren.library.prepayment.R.id.save_btn);
        mHotToggleButton = (ToggleButton) findViewById(com.lannoren.library.prepayment.R.id.hot_sale_toggle);
        specialContainer = (SpecialContainer) findViewById(com.lannoren.library.prepayment.R.id.specialContainer);
        // Added exactly once, here; every later insert relies on it being the last element.
        mImageUrls.add("default_add_image_icon");
        mAddGoodsImageAdapter = new AddGoodsImageAdapter(this, mImageUrls);
        mAddGoodsImageAdapter.setCallback(mAddImageCallback);
        // Four columns fit the three allowed images and the add cell in one row.
        mAddImageRV.setLayoutManager(new GridLayoutManager(this, 4));
        mAddImageRV.setAdapter(mAddGoodsImageAdapter);
        initListener();
    }

    @Override
    protected void performDataRequest() {

    }

    /***
     * 设置监听
     */
    private void initListener() {
        // All of these route to onClick, which dispatches by view id.
        classifyTxt.setOnClickListener(this);
        standardTxt.setOnClickListener(this);
        standardTxt2.setOnClickListener(this);
        integralTxt.setOnClickListener(this);
        validityTxt.setOnClickListener(this);
        toxicityTxt.setOnClickListener(this);
        formulationTxt.setOnClickListener(this);
        manufactureDateTxt.setOnClickListener(this);
        // setFilters replaces the whole filter array, including any filters declared in the
        // layout. The length limits are 16 characters for name and brand, 32 for vendor and 50 for
        // instructions.
        standardNumberEt.setFilters(new InputFilter[]{new CashierInputFilter(1)});
        salesPriceEt.setFilters(new InputFilter[]{new CashierInputFilter()});
        mGoodsContentEt.setFilters(new InputFilter[]{new CashierInputFilter()});
        pleasedPriceEt.setFilters(new InputFilter[]{new CashierInputFilter()});
        nameEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new EmojiFilter()});
        brandEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new EmojiFilter()});
        modelEt.setFilters(new InputFilter[]{new EmojiFilter()});
        vendorEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32), new EmojiFilter()});
        instructionsEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50), new EmojiFilter()});
        remarkEt.setFilters(new InputFilter[]{new EmojiFilter()});
        // Defaults each picker text to the first dictionary entry. An exception, for example from
        // a null or empty list at index 0, is printed and leaves the layout's text in place.
        try {
            integralTxt.setText(DictionayManager.getInstance().getIntegralRulesList()[0]);
            standardTxt.setText(DictionayManager.getInstance().getGoodsMassunitList()[0]);
            standardTxt2.setText(DictionayManager.getInstance().getGoodsPackageunitList()[0]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        specialContainer.setMoreSpeciCallback(mMoreSpeciCallback);
    }

    @OnTouch(com.lannoren.library.prepayment.R.id.hot_sale_toggle)
    boolean touchHotSaleToggle(View v, MotionEvent motionEvent) {
        boolean toggled = false;

        // Only ACTION_UP is examined; every other action returns false, so the toggle handles it
        // normally.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP: {
                // 当没有开通加号服务的时候
                if (!isHotSaleEnabled()) {
                    toggled = true;
                }
                break;
            }
        }

        if (toggled) {
            // 显示开通加号服务的提示
            showOpenPlusServiceDialog();
        }

        // Returning true consumes the release, which stops the ToggleButton from flipping its
        // state.
        return toggled;
    }

    @OnTouch(com.lannoren.library.prepayment.R.id.putaway_toggle)
    boolean touchPutawayToggle(View v, MotionEvent motionEvent) {
        boolean toggled = false;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP: {
                // 当处于开关被打开的时候
                if (mPutawayToggleBtn.isChecked()) {
                    toggled = true;
                }
                break;
            }
        }

        if (toggled) {
            showUnshelveAlertDialog();
        }

        return toggled;
    }

    /**
     * 下架警告
     */
    private void showUnshelveAlertDialog() {
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setTitle("下架提醒");
        dialog.setTitleTextColor(com.lannoren.library.prepayment.R.color.c_666666);
        dialog.setTitleTextSize(15);
        dialog.setContent(getResources().getString(com.lannoren.library.prepayment.R.string.unshelve_alert));
        dialog.setContentTextSize(17);
        dialog.setContentGravity(Gravity.LEFT);
        dialog.setPositiveButton(getResources().getString(com.lannoren.library.prepayment.R.string.confirm), new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                mHotToggleButton.setChecked(false);
                mPutawayToggleBtn.setChecked(false);
            }
        });
        dialog.setNegativeButton(getResources().getString(com.lannoren.library.prepayment.R.string.str_cancel), new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 是否已经开通了plus服务
     */
    protected boolean isHotSaleEnabled() {
        return false;
    }

    /**
     * Single-button notice whose message is the open_plus_service_tips format filled with the
     * phone number from SystemConfigManager.
     */
    private void showOpenPlusServiceDialog() {
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setContent(String.format(getString(com.lannoren.library.prepayment.R.string.open_plus_service_tips), SystemConfigManager.getInstance().getPhoneNumber()));
        dialog.setContentTextSize(17);
        dialog.setContentTextColor(getResources().getColor(com.lannoren.library.prepayment.R.color.color_333333));
        dialog.setBtnText("我知道了");
        dialog.setBtnTextSize(17);
        dialog.setBtnTextColor(getResources().getColor(com.lannoren.library.prepayment.R.color.color_333333));
        dialog.setBtnNum(1);
        dialog.setOnBtnClickL(new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(com.lannoren.library.prepayment.R.id.goods_search)
    void clickSelectGoods() {
        // The destination is up to the subclass.
        goSelectGoods();
    }

    /**
     * 选择单位
     */
    @OnClick(com.lannoren.library.prepayment.R.id.goods_content_unit_layout)
    void chooseGoodsContentUnit() {
        View root = LayoutInflater.from(this).inflate(com.lannoren.library.prepayment.R.layout.dialog_goods_content_unit, null);
        final TextView unit_1 = (TextView) root.findViewById(com.lannoren.library.prepayment.R.id.goods_content_unit_1);
        final TextView unit_2 = (TextView) root.findViewById(com.lannoren.library.prepayment.R.id.goods_content_unit_2);
        if (mGoodsContentUnitTxt.getText().toString().equals("%")) {
            unit_1.setBackgroundResource(com.lannoren.library.prepayment.R.drawable.bg_orange_corner3_fee1d3);
            unit_1.setTextColor(getResources().getColor(com.lannoren.library.prepayment.R.color.orange));
            unit_2.setBackgroundResource(com.lannoren.library.prepayment.R.drawable.bg_bbb_corner2_white);
            unit_2.setTextColor(getResources().getColor(com.lannoren.library.prepayment.R.color.color_333333));
        } else {
            unit_2.setBackgroundResource(com.lannoren.library.prepayment.R.drawable.bg_orange_corner3_fee1d3);
            unit_2.setTextColor(getResources().getColor(com.lannoren.library.prepayment.R.color.orange));
            unit_1.setBackgroundResource(com.lannoren.library.prepayment.R.drawable.bg_bbb_corner2_white);
            unit_1.setTextColor(getResources().getColor(com.lannoren.library.prepayment.R.color.color_333333));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(root);
        final AlertDialog dialog = builder.show();
        unit_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps once the dialog is no longer showing, so a second quick tap cannot
                // overwrite the unit after dismiss.
                if (dialog == null || !dialog.isShowing()) return;
                mGoodsContentUnitTxt.setText("%");
                dialog.dismiss();
            }
        });
        unit_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog == null || !dialog.isShowing()) return;
                mGoodsContentUnitTxt.setText("克 / 升");
                dialog.dismiss();
            }
        });
    }

    private void selectLocalImage() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // The result comes back to onActivityResult under REQUEST_CODE_SELECT_LOCAL_IMAGE, which
        // continues in sendPicByUri.
        startActivityForResult(intent, REQUEST_CODE_SELECT_LOCAL_IMAGE);
    }

    private void sendPicByUri(Uri selectedImage) {
        // A content URI is resolved through a cursor. When there is no cursor, the URI's path is
        // treated as a file path.
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        String imageNotFoundText = "找不到图片";
        if (cursor != null) {
            String picturePath = FileUtils.dataPath(cursor);
            // The literal string "null" counts as a missing path, the same as a null value.
            if (picturePath != null && !picturePath.equals("null")) {
                compressPicture(picturePath);
            } else {
                ToastUtil.showToast(imageNotFoundText);
            }
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastUtil.showToast(imageNotFoundText);
            } else {
                compressPicture(file.getAbsolutePath());
            }
        }
    }

    /**
     * Compresses the file first and uploads only the compressed result. The start and error
     * callbacks do nothing, so a compression failure adds no image and shows no message.
     */
    private void compressPicture(String filePath) {
        Luban.with(this)
            .load(new File(filePath))
            .setCompressListener(new OnCompressListener() { //设置回调
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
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

    private void uploadFile(final String filePath) {
        File file = new File(filePath);
        // Missing or zero-length files are skipped without a message.
        if (file.exists() && file.length() > 0) {
            FilesUploadTask uploadTask = new FilesUploadTask("http://203.0.113.10:8081/cms/api/uploadFile",
                file, new FilesUploadTask.FileUploadCallback<String>() {
                @Override
                public void onProgressChanged(int progress) {
                }

                @Override
                public void onSuccess(Object targetData, List<String> t) {
                    // Inserts the first returned URL just before the placeholder. Example:
                    // [placeholder] becomes [url, placeholder], size 2, so size - 2 = 0 is the new
                    // item's position passed to notifyItemInserted.
                    mImageUrls.add(mImageUrls.size() - 1, t.get(0));
                    mAddGoodsImageAdapter.notifyItemInserted(mImageUrls.size() - 2);
                }

                @Override
                public void onResponseError(int errorCode, String message) {
                }
            });
            uploadTask.execute();
        }
    }

    @Override
    public void onClick(View v) {
        // The category result returns under GOODS_CLASS_REQUEST_CODE. The spec and integral
        // branches cast the clicked view to TextView, so the picker writes its choice back into
        // that same view.
        if (v.getId() == com.lannoren.library.prepayment.R.id.add_goods_classify_text) { //添加商品：分类
            startActivityForResult(new Intent(BaseGoodsActivity.this, ClassSelectActivity.class), GOODS_CLASS_REQUEST_CODE);
        } else if (v.getId() == com.lannoren.library.prepayment.R.id.add_goods_standard_text) { // 添加商品：基础规格
            setGoodsSelectData((TextView) v, DictionayManager.getInstance().getGoodsMassunitList());
        } else if (v.getId() == com.lannoren.library.prepayment.R.id.add_goods_standard_text2) { // 添加商品：规格2
            setGoodsSelectData((TextView) v, DictionayManager.getInstance().getGoodsPackageunitList());
        } else if (v.getId() == com.lannoren.library.prepayment.R.id.add_goods_intergral_text) { // 添加商品：积分
            setGoodsSelectData((TextView) v, DictionayManager.getInstance().getIntegralRulesList());
        } else if (v.getId() == com.lannoren.library.prepayment.R.id.add_goods_effective_date) { // 有效日期
            showValidDatePicker();
        } else if (v.getId() == com.lannoren.library.prepayment.R.id.add_goods_manufacture_date) {// 生产日期
            showProductionDatePicker();
        } else if (v.getId() == com.lannoren.library.prepayment.R.id.add_goods_toxicity_text) {// 毒性
            showToxicityDialog();
        } else if (v.getId() == com.lannoren.library.prepayment.R.id.add_goods_formulation_text) {// 剂型
            showFormulationDialog();
        }
    }

    /**
     * 显示毒性选择框
     */
    private void showToxicityDialog() {
        if (mToxicityDialog == null || !mToxicityDialog.isAdded()) {
            if (mToxicityDialog == null) {
                String[] arrays = getResources().getStringArray(com.lannoren.library.prepayment.R.array.ny_toxicity);
                List<NYExtraModel> data = new ArrayList<>();
                for (int i = 0; i < arrays.length; i++) {
                    NYExtraModel model = new NYExtraModel();
                    model.setLabel(arrays[i]);
                    if (arrays[i].equals(toxicity)) {
                        model.setSelect(true);
                    } else {
                        model.setSelect(false);
                    }
                    data.add(model);
                }
                mToxicityDialog = new NYExtraDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "选择毒性");
                // The model list is passed as a Serializable Bundle argument under the "title" and
                // "data" keys.
                bundle.putSerializable("data", (Serializable) data);
                mToxicityDialog.setArguments(bundle);
                mToxicityDialog.setCallback(mToxicityCallback);
            }
            mToxicityDialog.show(getSupportFragmentManager(), "show_toxicity_dialog");
        }
    }

    /***
     * 显示剂型选择框
     */
    private void showFormulationDialog() {
        if (mFormulationDialog == null || !mFormulationDialog.isAdded()) { /** 弹框已显示时不重复显示 */
            if (mFormulationDialog == null) {
                String[] arrays = getResources().getStringArray(com.lannoren.library.prepayment.R.array.ny_formulation);
                List<NYExtraModel> data = new ArrayList<>();
                for (int i = 0; i < arrays.length; i++) {
                    NYExtraModel model = new NYExtraModel();
                    model.setLabel(arrays[i]);
                    if (arrays[i].equals(formulation)) {
                        model.setSelect(true);
                    } else {
                        model.setSelect(false);
                    }
                    data.add(model);
                }
                mFormulationDialog = new NYExtraDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", "选择剂型");
                bundle.putSerializable("data", (Serializable) data);
                mFormulationDialog.setArguments(bundle);
                mFormulationDialog.setCallback(mFormulationCallback);
            }
            mFormulationDialog.show(getSupportFragmentManager(), "show_formulation_dialog");
        }
    }

    /**
     * 设置毒性弹框回调
     */
    private NYExtraDialog.Callback mToxicityCallback = new NYExtraDialog.Callback() {
        // A valid label is stored and shown as the hint. Otherwise the hint reverts to "请选择" while
        // the toxicity field keeps its previous value. The dialog is then dismissed and set to
        // null so the next open rebuilds its list.
        @Override
        public void onSelected(String label) {
            if (TextUtil.isValidate(label)) {
                toxicity = label;
                toxicityTxt.setHint(label);
            } else {
                toxicityTxt.setHint("请选择");
            }
            mToxicityDialog.dismiss();
            mToxicityDialog = null;
        }
    };

    /***
     * 设置剂型弹框回调
     */
    private NYExtraDialog.Callback mFormulationCallback = new NYExtraDialog.Callback() {
        // Works the same way as the toxicity callback, but for formulation.
        @Override
        public void onSelected(String label) {
            if (TextUtil.isValidate(label)) {
                formulation = label;
                formulationTxt.setHint(label);
            } else {
                formulationTxt.setHint("请选择");
            }
            mFormulationDialog.dismiss();
            mFormulationDialog = null;
        }
    };

    /**
     * Unlike the NYExtraDialog callbacks, this one keeps the picker instance, so the next open
     * reuses it. The Date is kept for reopening and bounds, the full timestamp goes to CbdGoods,
     * and only the date part is displayed.
     */
    HnDatePickerDialog.Callback mManufactureCallback = new HnDatePickerDialog.Callback() {
        @Override
        public void cancel() {
            mManufactureDatePicker.dismiss();
        }

        @Override
        public void complete(Date selectedDate) {
            mManufactureDatePicker.dismiss();
            if (selectedDate != null) {
                tmpManufactureDate = selectedDate;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                manufactureDate = format.format(selectedDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                manufactureDateTxt.setHint(dateFormat.format(selectedDate));
            }
        }
    };

    /**
     * Works like the manufacture callback but fills the validity fields; tmpValidityDate becomes
     * the picker's initial value next time.
     */
    HnDatePickerDialog.Callback mValidDateCallback = new HnDatePickerDialog.Callback() {
        @Override
        public void cancel() {
            mValidDatePicker.dismiss();
        }

        @Override
        public void complete(Date selectedDate) {
            mValidDatePicker.dismiss();
            if (selectedDate != null) {
                tmpValidityDate = selectedDate;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                validityTime = format.format(selectedDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                validityTxt.setHint(dateFormat.format(selectedDate));
            }
        }
    };

    /**
     * 显示生产日期选择
     */
    private void showProductionDatePicker() {
        // The isAdded check stops a second show while the picker is up. The maximum date comes
        // from CalendarUtil.getInstance(), and the picker opens on the last chosen or loaded date.
        if (mManufactureDatePicker == null || !mManufactureDatePicker.isAdded()) { /** 弹框已显示时不重复显示 */
            if (mManufactureDatePicker == null) {
                mManufactureDatePicker = new HnDatePickerDialog();
                mManufactureDatePicker.setCallback(mManufactureCallback);
            }
            // 设置当前值
            mManufactureDatePicker.setSelectedDate(tmpManufactureDate);
            mManufactureDatePicker.setMaxDate(CalendarUtil.getInstance());
            mManufactureDatePicker.show(getSupportFragmentManager(), "show_manufacture_date");
        }
    }

    /**
     * 显示有效日期选择
     */
    private void showValidDatePicker() {
        // The minimum date is built from tmpManufactureDate, so the validity date cannot be
        // earlier than the chosen manufacture date. tmpManufactureDate is null until one is picked
        // or loaded.
        if (mValidDatePicker == null || !mValidDatePicker.isAdded()) { /** 弹框已显示时不重复显示 */
            if (mValidDatePicker == null) {
                mValidDatePicker = new HnDatePickerDialog();
                mValidDatePicker.setCallback(mValidDateCallback);
            }
            // 设置当前值
            mValidDatePicker.setSelectedDate(tmpValidityDate);
            mValidDatePicker.setMinDate(CalendarUtil.getInstance(tmpManufactureDate));
            mValidDatePicker.show(getSupportFragmentManager(), "show_valid_date");
        }
    }

    /***
     * 设置 dialog 选择值
     */
    private void setGoodsSelectData(final TextView v, final String[] data) {
        // Opens with no item preselected (-1). A result of -1 is ignored; any other index is
        // written from data into the given view.
        EnumItemsPickerFragment enumItemsPickerFragment = EnumItemsPickerFragment.newInstance(data, -1);
        enumItemsPickerFragment.setOnEnumSelectedListener(new EnumItemsPickerFragment.OnEnumSelectListener() {
            @Override
            public void onEnumItemSelected(int which) {
                if (which != -1) {
                    v.setText(data[which]);
                }
            }
        });
        enumItemsPickerFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * 模板方法：初始化 contentView
     */
    protected abstract int initContentView();

    /**
     * 模板方法：初始化 左标准题的title
     */
    protected abstract String initLeftTitle();

    /**
     * 模板方法：初始化 标题的title
     */
    protected abstract String initTitle();

    /**
     * 模板方法：当选择商品的动作发生时需要跳转到相应的商品界面
     */
    protected abstract void goSelectGoods();

    /**
     * Read only in setGoodsInfo, where it decides whether the putaway row is shown and loaded from
     * isOnline.
     */
    protected abstract boolean showPutawayUI();

    /**
     * 获取多规格的数据
     */
    protected List<CbdSpecial> getMultiSpeci() {
        // Spec rows come straight from the container and are not merged into the CbdGoods returned
        // by getGoodsInfo.
        return specialContainer.getMoreSpeciList();
    }

    protected void setMultiSpeciVisibility(int visibility) {
        specialContainer.setVisibility(visibility);
    }

    /**
     * 获取商品信息
     */
    protected CbdGoods getGoodsInfo() {
        // Rebuilds the goods from the current form state each time it is called. The store id goes
        // through Long.parseLong and stock through Integer.parseInt, so non-numeric text in either
        // throws NumberFormatException. Empty stock stays 0.
        if (cbdGoods == null) {
            cbdGoods = new CbdGoods();
        }
        cbdGoods.setStoreId(Long.parseLong(NDBApplication.getApplication().getApplicationConfig().getStoreId()));
        cbdGoods.setRegistrationNo(registrationNumberTxt.getText().toString()); //农药登记号
        cbdGoods.setGoodsName(nameEt.getText().toString().trim()); // 商品名字
        cbdGoods.setGoodsBrand(brandEt.getText().toString().trim()); // 商品品牌
        cbdGoods.setGoodsModel(modelEt.getText().toString()); // 商品型号
        cbdGoods.setGoodsCategory(String.valueOf(classifyId)); // 分类id
        // TextUtil parses the spec number, prices, content and nutrient fields.
        cbdGoods.setSpeciNum(TextUtil.parseDoubleFromString(standardNumberEt.getText().toString().toString())); // 商品规格
        cbdGoods.setSpeciUnit1(standardTxt.getText().toString()); // 商品规格单位
        cbdGoods.setSpeciUnit2(standardTxt2.getText().toString()); // 商品规格单位2
        cbdGoods.setOutputSale(TextUtil.parseDoubleFromString(salesPriceEt.getText().toString())); // 销售价格
        cbdGoods.setInputSale(TextUtil.parseDoubleFromString(pleasedPriceEt.getText().toString())); // 进货价格
        int stock = 0;
        if (TextUtil.isValidate(stockEt.getText().toString())) {
            stock = Integer.parseInt(stockEt.getText().toString());
        }
        cbdGoods.setStock(stock);
        cbdGoods.setCompanyName(vendorEt.getText().toString().trim()); //供应商
        cbdGoods.setUseIntro(instructionsEt.getText().toString().trim());
        cbdGoods.setRemark((remarkEt.getText().toString()).trim()); //备注
        // Combines the spec number and both units, for example "500" + "克" + "/" + "瓶" gives
        // "500克/瓶"; setGoodsInfo splits this form back apart.
        String gds = (standardNumberEt.getText().toString()) + standardTxt.getText().toString() + "/" + standardTxt2.getText().toString();
        cbdGoods.setGoodsSpeci(gds); //商品规格
        cbdGoods.setDatafrom(NDBApplication.PLATFORM.toLowerCase()); // 数据来源平台
        cbdGoods.setHotSale(mHotToggleButton.isChecked()); // 是否热销
        cbdGoods.setValidityTime(validityTime); // 有效期
        cbdGoods.setManufactureDate(manufactureDate); // 生产日期
        cbdGoods.setToxicity(toxicity); // 毒性
        cbdGoods.setFormulation(formulation); // 剂型
        cbdGoods.setContent(TextUtil.parseDoubleFromString(mGoodsContentEt.getText().toString()));
        cbdGoods.setContentUnit(mGoodsContentUnitTxt.getText().toString());
        cbdGoods.setNitrogen(TextUtil.parseIntFromString(mNitrogenEt.getText().toString()));
        cbdGoods.setPhosphorus(TextUtil.parseIntFromString(mPhosphorusEt.getText().toString()));
        cbdGoods.setPotassium(TextUtil.parseIntFromString(mPotassiumEt.getText().toString()));
        cbdGoods.setOnline(mPutawayToggleBtn.isChecked());
        // Only the first character of the rule text is used. "无积分" gives "无", which maps to 0, and
        // "5元1积分" gives "5", which maps to 5, matching the text setGoodsInfo writes for an
        // integration of 5.
        String integral = "0";
        if (TextUtil.isValidate(integralTxt.getText().toString())) {
            integral = integralTxt.getText().toString().trim().substring(0, 1);
        }
        if ("无".equals(integral)) {
            cbdGoods.setIntegration(0); // 积分赠送规则
        } else {
            cbdGoods.setIntegration(Integer.parseInt(integral)); // 积分赠送规则
        }
        cbdGoods.setTmpManufactureDate(tmpManufactureDate);
        cbdGoods.setTmpValidityDate(tmpValidityDate);
        // Joins every URL except the last (the placeholder), each followed by a comma. Example:
        // [a, b, placeholder] gives "a,b,", while the placeholder alone gives an empty string.
        if (mImageUrls.size() == 1) { // 只有一个默认图标时
            cbdGoods.setImageUrl("");
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mImageUrls.size() - 1; i++) {
                builder.append(mImageUrls.get(i) + ",");
            }
            cbdGoods.setImageUrl(builder.toString());
        }
        return cbdGoods;
    }

    /**
     * 设置 goodsInfo 子类调用
     */
    public void setGoodsInfo(CbdGoods cbdGoods) {
        // A null goods changes nothing. The category string goes through Integer.parseInt, so it
        // must be numeric. The goods object is kept and later reused by getGoodsInfo.
        if (cbdGoods != null) {
            this.cbdGoods = cbdGoods;
            classifyId = Integer.parseInt(cbdGoods.getGoodsCategory());
            registrationNumberTxt.setText(cbdGoods.getRegistrationNo());
            nameEt.setText(cbdGoods.getGoodsName());
            brandEt.setText(cbdGoods.getGoodsBrand());
            modelEt.setText(cbdGoods.getGoodsModel());
            // Reverses the combined spec built in getGoodsInfo. For "500克/瓶" the first run of
            // digits and dots is "500", unit 1 is the text from index 3 up to the slash, giving
            // "克", and unit 2 is everything after the slash, giving "瓶". If no number is found,
            // the exception is swallowed and the fields are left as they were.
            if (TextUtil.isValidate(cbdGoods.getGoodsSpeci()) && cbdGoods.getGoodsSpeci().contains("/")) {
                try {
                    String goodsSpeci = cbdGoods.getGoodsSpeci();
                    Pattern pattern = Pattern.compile("[0-9.]+");//数字字符串的正则表达式
                    Matcher matcher = pattern.matcher(goodsSpeci);//进行匹配操作;
                    matcher.find();
                    String speciNum = matcher.group();
                    standardNumberEt.setText(speciNum);
                    int separator = goodsSpeci.indexOf("/");
                    standardTxt.setText(goodsSpeci.substring(speciNum.length(), separator));
                    standardTxt2.setText(goodsSpeci.substring(separator + 1));
                } catch (Exception e) {
                }
            } else {
                // Without a slash, the separate spec number and unit fields are used instead.
                standardNumberEt.setText(String.valueOf(cbdGoods.getSpeciNum()));
                standardTxt.setText(cbdGoods.getSpeciUnit1());
                standardTxt2.setText(cbdGoods.getSpeciUnit2());
            }
            salesPriceEt.setText(String.valueOf(cbdGoods.getOutputSale()));
            pleasedPriceEt.setText(String.valueOf(cbdGoods.getInputSale()));
            stockEt.setText(String.valueOf(cbdGoods.getStock()));
            vendorEt.setText(cbdGoods.getCompanyName());
            remarkEt.setText(cbdGoods.getRemark());
            int integral = cbdGoods.getIntegration();
            // Rebuilds the rule text that getGoodsInfo parses: 0 gives "无积分", and any other value
            // n gives "n元1积分".
            if (integral == 0) {
                integralTxt.setText("无积分");
            } else {
                integralTxt.setText(integral + "元1积分");
            }
            instructionsEt.setText(cbdGoods.getUseIntro());
            mHotToggleButton.setChecked(cbdGoods.isHotSale());
            // Falls back to "%" when no unit is stored; the pid 1 branch below overwrites this
            // with the stored unit.
            mGoodsContentUnitTxt.setText(TextUtil.isValidate(cbdGoods.getContentUnit()) ? cbdGoods.getContentUnit() : "%");
            validityTime = cbdGoods.getValidityTime();
            // Keeps the full string for saving and parses it into a Date for the pickers. The hint
            // shows only the text before the first space, so "yyyy-MM-dd HH:mm:ss" is displayed as
            // its yyyy-MM-dd part.
            if (TextUtil.isValidate(validityTime)) {
                tmpValidityDate = CalendarUtil.parseDateFromStringDefault(validityTime);
                String[] times = validityTime.split(" ");
                if (times != null && times.length > 0) {
                    validityTxt.setHint(times[0]);
                } else {
                    validityTxt.setHint(validityTime);
                }
            }
            manufactureDate = cbdGoods.getManufactureDate();
            if (TextUtil.isValidate(manufactureDate)) {
                tmpManufactureDate = CalendarUtil.parseDateFromStringDefault(manufactureDate);
                String[] times = manufactureDate.split(" ");
                if (times != null && times.length > 0) {
                    manufactureDateTxt.setHint(times[0]);
                } else {
                    manufactureDateTxt.setHint(manufactureDate);
                }
            }
            // Finds the parent of the stored category among the child class models and shows that
            // category's name. If the category is not found, pid stays 0 and both extra sections
            // are hidden.
            int pid = 0;
            List<ClassModel> classModelsChilds = GoodsClassifyManager.getInstance().getClassModelsChilds();
            for (ClassModel model : classModelsChilds) {
                if (classifyId == model.getId()) {
                    pid = model.getPid();
                    classifyTxt.setHint(model.getName());
                    break;
                }
            }
            if (pid == 1) {
                nyExtraLayout.setVisibility(View.VISIBLE);
                toxicity = cbdGoods.getToxicity();
                formulation = cbdGoods.getFormulation();
                toxicityTxt.setHint(TextUtil.isValidate(toxicity) ? toxicity : "请选择");
                formulationTxt.setHint(TextUtil.isValidate(formulation) ? formulation : "请选择");
                // A content greater than zero is shown formatted by TextUtil; zero or less leaves
                // the field empty.
                if (new BigDecimal(cbdGoods.getContent()).compareTo(new BigDecimal(0)) > 0) {
                    mGoodsContentEt.setText(TextUtil.getDoubleFormat(Double.valueOf(cbdGoods.getContent())));
                } else {
                    mGoodsContentEt.setText(null);
                }
                mGoodsContentUnitTxt.setText(cbdGoods.getContentUnit());
            } else {
                nyExtraLayout.setVisibility(View.GONE);
            }

            if (pid == 2) {
                mHuafeiExtraLayout.setVisibility(View.VISIBLE);
                // Zero nutrient values are shown as empty fields rather than "0".
                mNitrogenEt.setText(cbdGoods.getNitrogen() == 0 ? null : String.valueOf(cbdGoods.getNitrogen()));
                mPhosphorusEt.setText(cbdGoods.getPhosphorus() == 0 ? null : String.valueOf(cbdGoods.getPhosphorus()));
                mPotassiumEt.setText(cbdGoods.getPotassium() == 0 ? null : String.valueOf(cbdGoods.getPotassium()));
            } else {
                mHuafeiExtraLayout.setVisibility(View.GONE);
            }
            String urls = cbdGoods.getImageUrl();
            // Appends the stored URLs before the placeholder, in order. Java's split drops
            // trailing empty strings, so "a,b," from getGoodsInfo yields just a and b.
            if (TextUtil.isValidate(urls)) {
                String[] temp = urls.split(",");
                for (String url : temp) {
                    mImageUrls.add(mImageUrls.size() - 1, url);
                }
            }
            mAddGoodsImageAdapter.notifyDataSetChanged();
            // The putaway row is shown and set from isOnline only when the subclass allows it;
            // otherwise it is hidden and the toggle keeps its current state.
            if (showPutawayUI()) {
                mPutawayLayout.setVisibility(View.VISIBLE);
                mPutawayToggleBtn.setChecked(cbdGoods.isOnline());
            } else {
                mPutawayLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data is ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                case GOODS_CLASS_REQUEST_CODE:
                    // 返回商品分类的值
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String name = bundle.getString("className");
                            int id = bundle.getInt("id");
                            int pid = bundle.getInt("pid");
                            setGoodsClass(name, id);
                            if (pid == 1) {
                                nyExtraLayout.setVisibility(View.VISIBLE);
                            } else {
                                nyExtraLayout.setVisibility(View.GONE);
                                toxicity = "";
                                formulation = "";
                            }

                            if (pid == 2) {
                                mHuafeiExtraLayout.setVisibility(View.VISIBLE);
                            } else {
                                mHuafeiExtraLayout.setVisibility(View.GONE);
                                mNitrogenEt.setText(null);
                                mPhosphorusEt.setText(null);
                                mPotassiumEt.setText(null);
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_SEARCH_GOODS:
                    if (resultCode == RESULT_OK) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The search screen returns a CategoryItem under the "data" key; a
                            // null item clears the searched fields in setCategoryData.
                            CategoryItem categoryItem = (CategoryItem) bundle.getSerializable("data");
                            setCategoryData(categoryItem);
                        }
                    }
                    break;
                case REQUEST_CODE_SELECT_LOCAL_IMAGE:
                    if (resultCode == RESULT_OK && data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            try {
                                // Exceptions raised while resolving or compressing are printed,
                                // and no image is added.
                                sendPicByUri(selectedImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_ADD_MULTISPECI_IMAGE:
                    if (resultCode == RESULT_OK && data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            // Spec-row images are handed over as a raw URI; the compression and
                            // upload path above is not applied here.
                            specialContainer.addImageUri(data.getData());
                        }
                    }
                    break;
            }
        }
    }

    /***
     * 设置商品的分类，此方法作为子类调用
     */
    protected void setGoodsClass(String name, int id) {
        // An empty name keeps the previous hint, but the id is still replaced.
        if (!TextUtils.isEmpty(name)) {
            classifyTxt.setHint(name);
        }
        classifyId = id;
    }

    /**
     * 设置提交按钮的文本和点击事件
     */
    protected void setButtonInfo(String buttonName, View.OnClickListener onClickListener) {
        // Subclasses call this to set the submit text and action, typically passing getGoodsInfo's
        // result on to their own handling.
        submitBtn.setText(buttonName);
        submitBtn.setOnClickListener(onClickListener);
    }

    /**
     * 用搜索到的商品信息填充界面
     */
    private void setCategoryData(CategoryItem categoryItem) {
        // Fills only registration number, name, vendor and category from the search result; other
        // fields keep what the user entered. The category string goes through Integer.valueOf and
        // must be numeric. Visibility and clearing by pid follow the same rules as a category
        // picked in onActivityResult.
        if (categoryItem != null) {
            classifyId = Integer.valueOf(categoryItem.getCategory());
            registrationNumberTxt.setText(categoryItem.getSn());
            nameEt.setText(categoryItem.getName());
            vendorEt.setText(categoryItem.getCompany());
            classifyTxt.setHint(categoryItem.getCategoryname());
            int pid = 0;
            // Same parent lookup as in setGoodsInfo; if the category is not found, pid 0 hides
            // both extra sections.
            List<ClassModel> classModelsChilds = GoodsClassifyManager.getInstance().getClassModelsChilds();
            for (ClassModel model : classModelsChilds) {
                if (classifyId == model.getId()) {
                    pid = model.getPid();
                    break;
                }
            }
            if (pid == 1) {
                nyExtraLayout.setVisibility(View.VISIBLE);
                toxicity = categoryItem.getToxicity();
                formulation = categoryItem.getFormulation();
                toxicityTxt.setHint(TextUtil.isValidate(toxicity) ? toxicity : "请选择");
                formulationTxt.setHint(TextUtil.isValidate(formulation) ? formulation : "请选择");
            } else {
                nyExtraLayout.setVisibility(View.GONE);
                toxicity = "";
                formulation = "";
            }

            if (pid == 2) {
                mHuafeiExtraLayout.setVisibility(View.VISIBLE);
            } else {
                mHuafeiExtraLayout.setVisibility(View.GONE);
                mNitrogenEt.setText(null);
                mPhosphorusEt.setText(null);
                mPotassiumEt.setText(null);
            }
        } else {
            // A null item resets the searched fields, the category hint and classifyId to 0;
            // toxicity, formulation and the nutrient fields are left as they were.
            registrationNumberTxt.setText("");
            nameEt.setText("");
            vendorEt.setText("");
            classifyTxt.setHint("请选择");
            classifyId = 0;
        }
    }
}
