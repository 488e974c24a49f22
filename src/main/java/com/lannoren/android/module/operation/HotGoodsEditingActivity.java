/*
 * Lets a user create or edit a "hot" sale entry for one goods item. The user can set its price,
 * description and delivery terms, mask the brand or price, and attach up to three uploaded images.
 * The entry is then posted to the server as JSON. In edit mode, onViewInitialized calls
 * getGoodsDetail, which fills the views and the shared fields from the stored record. In add mode,
 * the user picks a goods item through selectGoods, and onActivityResult fills the same fields and
 * calls getDeliveryList. Images go from pickPhoto through onActivityResult, sendPicByUri,
 * compressPicture and uploadFile, which adds each URL to mImagesList. submit reads the real values
 * from mPriceStr and mBrandStr and the hide flags, not the masked text in the views.
 */
package com.lannoren.android.module.operation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.operation.entity.HotGoodsEdit;
import com.lannoren.android.module.work.goods.goodsmanager.GoodsManageActivity;
import com.lannoren.android.module.work.vipservice.rest.FilesUploadTask;
import com.lannoren.android.utilities.DimenUtils;
import com.lannoren.android.utilities.GsonParser;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.selectitem.SelectItemActivity;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.model.GoodsInfo;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.FileUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/** 热卖商品编辑 */
public class HotGoodsEditingActivity extends BasicActivity {

