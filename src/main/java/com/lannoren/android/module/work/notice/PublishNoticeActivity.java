/*
 * Lets the user compose a notice with a title, body, uploaded images, chosen goods or
 * prescriptions and a set of members, then hands it to PublishNoticePresenter after a confirmation
 * dialog. Images go from the picker result through Luban compression and a FilesUploadTask upload
 * into mImageList, whose last entry is kept as an add placeholder. Members and goods come back
 * from ChooseMemberActivity and AddNoticeGoodsActivity through onActivityResult. When a pending
 * notice is passed under PENDING, autoFillNoticeData prefills the form and reuses its resend id.
 * The presenter answers through publishSuccess, publishFail and onFail, and a "fail" result offers
 * an SMS recharge that first saves the notice as pending.
 */
package com.lannoren.android.module.work.notice;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.recharge.RechargeActivity;
import com.lannoren.android.module.work.notice.adapter.AddNoticeImgAdapter;
import com.lannoren.android.module.work.notice.adapter.PublishNoticeShowGoodsAdapter;
import com.lannoren.android.module.work.notice.contract.PublishNoticeContract;
import com.lannoren.android.module.work.notice.dto.DTONoticeGoodsItem;
import com.lannoren.android.module.work.notice.dto.DTONoticeListItem;
import com.lannoren.android.module.work.notice.dto.DTONoticePres;
import com.lannoren.android.module.work.notice.presenter.PublishNoticePresenter;
import com.lannoren.android.paylibrary.RechargeEnum;
import com.lannoren.android.utilities.InputValidator;
import com.lannoren.android.utilities.QuickClickInterceptor;
import com.lannoren.android.utilities.SystemUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.CustomDialog;
import com.lannoren.dialog.GeneralDialog;
import com.lannoren.dialog.listener.OnClickListener;
import com.lannoren.library.rest.FilesUploadTask;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishNoticeActivity extends BasicActivity implements PublishNoticeContract.View {

    /**
     * Bundle key for a DTONoticeListItem to prefill and resend; read in onHandleArguments.
     */
    public static final String PENDING = "pending_send";
    public static final String NOTICE = "notice1";
    /**
     * These three request codes let onActivityResult tell the member picker, image picker and
     * goods picker results apart.
     */
    public static final int REQUEST_CODE_ADD_VIP_MEMBER = 1;
    public static final int REQUEST_CODE_LOCAL = 2;
    public static final int REQUEST_CODE_ADD_NOTICE_GOODS = 3;
    /**
     * Compared with the size of mImageList including its placeholder: five images plus placeholder
     * give size 6, which still opens the picker, while six images plus placeholder give size 7 and
     * are refused.
     */
    private static final int UPLOAD_IMAGE_COUNT_LIMIT = 6;
    @BindView(R.id.btn_publish)
    TextView mPublishBtn;
    @BindView(R.id.notice_title)
    EditText mNoticeTitle;
    @BindView(R.id.notice_content)
    EditText mNoticeContent;
    @BindView(R.id.rv_notice_img)
    RecyclerView mNoticeImgRV;
    @BindView(R.id.rv_notice_goods)
    RecyclerView mNoticeGoodsRV;
    @BindView(R.id.rv_notice_goods_layout)
    View mNoticeGoodsLayout;
    @BindView(R.id.selected_member_number)
    TextView mSelectedMemberNumber;

    /**
     * Holds whatever list ChooseMemberActivity returns, so it can become null; publishNotice
     * treats null the same as empty.
     */
    private List<String> mVipMemberList;              //vip member list;

    private List<DTONoticeGoodsItem> mNoticeGoodsList;
    /**
     * Uploaded image URLs followed by the placeholder string, which uploadFile always inserts in
     * front of.
     */
    private List<String> mImageList;
    private AddNoticeImgAdapter mNoticeImgAdapter;
    private PublishNoticeShowGoodsAdapter mNoticeGoodsAdapter;
    private String URL_UPLOAD_PICTURE = "http://" +
            ApplicationConfigImpl.JTALKSERVERURL + "/JtalkManager/echatManager.do?method=uploadFile&type=2";
    private PublishNoticePresenter mPresenter;
    private DTONoticeListItem pendingNoticeItem;
    /**
     * Stays empty for a new notice; autoFillNoticeData copies the pending item's id here and both
     * presenter calls receive it.
     */
    private String reSendId = "";

    @Override
    protected int inflateContentView() {
        return R.layout.a_publish_notice;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        configNavigationMenu(getString(R.string.edit_notice));
    }

    @Override
    protected void onHandleArguments(Bundle bundle) {
        // Null when the caller passed no pending notice, which leaves the form blank.
        pendingNoticeItem = (DTONoticeListItem) bundle.getSerializable(PENDING);
    }

    @Override
    protected void onViewInitialized() {
        mPresenter = new PublishNoticePresenter();
        mPresenter.attach(this);
        // 会员
        mVipMemberList = new ArrayList<>();
        // 图片
        mImageList = new ArrayList<>();
        // Placeholder entry that must stay last so new uploads can be inserted at size - 1.
        mImageList.add("notice_add_default_img");
        mNoticeImgAdapter = new AddNoticeImgAdapter(this, mImageList);
        mNoticeImgAdapter.setCallback(mNoticeImgCallback);
        // Images are laid out four per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mNoticeImgRV.setLayoutManager(layoutManager);
        mNoticeImgRV.setAdapter(mNoticeImgAdapter);

        // 商品
        mNoticeGoodsList = new ArrayList<>();
        mNoticeGoodsAdapter = new PublishNoticeShowGoodsAdapter(this, mNoticeGoodsList);
        mNoticeGoodsAdapter.setCallback(mNoticeGoodsCallback);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mNoticeGoodsRV.setLayoutManager(layoutManager2);
        mNoticeGoodsRV.hasFixedSize();
        // Adds a 5dp bottom margin under each goods row.
        mNoticeGoodsRV.addItemDecoration(new MarginDividerItemDecoration(0, 0, 0, SystemUtil.dp2px(this, 5f)));
        mNoticeGoodsRV.setAdapter(mNoticeGoodsAdapter);

        // Prefilling runs last because autoFillNoticeData notifies both adapters and fills lists
        // created above.
        if (pendingNoticeItem != null) {
            autoFillNoticeData();
        }
    }

    @Override
    protected void performDataRequest() {
    }

    @OnClick(R.id.add_vip_member)
    void addVipMember() {
        Intent intent = new Intent(this, ChooseMemberActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD_VIP_MEMBER);
    }

    @OnClick(R.id.notice_goods_layout)
    void addNoticeGoods() {
        Intent intent = new Intent(this, AddNoticeGoodsActivity.class);
        // Passes the current selection so the picker can start from it; the result comes back
        // under the same key.
        intent.putExtra("selected_data", (Serializable) mNoticeGoodsList);
        startActivityForResult(intent, REQUEST_CODE_ADD_NOTICE_GOODS);
    }

    @OnClick(R.id.btn_publish)
    void publishNotice() {
        QuickClickInterceptor.interceptQuickClick(mPublishBtn);
        // Trimmed copies are used only for validation.
        final String title = mNoticeTitle.getText().toString().trim();
        final String content = mNoticeContent.getText().toString().trim();
        try {
            // The title must pass NOT_NULL, FIRST_LETTER and a 20-character MAXIMUM_COUNT, the
            // body the same with 200; the first failing assertion throws and its message is
            // toasted.
            InputValidator.assertMulti("公告标题", title
                    , 20, InputValidator.AssertType.NOT_NULL, InputValidator.AssertType.FIRST_LETTER,
                    InputValidator.AssertType.MAXIMUM_COUNT);
            InputValidator.assertMulti("公告内容", content
                    , 200, InputValidator.AssertType.NOT_NULL, InputValidator.AssertType.FIRST_LETTER,
                    InputValidator.AssertType.MAXIMUM_COUNT);
        } catch (InputValidator.NDBInvalidInputException e) {
            ToastUtil.showToast(e.getMessage());
            return;
        }

        // The member check runs only after both texts pass, so an empty form reports the text
        // error first.
        if (mVipMemberList == null || mVipMemberList.size() == 0) {
            ToastUtil.showToast(getString(R.string.choose_member));
            return;
        }
        showConfirmPublishDialog();
    }

    private void showConfirmPublishDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_publish_notice_message, null);
        TextView messageCount = (TextView) view.findViewById(R.id.publish_message_count);
        // Builds the sentence with the member count styled apart from the text around it.
        messageCount.setText(TextUtil.getSpannableString(this, "本次公告将发送给"
                , String.valueOf(mVipMemberList.size())
                , "个会员"
                , com.lannoren.android.R.style.text_17_333333, R.style.text_17_fc6a21
                , com.lannoren.android.R.style.text_17_333333));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.tv_delete_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before dismissing keeps a quick second tap from sending a
                // second publish request.
                v.setEnabled(false);

                dialog.dismiss();
                showLoadingProgress();
                // The loading progress shown above is dismissed in publishSuccess or publishFail.
                mPresenter.publishNotice(reSendId, mVipMemberList, mNoticeTitle.getText().toString(), mNoticeContent.getText().toString(),
                        mImageList, mNoticeGoodsList);
            }
        });
        view.findViewById(R.id.tv_delete_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown when the presenter reports "fail"; both buttons end this activity.
     */
    private void showSMSFailDialog(String message) {
        final GeneralDialog dialog = CustomDialog.createDialog(this);
        dialog.setTitleTextColor(com.lannoren.android.R.color.text_black);
        dialog.setTitle(getString(R.string.title_send_notice));
        dialog.setContent(message);
        dialog.setContentGravity(Gravity.LEFT);
        dialog.setContentTextSize(17f);
        dialog.setNegativeButton(getString(com.lannoren.android.R.string.str_cancel), new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // Cancel finishes without setting a result.
                finish();
            }
        });
        dialog.setPositiveButton(getString(R.string.go_charge_sms), new OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // Before leaving, the current form is handed to the presenter as a pending notice
                // with the same resend id, then the SMS recharge screen opens and this screen
                // finishes with RESULT_OK.
                mPresenter.generatePendingNotice(reSendId, mVipMemberList, mNoticeTitle.getText().toString(),
                        mNoticeContent.getText().toString(),
                        mImageList, mNoticeGoodsList);
                RechargeActivity.launch(PublishNoticeActivity.this, RechargeEnum.SMS);
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    private AddNoticeImgAdapter.Callback mNoticeImgCallback = new AddNoticeImgAdapter.Callback() {
        @Override
        public void clickAddBtn() {
            if (mImageList.size() > UPLOAD_IMAGE_COUNT_LIMIT) {
                ToastUtil.showToast(getString(R.string.upload_image_limit));
            } else {
                selectPicFromLocal();
            }
        }

        @Override
        public void clickDelete(int position) {
            // Positions after the removed one shift down by one, so the whole adapter is refreshed
            // rather than a single row.
            mImageList.remove(position);
            mNoticeImgAdapter.notifyDataSetChanged();
        }
    };

    private PublishNoticeShowGoodsAdapter.Callback mNoticeGoodsCallback = new PublishNoticeShowGoodsAdapter.Callback() {
        @Override
        public void deleteItem(int position) {
            mNoticeGoodsList.remove(position);
            mNoticeGoodsAdapter.notifyDataSetChanged();
            // Hides the goods section once the last item is removed; adding goods again shows it
            // in onActivityResult.
            if (mNoticeGoodsList.size() == 0) {
                mNoticeGoodsLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_ADD_VIP_MEMBER:
                if (resultCode == RESULT_OK) {
                    // A null list leaves the counter label unchanged.
                    mVipMemberList = data.getExtras().getStringArrayList("data");
                    if (mVipMemberList != null) {
                        if (mVipMemberList.size() > 0) {
                            mSelectedMemberNumber.setVisibility(View.VISIBLE);
                            mSelectedMemberNumber.setText(getString(R.string.selected_member_number, mVipMemberList.size()));
                        } else {
                            mSelectedMemberNumber.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case REQUEST_CODE_LOCAL:
                // Picker results can arrive without data, for example when nothing was chosen.
                if (resultCode == RESULT_OK && data != null) {
                    final Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        try {
                            // Failures while resolving or compressing the image are only logged,
                            // so nothing is added to the grid.
                            sendPicByUri(selectedImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case REQUEST_CODE_ADD_NOTICE_GOODS:
                if (resultCode == RESULT_OK) {
                    List<DTONoticeGoodsItem> temp = (ArrayList<DTONoticeGoodsItem>) data.getSerializableExtra("selected_data");
                    // An empty or missing result keeps the previous selection.
                    if (temp != null && temp.size() > 0) {
                        mNoticeGoodsLayout.setVisibility(View.VISIBLE);
                        // Cleared and refilled in place so the list instance passed to the
                        // adapter's constructor stays the same.
                        mNoticeGoodsList.clear();
                        mNoticeGoodsList.addAll(temp);
                        mNoticeGoodsAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void selectPicFromLocal() {
        Intent intent;
        // Below API 19 a generic image GET_CONTENT picker is used; from 19 on, a PICK from
        // external MediaStore images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    private void sendPicByUri(Uri selectedImage) {
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        String noImageMessage = getString(R.string.can_not_find_image);
        if (cursor != null) {
            String picturePath = FileUtils.dataPath(cursor);

            // FileUtils.dataPath may yield the literal string "null" as well as a real null; both
            // mean no usable file.
            if (picturePath == null || picturePath.equals("null")) {
                ToastUtil.showToast(noImageMessage);
                return;
            }
            compressPicture(picturePath);
        }
        else {
            // With no cursor the Uri's path is read directly as a file path and must exist on
            // disk.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastUtil.showToast(noImageMessage);
                return;
            } else {
                compressPicture(file.getAbsolutePath());
            }
        }
    }

    private void compressPicture(String picturePath) {
        // Only the compressed copy is uploaded; onError does nothing, so a failed compression adds
        // no image.
        Luban.with(this).load(new File(picturePath)).setCompressListener(new OnCompressListener() {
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

    public void uploadFile(String localFile) throws Exception {
        File file = new File(localFile);
        // A missing or zero-length file is skipped without telling the user.
        if (!file.exists() || file.length() <= 0) {
            return;
        }
        FilesUploadTask task = new FilesUploadTask("http://203.0.113.10:8081/cms/api/uploadFile", file,
                new FilesUploadTask.FileUploadCallback() {
                    @Override
                    public void onSuccess(Object tag, List<String> urlList) {
                        // insert before the trailing "add" placeholder
                        mImageList.add(mImageList.size() - 1, urlList.get(0));
                        // Example: [placeholder] has size 1, the URL goes in at index 0 to give
                        // [url, placeholder] of size 2, and the inserted row is reported at 2 - 2
                        // = 0.
                        mNoticeImgAdapter.notifyItemInserted(mImageList.size() - 2);
                    }

                    @Override
                    public void onProgressChanged(int progress) {
                    }

                    @Override
                    public void onResponseError(int errorCode, String message) {
                    }
                });
        task.execute();

    }


    @Override
    public void publishSuccess(String result, String message) {
        dismissLoadingProgress();
        // Any result other than "ok" or "fail" only hides the progress and leaves the form open.
        if (result.equals("ok")) {
            ToastUtil.showToast(message);
            setResult(RESULT_OK);
            finish();
        } else if (result.equals("fail")) {
            showSMSFailDialog(message);
        }
    }

    @Override
    public void publishFail(String message) {
        dismissLoadingProgress();
        ToastUtil.showToast(message);
    }

    public void autoFillNoticeData() {
        reSendId = pendingNoticeItem.getReSendId();
        mNoticeTitle.setText(pendingNoticeItem.getTitle());
        mNoticeContent.setText(pendingNoticeItem.getMainBody());
        String imageUrl = pendingNoticeItem.getImgUrl();
        if (TextUtil.isValidate(imageUrl)) {
            mImageList.clear();
            // Example: "a.jpg,b.jpg" becomes [a.jpg, b.jpg, placeholder]; an invalid URL string
            // keeps the placeholder-only list from onViewInitialized.
            String[] images = imageUrl.split(",");
            mImageList.addAll(Arrays.asList(images));
            mImageList.add("notice_add_default_img");
        }
        mNoticeImgAdapter.notifyDataSetChanged();
        mNoticeGoodsList.clear();
        mNoticeGoodsList.addAll(getProduct());
        mNoticeGoodsAdapter.notifyDataSetChanged();
        if (mNoticeGoodsList.size() == 0) {
            mNoticeGoodsLayout.setVisibility(View.GONE);
        } else {
            mNoticeGoodsLayout.setVisibility(View.VISIBLE);
        }
        String contacts = pendingNoticeItem.getContacts();
        // Contacts are appended to the list made empty in onViewInitialized, so the count shown is
        // the number of comma-separated entries.
        if (TextUtil.isValidate(contacts)) {
            String[] items = contacts.split(",");
            for (String item : items) {
                mVipMemberList.add(item);
            }
            mSelectedMemberNumber.setVisibility(View.VISIBLE);
            mSelectedMemberNumber.setText(getString(R.string.selected_member_number, mVipMemberList.size()));
        }
    }

    /**
     * Merges the pending notice's goods (type 0) and its prescriptions turned into goods items
     * (type 1) into one list for the goods adapter; returns an empty list when there is nothing.
     */
    private List<DTONoticeGoodsItem> getProduct() {
        List<DTONoticeGoodsItem> products = new ArrayList<>();
        if (pendingNoticeItem != null) {
            List<DTONoticeGoodsItem> goods = pendingNoticeItem.getGoodList();
            if (goods != null && goods.size() > 0) {
                for (DTONoticeGoodsItem item : goods) {
                    item.setType(0);
                    products.add(item);
                }
            }
            List<DTONoticePres> presList = pendingNoticeItem.getPrescriptionList();
            if (presList != null && presList.size() > 0) {
                for (DTONoticePres item : presList) {
                    DTONoticeGoodsItem data = new DTONoticeGoodsItem();
                    data.setType(1);
                    // The prescription spec name gets "/套" appended, so "A" is shown as "A/套".
                    data.setGoodsSpeci(item.getPresSpecName() + "/套");
                    data.setGoodsName(item.getPresName());
                    data.setSalePrice(item.getSalePrice());
                    // The prescription id fills the goods id slot.
                    data.setGoodsId(item.getPrescriptionId());
                    products.add(data);
                }
            }
        }
        return products;
    }

    @Override
    public void onFail(String message) {
        ToastUtil.showToast(message);
    }

}
