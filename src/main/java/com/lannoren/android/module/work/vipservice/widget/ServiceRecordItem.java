/*
 * Renders one service record as a card with title, content, time, relay number, a nine-cell image
 * grid and a list of purchase rows, all read from the DTOServiceRecord given to the constructor.
 * Each constructor stores the record and the summary flag, then runs attachView. attachView sets
 * the share label's visibility and forwards text-field clicks to the card, then fills the fields,
 * then builds the purchase rows. Title, content and relay number views are optional and are
 * checked for null before they are filled. getUpdatedRecord writes the edited text back into that
 * same record object.
 */
package com.lannoren.android.module.work.vipservice.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BaseFrameLayout;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.android.utilities.CollectionUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.NineGridImageView;
import com.lannoren.android.widget.NineGridImageViewAdapter;
import com.lannoren.android.widget.photoview.ImageGalleryActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.Navigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceRecordItem extends BaseFrameLayout {
    /**
     * 服务内容
     */
    @Nullable
    @BindView(R.id.content_service)
    EditText mContentService;

    /**
     * 标题
     */
    @Nullable
    @BindView(R.id.title_service)
    EditText mTitleService;

    /**
     * 服务时间
     */
    @BindView(R.id.service_record_time)
    TextView mTimeTextView;

    /**
     * 消费记录
     */
    @BindView(R.id.retail_record)
    LinearLayout mRetailRecord;

    /**
     * 关联编号
     */
    @Nullable
    @BindView(R.id.relay_number)
    TextView mRelayNumber;

    /**
     * 九宫格视图
     */
    @BindView(R.id.nine_imageview)
    NineGridImageView<String> nineGridImageView;

    /**
     * 分享记录标签
     */
    @BindView(R.id.share_record_label)
    RelativeLayout mShareRecordLabel;

    /**
     * 写服务汇总
     */
    protected boolean isSumary = false;

    protected Context mContext;

    /**
     * Record shown by this card; getUpdatedRecord changes and returns this same instance, so any
     * caller holding it sees the edited title and content.
     */
    protected DTOServiceRecord serviceRecord;

    @BindView(R.id.share_record)
    LinearLayout share_record;

    public ServiceRecordItem(Context context, DTOServiceRecord serviceRecord) {
        super(context);
        this.serviceRecord = serviceRecord;
        this.mContext = context;
        attachView();
    }

    /**
     * isSumary is assigned before attachView so that enableSumaryMode reads the caller's value
     * rather than the default false.
     */
    public ServiceRecordItem(Context context, DTOServiceRecord serviceRecord, boolean isSumary) {
        super(context);
        this.serviceRecord = serviceRecord;
        this.mContext = context;
        this.isSumary = isSumary;
        attachView();
    }

    @Override
    protected int getInflatedLayout() {
        return R.layout.item_service_record;
    }

    @Override
    protected void onInitializeCompleted() {

    }

    /**
     * Every step reads serviceRecord, so it must be non-null, and the bound views must already
     * exist when this runs, which here is after super(context) returns.
     */
    protected void attachView() {
        enableSumaryMode();
        attachServiceRecord();
        attachRetails();
    }


    /**
     * 是否写服务汇总
     */
    public void enableSumaryMode() {
        // The click forwarding below sits inside this check, so it is installed only when the
        // share label view is present.
        if (null != mShareRecordLabel) {
            if (isSumary) {
                mShareRecordLabel.setVisibility(View.GONE);
            } else {
                mShareRecordLabel.setVisibility(View.VISIBLE);
            }
            setTextModeDefaultClick();

        }
    }

    private void setTextModeDefaultClick() {
        if (null != mTitleService) {
            // Forwards a tap on the title to performClick on the whole card, so tapping the text
            // acts like tapping the card and fires the card's own click listener.
            mTitleService.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
        }
        if (null != mContentService) {
            mContentService.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
        }
    }

    /**
     * TYPE_NULL turns off normal text input for both fields; both title and content views must be
     * present here, since neither is null-checked.
     */
    public void setEditTextEnable() {
        mContentService.setInputType(InputType.TYPE_NULL);
        mTitleService.setInputType(InputType.TYPE_NULL);
    }

    /**
     * 加载服务记录
     */
    private void attachServiceRecord() {
        if (null != mTitleService) {
            mTitleService.setText(serviceRecord.getTitle());
        }
        if (null != mContentService) {
            mContentService.setText(serviceRecord.getContent());
        }
        if (null != mRelayNumber) {
            mRelayNumber.setText(serviceRecord.getRelayNum());
        }

        if (null != mTimeTextView) {
            mTimeTextView.setText(serviceRecord.getInsertTime());
        }
        if (null != nineGridImageView) {
            // Grid cells load through GlideService, with an error drawable as fallback; tapping
            // any cell opens ImageGalleryActivity with the whole URL list under the "images" key.
            nineGridImageView.setAdapter(new NineGridImageViewAdapter<String>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, String s) {
                    GlideService
                            .with()
                            .load(imageView, s, com.lannoren.android.R.drawable.img_load_error);
                }

                @Override
                protected void onItemImageClick(Context context, int index,
                                                List<String> list) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("images", (Serializable) list);
                    Navigator.getInstance().intent(mContext, ImageGalleryActivity.class, mBundle);
                }
            });

            String urls = serviceRecord.getImagePath();
            // When TextUtil.isValidate rejects the image path, the grid is hidden entirely.
            if (!TextUtil.isValidate(urls)) {
                nineGridImageView.setVisibility(View.GONE);
            } else {
                nineGridImageView.setVisibility(View.VISIBLE);
                String[] strs = urls.split(",");
                List<String> urllist = new ArrayList<>();
                for (String substr : strs) {
                    urllist.add("http://" + ApplicationConfigImpl.SERVERPATH + substr);
                }
                nineGridImageView.setImagesData(urllist);
            }
        }

    }

    /**
     * 加载消费记录
     */
    public void attachRetails() {
        if (null != mRetailRecord) {
            // Rows are rebuilt only when the retail list is valid; old rows are removed first so a
            // repeated call doesn't duplicate them, while an empty list leaves any existing rows
            // in place.
            if (CollectionUtil.isValidate(serviceRecord.getRetails())) {
                mRetailRecord.removeAllViews();
                for (int i = 0; i < serviceRecord.getRetails().size(); i++) {
                    // Each purchase row is inflated from its own layout and filled with the brand,
                    // goods name, count and specification of the i-th retail entry.
                    LinearLayout mPurchaseItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_purchase_record, null);

                    TextView mBrandName = (TextView) mPurchaseItem.findViewById(R.id.brand_name);
                    TextView mGoodsName = (TextView) mPurchaseItem.findViewById(R.id.goods_name);
                    TextView mCountText = (TextView) mPurchaseItem.findViewById(R.id.count_text);
                    TextView mSpeciText = (TextView) mPurchaseItem.findViewById(R.id.specif_text);

                    mBrandName.setText(serviceRecord.getRetails().get(i).getGoodsBrand());
                    mGoodsName.setText(serviceRecord.getRetails().get(i).getGoodsName());
                    mCountText.setText(serviceRecord.getRetails().get(i).getCount());
                    mSpeciText.setText(serviceRecord.getRetails().get(i).getSpeci());

                    mRetailRecord.addView(mPurchaseItem);
                }
            }
        }
    }

    /**
     * Only true changes anything: title and content become enabled, focusable and clickable. False
     * leaves the current state as it is, and both text views must exist.
     */
    public void setEditable(boolean isEditable) {
        if (isEditable) {
            titleServiceEditable();
            contentServiceEditable();
            nineGridViewEditable();
        }
    }

    private void nineGridViewEditable() {
    }


    private void contentServiceEditable() {
        mContentService.setFocusable(true);
        mContentService.setEnabled(true);
        mContentService.setClickable(true);
        mContentService.setFocusableInTouchMode(true);
    }

    private void titleServiceEditable() {
        mTitleService.setEnabled(true);
        mTitleService.setFocusable(true);
        mTitleService.setClickable(true);
        mTitleService.setFocusableInTouchMode(true);
    }

    /**
     * ServiceRecordLayout uses this to hook each card's share button.
     */
    protected void setShareClick(OnClickListener listener) {
        share_record.setOnClickListener(listener);
    }

    /**
     * Copies the current text of both fields into serviceRecord and returns that same object, not
     * a copy.
     */
    public DTOServiceRecord getUpdatedRecord() {
        serviceRecord.setTitle(mTitleService.getText().toString());
        serviceRecord.setContent(mContentService.getText().toString());
        return serviceRecord;
    }
}