    /**
     * Each child activity gets its own request code so onActivityResult can tell which screen
     * returned and how to read its data.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 101;
    private static final int REQUEST_CODE_CHOOSE_GOODS = 102;
    private static final int REQUEST_CODE_ITEM_DELIVERY = 103;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.brand)
    TextView mBrand;
    @BindView(R.id.spec)
    TextView mSpec;
    @BindView(R.id.delivery)
    TextView mDelivery;
    @BindView(R.id.price)
    EditText mPrice;
    @BindView(R.id.description)
    EditText mDescription;
    @BindView(R.id.hideBrand)
    TextView mHideBrand;
    @BindView(R.id.hidePrice)
    TextView mHidePrice;
    @BindView(R.id.layout_warning)
    LinearLayout mWarningLayout;
    @BindView(R.id.warning)
    TextView mWarning;
    @BindView(R.id.add_images)
    ImageView mAddImages;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.layout_images)
    LinearLayout mLayoutImages;
    @BindView(com.lannoren.android.R.id.top)
    View mTopView;
    @BindView(R.id.warning_close)
    ImageView mWarningClose;
    @BindView(R.id.arrow1)
    ImageView mArrow1;
    /**
     * Holds the image URLs that go with the thumbnails in mLayoutImages. Each thumbnail's badge
     * removes its URL by value, and submit joins the list with commas.
     */
    private List<String> mImagesList;
    private ProgressDialog mProgressDialog;
    /**
     * Keeps the most recently picked local image URI. The upload success callback loads its
     * thumbnail from this URI, not from the uploaded URL.
     */
    private Uri mSelected;
    /**
     * Taken from the "goodsId" extra in edit mode, or from the chosen goods in add mode; submit
     * sends it as the record id.
     */
    private String mGoodsId;
    private GoodsInfo mGoodsInfo;
    private boolean mAddNew;
    /**
     * Stays null until getGoodsDetail or getDeliveryList parses a reply, so chooseDelivery does
     * nothing before then.
     */
    private ArrayList<String> mDeliveryList;
    /**
     * Holds the real price text while mPrice may be showing only stars; submit parses this value,
     * not the field.
     */
    private String mPriceStr;
    private boolean mIsHidePrice;
    /**
     * Holds the real brand text, which hideBrand restores after masking mBrand.
     */
    private String mBrandStr;
    private boolean mIsHideBrand;
    private String mImagesStr = "";
    /**
     * Keeps mPriceStr and the price hide toggle in step with the price field, for both typed and
     * programmatic changes.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Masked text always contains '*', so writing stars into the field leaves mPriceStr
            // unchanged. For example, typing "12.5" stores "12.5", and masking to " * * * * "
            // keeps "12.5".
            if (!s.toString().contains("*")){
                mPriceStr = s.toString();
            }
            // Moves the cursor to the end after every change, including setText calls made by the
            // code.
            mPrice.setSelection(s.length());
            // The hide toggle only shows when the field has text to hide; masked text is never
            // empty, so the toggle stays visible while masked.
            if (s.length() > 0){
                mHidePrice.setVisibility(View.VISIBLE);
            }else {
                mHidePrice.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    protected int inflateContentView() {
        return R.layout.activity_hot_edit;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout titleBarLayout) {
        super.configNavigationMenu("热卖商品编辑");
    }

    @Override
    protected void onViewInitialized() {
        // The boolean "add" extra picks the mode; if it is missing, the screen opens in edit mode.
        mAddNew = getIntent().getBooleanExtra("add", false);
        if (mAddNew){
            mSubmit.setText("发  布");
            mName.setText("请选择");
        }else {
            // In edit mode the record loads asynchronously, and the views are filled only when the
            // reply arrives.
            mGoodsId = getIntent().getStringExtra("goodsId");
            getGoodsDetail();
            mSubmit.setText("保存修改");
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("图片上传中...");
        // Attached before getGoodsDetail's reply can arrive, so that reply's setText also passes
        // through the watcher.
        mPrice.addTextChangedListener(watcher);
        mWarning.setText("编辑时，您可以隐藏商品名称和销售价格，不让您的会员在农丁上看到。");
        SpannableStringBuilder ssb = new SpannableStringBuilder(mWarning.getText().toString());
        // Colours the characters at indexes 9 to 17 black; the end index 18 is exclusive. These
        // indexes only fit this exact warning text, so editing the message means recounting them.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 9, 18, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        mWarning.setText(ssb);
    }

    @Override
    protected void performDataRequest() {
    }

    @OnFocusChange(R.id.price)
    void onPriceFocusChange(View view, boolean hasFocus){
        // The toast appears only when the field gains focus. Its negative y offset of 30dp lifts
        // it above the centre.
        if (hasFocus){
            Toast toast = Toast.makeText(this, "价格会同步到商品库", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, -DimenUtils.dip2px(30));
            toast.show();
        }
    }

    @OnClick(R.id.delivery_layout)
    public void selectGoods(View v) {
        // Opens the goods list in choose mode, showing only put-away items. The chosen GoodsInfo
        // comes back as a Serializable extra "data".
        Intent intent = new Intent(this, GoodsManageActivity.class);
        intent.putExtra("choose",true);
        intent.putExtra("only_show_putaway", true);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_GOODS);
    }

    @OnClick(R.id.layout_add)
    public void pickPhoto(View v) {
        // At most three images are allowed; the count comes from the thumbnail views, not from
        // mImagesList.
        if (mLayoutImages.getChildCount() < 3){
            Intent intent;
            // Below API 19 a typed GET_CONTENT intent is used; otherwise the code picks from the
            // media store. sendPicByUri resolves either kind of URI to a file.
            if (Build.VERSION.SDK_INT < 19) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_IMAGE);
        }

    }

    @OnClick(R.id.delivery_add)
    public void chooseDelivery(View v) {
        // SelectItemActivity receives the options as the "data" extra and returns the chosen text
        // under the same key.
        if (mDeliveryList != null) {
            Intent intent = new Intent(this, SelectItemActivity.class);
            intent.putExtra("data", mDeliveryList);
            intent.putExtra("title", "选择送货条件");
            startActivityForResult(intent, REQUEST_CODE_ITEM_DELIVERY);
        }
    }

    @OnClick(R.id.warning_close)
    public void closeWarning(View v) {
        mWarningLayout.setVisibility(View.GONE);
        // Once the warning banner is gone, the top spacer is resized to 20dp high and full width.
        ViewGroup.LayoutParams layoutParams = mTopView.getLayoutParams();
        layoutParams.height = DimenUtils.dip2px(20);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mTopView.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.hideBrand)
    public void hideBrand(View v) {
        // mBrandStr is only set once goods data is loaded, so the toggle does nothing before that.
        if (mBrandStr != null){
            if (!mIsHideBrand){
                String starStr = " ";
                mIsHideBrand = true;
                mHideBrand.setText("已隐藏");
                mHideBrand.setTextColor(Color.parseColor("#fc6a21"));
                // Builds the mask from a leading space plus "* " per character, so "ABC" becomes "
                // * * * ". Only the view is masked; mBrandStr keeps the text, and mIsHideBrand is
                // what gets sent.
                for (int i=0; i < mBrandStr.length(); i++){
                    starStr = starStr + "* ";
                }
                mBrand.setText(starStr);
            }else {
                mIsHideBrand = false;
                mHideBrand.setText("隐藏");
                mHideBrand.setTextColor(Color.parseColor("#666666"));
                mBrand.setText(mBrandStr);
            }
        }
    }

    @OnClick(R.id.hidePrice)
    public void hidePrize(View v) {
        if (mPriceStr != null){
            if (!mIsHidePrice){
                String starStr = " ";
                mIsHidePrice = true;
                // While masked, the field is disabled so the stars cannot be edited. The watcher
                // skips star text, so "9.9" shows as " * * * " and mPriceStr stays "9.9".
                mPrice.setEnabled(false);
                mHidePrice.setText("已隐藏");
                mHidePrice.setTextColor(Color.parseColor("#fc6a21"));
                for (int i=0; i < mPriceStr.length(); i++){
                    starStr = starStr + "* ";
                }
                mPrice.setText(starStr);
            }else {
                mIsHidePrice = false;
                mPrice.setEnabled(true);
                mHidePrice.setText("隐藏");
                mHidePrice.setTextColor(Color.parseColor("#666666"));
                // Restoring writes mPriceStr back into the field, and the watcher copies the same
                // value back into mPriceStr.
                mPrice.setText(mPriceStr);
            }
        }
    }

    @OnClick(R.id.submit)
    public void submit(View v) {
        // In add mode, a goods item whose sale type is already "hot" is refused before any request
        // is made.
        if (mAddNew && mGoodsInfo != null && mGoodsInfo.getSaleType() != null && mGoodsInfo.getSaleType().equals("hot")){
            Toast.makeText(this, "该商品已经是热卖商品",Toast.LENGTH_SHORT).show();
        }else if (mName.getText().toString().equals("请选择")){
            Toast.makeText(this, "请选择商品",Toast.LENGTH_SHORT).show();
        }else {
            CallServerHttp callServerHttp = new CallServerHttp();

            HotGoodsEdit hotGoodsEdit = new HotGoodsEdit();
            hotGoodsEdit.setId(mGoodsId);
            // Delivery terms are sent only when a real option has replaced the placeholder text.
            if (!mDelivery.getText().toString().equals("请选择")){
                hotGoodsEdit.setDeliveryTerms(mDelivery.getText().toString());
            }
            // The hide flags go to the server as booleans; the masked view text is never sent.
            hotGoodsEdit.setGoodsBrandHid(mIsHideBrand);
            hotGoodsEdit.setOutputSaleHid(mIsHidePrice);
            hotGoodsEdit.setUseIntro(mDescription.getText().toString());
            // Joins the uploaded URLs with commas, no trailing comma: ["a","b"] gives "a,b". The
            // string is rebuilt from the current list on every submit.
            mImagesStr = "";
            if (mImagesStr.length() == 0 && mImagesList != null){
                for (int i=0; i<mImagesList.size(); i++){
                    if (i < mImagesList.size() - 1){
                        mImagesStr = mImagesStr + mImagesList.get(i) + ",";
                    }else {
                        mImagesStr = mImagesStr + mImagesList.get(i);
                    }
                }
            }
            hotGoodsEdit.setImageUrl(mImagesStr);
            // The price comes from mPriceStr, so a masked price still sends the real number. The
            // text must parse as a double.
            if (mPriceStr != null && mPriceStr.length() > 0){
                hotGoodsEdit.setOutputSale(Double.valueOf(mPriceStr));
            }
            hotGoodsEdit.setSaleType("hot");

            Map<String, Object> params = new HashMap<>();
            // The whole record is serialized to one JSON string under the "hotGoods" key.
            params.put("hotGoods", GsonParser.parserJsonFromObject(hotGoodsEdit));
            callServerHttp.serverPostMapText("server_createOrupdateHotGoods", params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    // Success is recognised only by this text appearing in the response body; any
                    // other reply shows nothing.
                    if (s.contains("成功")){
                        // The confirm button closes the screen with RESULT_OK so the caller can
                        // react; cancel only closes the dialog and keeps the screen open.
                        AlertDialog.Builder builder = new AlertDialog.Builder(HotGoodsEditingActivity.this);
                        builder.setMessage("新增或修改热卖商品信息成功");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    // Any transport failure shows a retry toast and leaves every field as it was.
                    Toast.makeText(HotGoodsEditingActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == RESULT_OK){
            // The picked image's URI is kept in mSelected because the upload callback later uses
            // it for the thumbnail.
            mSelected = data.getData();
            // The dialog stays up until the upload callback, or a not-found path, dismisses it.
            mProgressDialog.show();
            sendPicByUri(mSelected);
        }else if (requestCode == REQUEST_CODE_CHOOSE_GOODS && resultCode == RESULT_OK){
            // The chosen goods item comes back as a Serializable under the "data" key.
            mGoodsInfo = (GoodsInfo) data.getExtras().getSerializable("data");
            if (mGoodsInfo != null) {
                // In add mode both toggles are shown first, and the brand and price checks below
                // then set their final visibility.
                if (mAddNew){
                    mHidePrice.setVisibility(View.VISIBLE);
                    mHideBrand.setVisibility(View.VISIBLE);
                }

                mName.setText(mGoodsInfo.getGoodsName());
                mBrand.setText(mGoodsInfo.getGoodsBrand());
                mSpec.setText(mGoodsInfo.getGoodsSpeci());

                // The chosen goods' id becomes the id that submit sends.
                mGoodsId = mGoodsInfo.getId();
                // The setText on the price field fires the watcher, which replaces this value with
                // the field text. After this branch, mPriceStr holds the formatted input sale; for
                // an input sale of 8, that is whatever TextUtil.getDoubleFormat(8) returns.
                mPriceStr = TextUtil.getDoubleFormat(mGoodsInfo.getOutputSale());
                mBrandStr = mGoodsInfo.getGoodsBrand();

                mPrice.setText(TextUtil.getDoubleFormat(mGoodsInfo.getInputSale()));
                // The brand toggle is hidden when there is no brand to mask, and the price toggle
                // when the input sale is zero.
                if (mGoodsInfo.getGoodsBrand().length() == 0){
                    mHideBrand.setVisibility(View.INVISIBLE);
                }else {
                    mHideBrand.setVisibility(View.VISIBLE);
                }

                if (mGoodsInfo.getInputSale() == 0){
                    mHidePrice.setVisibility(View.INVISIBLE);
                }else {
                    mHidePrice.setVisibility(View.VISIBLE);
                }

                // The delivery label, price and description fields are shown and enabled once a
                // goods item is chosen.
                mDelivery.setVisibility(View.VISIBLE);
                mPrice.setEnabled(true);
                mDescription.setEnabled(true);
            }

            // Loads the delivery options after a goods item is chosen; the reply preselects the
            // first option.
            getDeliveryList(mGoodsInfo.getId());
        }else if (requestCode == REQUEST_CODE_ITEM_DELIVERY && resultCode == RESULT_OK) {
            // Shows the delivery term chosen in SelectItemActivity; submit reads it from this
            // view.
            mDelivery.setText(data.getStringExtra("data"));
        }
    }

    /**
     * Posts goodsId and reads the reply's "result" object. Its "deliveryTerms" array fills
     * mDeliveryList, and its "goods" JSON becomes a GoodsInfo that fills the views, restores the
     * hide states and rebuilds the image thumbnails.
     */
    private void getGoodsDetail(){
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String, Object> params = new HashMap<>();
        params.put("goodsId", mGoodsId);
        callServerHttp.serverPostMapText("server_queryHotGoods", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Gson gson = new Gson();
                    Type type = new TypeToken<GoodsInfo>() {
                    }.getType();

                    // The option list is built before the goods are parsed so the empty-delivery
                    // fallback below can use its first entry.
                    JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("deliveryTerms");
                    mDeliveryList = new ArrayList<>();
                    for (int j=0; j < jsonArray.length(); j++){
                        mDeliveryList.add(jsonArray.getString(j));
                    }

                    mGoodsInfo = gson.fromJson(jsonObject.optJSONObject("result").optString("goods"), type);
                    if (mGoodsInfo != null) {
                        mBrand.setText(mGoodsInfo.getGoodsBrand());
                        // In edit mode the goods item cannot be changed, so the name stops
                        // responding to clicks and the arrow is hidden.
                        mName.setClickable(false);
                        mArrow1.setVisibility(View.INVISIBLE);
                        mName.setText(mGoodsInfo.getGoodsName());
                        mSpec.setText(mGoodsInfo.getGoodsSpeci());
                        mPrice.setText(TextUtil.getDoubleFormat(mGoodsInfo.getOutputSale()));
                        mDescription.setText(mGoodsInfo.getUseIntro());

                        mDelivery.setText(mGoodsInfo.getDeliveryTerms());
                        mDelivery.setVisibility(View.VISIBLE);
                        // Set again after the setText above; the watcher has already copied the
                        // same unmasked text.
                        mPriceStr = TextUtil.getDoubleFormat(mGoodsInfo.getOutputSale());
                        mBrandStr = mGoodsInfo.getGoodsBrand();
                        mPrice.setEnabled(true);
                        mDescription.setEnabled(true);

                        if (mGoodsInfo.getGoodsBrand().length() > 0){
                            mHideBrand.setVisibility(View.VISIBLE);
                        }else {
                            mHideBrand.setVisibility(View.INVISIBLE);
                        }

                        if (mGoodsInfo.getOutputSale() > 0){
                            mHidePrice.setVisibility(View.VISIBLE);
                        }else {
                            mHidePrice.setVisibility(View.INVISIBLE);
                        }

                        // A record with no stored delivery terms shows the first server option;
                        // this needs mDeliveryList to have at least one entry.
                        if (mGoodsInfo.getDeliveryTerms() == null || mGoodsInfo.getDeliveryTerms().length() == 0){
                            mDelivery.setText(mDeliveryList.get(0));
                        }

                        // Restores the saved masked states the same way hideBrand and hidePrize
                        // do, including disabling the price field.
                        if (mGoodsInfo.isGoodsBrandHid()){
                            mIsHideBrand = true;
                            mHideBrand.setText("已隐藏");
                            mHideBrand.setTextColor(Color.parseColor("#fc6a21"));
                            String starStr = " ";
                            for (int i1=0; i1 < mBrandStr.length(); i1++){
                                starStr = starStr + "* ";
                            }
                            mBrand.setText(starStr);
                        }

                        if (mGoodsInfo.isOutputSaleHid()){
                            mIsHidePrice = true;
                            mPrice.setEnabled(false);
                            mHidePrice.setText("已隐藏");
                            mHidePrice.setTextColor(Color.parseColor("#fc6a21"));
                            String starStr = " ";
                            for (int i1=0; i1 < mPriceStr.length(); i1++){
                                starStr = starStr + "* ";
                            }
                            mPrice.setText(starStr);
                        }

                        // An image URL string longer than 8 characters is split on commas. It is
                        // copied into an ArrayList because the fixed-size list from Arrays.asList
                        // would not support the badge's remove.
                        if (mGoodsInfo.getImageUrl() != null && mGoodsInfo.getImageUrl().length() > 8 ){
                            mImagesList = new ArrayList<String>(Arrays.asList(mGoodsInfo.getImageUrl().split(",")));
                            for (int k = 0; k < mImagesList.size(); k++){
                                final View view = LayoutInflater.from(HotGoodsEditingActivity.this).inflate(R.layout.item_goods_image, mLayoutImages, false);
                                ImageView image = (ImageView) view.findViewById(com.lannoren.android.R.id.icon);
                                ImageView badge = (ImageView) view.findViewById(R.id.badge);
                                mLayoutImages.addView(view);
                                // The view's tag holds its URL so the badge can remove the
                                // matching list entry by value.
                                view.setTag(mImagesList.get(k));
                                Glide.with(HotGoodsEditingActivity.this).load(mImagesList.get(k)).asBitmap().centerCrop().into(image);
                                badge.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mLayoutImages.removeView(view);
                                        // List.remove(Object) drops the first entry equal to this
                                        // URL.
                                        mImagesList.remove(view.getTag().toString());
                                        if(mLayoutImages.getChildCount() < 3){
                                            mAddImages.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                // The add button is hidden once three thumbnails are present, and
                                // shown again when fewer remain.
                                if (mLayoutImages.getChildCount() > 2){
                                    mAddImages.setVisibility(View.INVISIBLE);
                                }else {
                                    mAddImages.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) { }
        });
    }

    /**
     * Turns the picked URI into a file path and sends it on for compression. A content URI is
     * resolved through a cursor with FileUtils.dataPath; otherwise the URI's path is used as a
     * file path. If no file is found, a toast is shown and the progress dialog is dismissed.
     */
    private void sendPicByUri(Uri selectedImage) {
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null,
                null);
        String notFoundMsg = "找不到图片";
        if (cursor != null) {
            String picturePath = FileUtils.dataPath(cursor);
            // A literal "null" string is treated like a missing path.
            if (picturePath != null && !picturePath.equals("null")) {

                compressPicture(picturePath);
            } else {
                Toast toast = Toast.makeText(this, notFoundMsg,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                mProgressDialog.dismiss();
                return;
            }
        } else {
            // With no cursor, the URI's own path is taken as a local file path and checked for
            // existence.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, notFoundMsg,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                mProgressDialog.dismiss();
                return;
            } else {

                compressPicture(file.getAbsolutePath());
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressPicture(String path){
        // Compresses the image asynchronously with Luban. The compressed file is handed to
        // uploadFile; on error the progress dialog is dismissed and a toast is shown.
        Luban.with(HotGoodsEditingActivity.this)
                .load(new File(path))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            String URL_UPLOAD_PICTURE = "http://" + ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/echatManager.do?method=uploadFile&type=" + "2";
                            uploadFile(file.getPath(), URL_UPLOAD_PICTURE, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(HotGoodsEditingActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * 上传文件
     */
    public void uploadFile(final String path, String actionUrl, String timeSpan) throws Exception {
        // Returns without uploading when the file is missing or zero bytes long.
        File file = new File(path);
        if (!file.exists() || file.length() <= 0) {
            return;
        } else {
            String urlUploadPic = "http://203.0.113.10:8081" + "/cms/api/uploadFile";
            // FilesUploadTask posts the file and reports back through the callbacks below once
            // execute starts it.
            FilesUploadTask filesUploadTask = new FilesUploadTask(urlUploadPic, new File(path), new FilesUploadTask.FileUploadCallback() {
                @Override
                public void onProgressChanged(int progress) {
                }

                @Override
                public void onSuccess(Object tag, final List<String> results) {
                    if (mImagesList == null){
                        mImagesList = new ArrayList<>();
                    }

                    mImagesList.add(results.get(0));
                    final View view = LayoutInflater.from(HotGoodsEditingActivity.this).inflate(R.layout.item_goods_image, mLayoutImages, false);
                    ImageView image = (ImageView) view.findViewById(com.lannoren.android.R.id.icon);
                    ImageView badge = (ImageView) view.findViewById(R.id.badge);
                    mLayoutImages.addView(view);
                    Glide.with(HotGoodsEditingActivity.this).load(mSelected).asBitmap().centerCrop().into(image);
                    badge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLayoutImages.removeView(view);
                            // Removes the URL captured for this upload, so each badge removes its
                            // own entry even after other images are removed.
                            mImagesList.remove(results.get(0));
                            if(mLayoutImages.getChildCount() < 3){
                                mAddImages.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    if (mLayoutImages.getChildCount() > 2){
                        mAddImages.setVisibility(View.INVISIBLE);
                    }else {
                        mAddImages.setVisibility(View.VISIBLE);
                    }

                    // The dialog shown in onActivityResult is dismissed only after the thumbnail
                    // is added.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }

                @Override
                public void onResponseError(int code, String msg) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
            filesUploadTask.execute();
        }
    }

    /**
     * Requests the "deliveryTerms" dictionary list. The top-level "deliveryTerms" array in the
     * reply replaces mDeliveryList, and its first entry is preselected.
     */
    protected void getDeliveryList(String goodsId){
        CallServerHttp callServerHttp = new CallServerHttp();
        Map<String,Object> params = new HashMap<>();
        params.put("typeCode", "deliveryTerms");
        callServerHttp.serverPostMapText("server_getWccDictionList", params,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jsonObject = new JSONObject(arg2);
                    JSONArray deliveryTerms = jsonObject.optJSONArray("deliveryTerms");
                    mDeliveryList = new ArrayList<>();
                    for (int i = 0; i < deliveryTerms.length(); i++){
                        mDeliveryList.add(deliveryTerms.getString(i));
                    }

                    // The first option is shown as the default, which needs the array to have at
                    // least one entry.
                    mDelivery.setText(mDeliveryList.get(0));
                    mDelivery.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }
        });
    }
}
