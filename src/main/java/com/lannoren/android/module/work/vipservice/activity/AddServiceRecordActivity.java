/*
 * Collects a title, content, optional photos and chosen goods, then submits them as one service
 * record. Photos gather in the static list SelectBitmapUtil.tempSelectBitmap, whether they come
 * from the camera result or from the album and gallery screens. Goods come back from
 * ChooseGoodsActivity and are stored as DTORetail entries in serviceRecord. Saving runs in a fixed
 * order: validate the text, compress the images off the main thread, upload them, then call
 * saveEvent, which posts the record and finishes with RESULT_SAVE. saveEvent and getIntentData are
 * protected hooks that a subclass can override to change what is sent.
 */
package com.lannoren.android.module.work.vipservice.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannoren.android.bean.ext.DTOChosenGoodsList;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.module.work.goods.ChooseGoodsActivity;
import com.lannoren.android.module.work.vipservice.dto.DTORetail;
import com.lannoren.android.module.work.vipservice.dto.DTOServiceRecord;
import com.lannoren.android.module.work.vipservice.rest.FileUploadProcessor;
import com.lannoren.android.module.work.vipservice.rest.VipServiceRestApi;
import com.lannoren.android.net.RequestCallback;
import com.lannoren.android.utilities.InputChecker;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.android.widget.SelectMutiImage.SelectBitmapUtil;
import com.lannoren.android.widget.SelectMutiImage.activity.AlbumActivity;
import com.lannoren.android.widget.SelectMutiImage.activity.GalleryActivity;
import com.lannoren.android.widget.SelectMutiImage.adapter.PictureAdapter;
import com.lannoren.android.widget.SelectMutiImage.model.ImageBean;
import com.lannoren.android.widget.SelectMutiImage.popwindow.SelectPicPopupWindow;
import com.lannoren.android.widget.SelectMutiImage.view.NoScrollGridView;
import com.lannoren.ndb.android.R;
import com.nc.any800.model.DetailGoodsMessage;
import com.nc.any800.utils.D;
import com.nc.any800.utils.ImageCompressUtils;
import com.nc.any800.utils.Navigator;
import com.nc.any800.utils.PathUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 添加服务记录以及服务提醒
 */
public class AddServiceRecordActivity extends BasicActivity {

  /**
   * Request codes that onActivityResult switches on: 1 for the goods picker and 0 for the camera.
   */
  private static final int CHOOSE_GOODS = 1;
  private static final int TAKE_PICTURE = 0;

  @BindView(R.id.noScrollgridview) NoScrollGridView noScrollGridView;
  @BindView(R.id.save_btn) TextView mSaveBtn;
  @BindView(R.id.title_service) TextView mTitleView;
  @BindView(R.id.content_service) TextView mContentView;
  @BindView(R.id.navigat_choose_goods) LinearLayout mNavigatorChooseGoodsLabel;
  @BindView(R.id.add_images) LinearLayout mAddImagesLabel;
  @BindView(R.id.retail_record) LinearLayout mRetailRecord;

  /**
   * Read from the BUNDLE_ID extra, and passed to the server as the second argument of every save
   * request.
   */
  protected String id;
  public static final String BUNDLE_ID = "id";

  private SelectPicPopupWindow menuWindow;
  private PictureAdapter adapter;
  private Intent intent;
  /**
   * Filled in several steps: retails when goods are chosen, then title, content and image path
   * just before sending.
   */
  protected DTOServiceRecord serviceRecord = new DTOServiceRecord();
  public static final int RESULT_SAVE = 6;
  /**
   * Set by goCamera before the camera starts, and read back in onActivityResult to find the
   * captured photo.
   */
  private File mCameraFile;
  /**
   * Created in uploadFile; the save and upload callbacks dismiss it.
   */
  private ProgressDialog pd;

  @Override protected void onDestroy() {
    super.onDestroy();
    // The image list is static, so it is cleared here to keep this screen's selections from
    // showing up on the next form.
    SelectBitmapUtil.tempSelectBitmap.clear();
  }

  @Override protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
    super.configNavigationMenu("添加服务记录");
  }

  @Override protected int inflateContentView() {
    return R.layout.activity_add_servicerecord;
  }

  @Override protected void performDataRequest() {

  }

  /**
   * getIntentData runs first, so a subclass can read its extras and adjust views before the
   * listeners are attached.
   */
  @Override protected void onViewInitialized() {
    getIntentData();
    attachSelectPicture();
    attachGoodsSelect();
    performSave();
  }

  private void attachGoodsSelect() {
    mNavigatorChooseGoodsLabel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Navigator.getInstance()
            .intentForResult(AddServiceRecordActivity.this, ChooseGoodsActivity.class, null,
                CHOOSE_GOODS);
      }
    });
  }

  protected void getIntentData() {
    intent = getIntent();
    id = intent.getStringExtra(BUNDLE_ID);
  }

  private void performSave() {
    mSaveBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        saveServiceRecord();
      }
    });
  }

  /**
   * Copies the typed text into the record, then either posts it at once when there are no images
   * or uploads the images first. The record is sent only when the number of returned URLs equals
   * the number of paths. For example, three paths uploaded as a, b and c give the image path
   * "a,b,c,", which keeps the trailing comma.
   */
  private void uploadFile(final List<String> paths) {
    pd = D.getLoadingDialog(this, "", "");
    pd.show();
    serviceRecord.setTitle(mTitleView.getText().toString());
    serviceRecord.setContent(mContentView.getText().toString());
    if (paths.size() == 0) {
      saveEvent();
    } else {
      new FileUploadProcessor(this).uploadFile(paths,
          new FileUploadProcessor.FileUploadCallback() {
            @Override public void onUploadSuccess(String currentUrl, List<String> urls) {
              Log.i("current path----->", currentUrl);
              Log.i("all path----->", urls.toString());
              if (urls.size() == paths.size()) {
                StringBuffer buffer = new StringBuffer();
                for (String url : urls) {
                  buffer.append(url + ",");
                }
                serviceRecord.setImagePath(buffer.toString());
                saveEvent();
                clearImageList();
              }
            }

            // On upload failure the record is not sent; the dialog closes and the server message
            // is shown.
            @Override public void onUploadFailed(int errorCode, String message) {
              if (pd.isShowing()) {
                pd.dismiss();
              }
              ToastUtil.showToast(AddServiceRecordActivity.this, message);
            }
          });
    }
  }

  protected void clearImageList() {
    SelectBitmapUtil.tempSelectBitmap.clear();
  }

  /**
   * The two checks must both pass before anything happens. Image paths are taken from the shared
   * list in selection order and passed to the compression step.
   */
  private void saveServiceRecord() {
    InputChecker checker = new InputChecker(this, true);
    checker.setNeedToast(true);
    checker.add(TextUtil.isValidate(mTitleView.getText().toString()), "请添加标题");
    checker.add(TextUtil.isValidate(mContentView.getText().toString()), "请添加内容");
    if (checker.check()) {
      ArrayList<ImageBean> imageBeans = SelectBitmapUtil.tempSelectBitmap;
      List<String> urls = new ArrayList<>();
      for (ImageBean imageBean : imageBeans) {
        urls.add(imageBean.path);
      }
      // The first observeOn moves Luban compression onto the io scheduler. The second brings the
      // result back to the main thread, because uploadFile creates and shows a dialog.
      Flowable.just(urls)
          .observeOn(Schedulers.io())
          .map(new Function<List<String>, List<File>>() {
            @Override public List<File> apply(@NonNull List<String> list) throws Exception {
              return Luban.with(AddServiceRecordActivity.this).load(list).get();
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<List<File>>() {
            @Override public void accept(@NonNull List<File> list) throws Exception {
              List<String> urls = new ArrayList<String>();
              for (File file : list) {
                urls.add(file.getPath());
              }
              uploadFile(urls);
            }
          }, new Consumer<Throwable>() {
            // A compression failure stops the save before uploadFile runs, so no loading dialog is
            // open at this point.
            @Override public void accept(@NonNull Throwable throwable) throws Exception {
              Log.e("AddServiceRecord", "image compress failed", throwable);
              ToastUtil.showToast(AddServiceRecordActivity.this, "图片处理失败");
            }
          });
    }
  }

  /**
   * Sends the record with the store id and the id extra. On success it closes the dialog, sets
   * RESULT_SAVE and finishes; on error it closes the dialog and shows the server message.
   */
  protected void saveEvent() {
    VipServiceRestApi.get()
        .addServiceRecord(UserProfileService.getStoreId(), id, serviceRecord,
            new RequestCallback<Object>() {
              @Override public void onSuccess(Object response, Object extra) {
                if (pd.isShowing()) {
                  pd.dismiss();
                }
                ToastUtil.showToast(AddServiceRecordActivity.this, "保存成功");
                setResult(RESULT_SAVE);
                finish();
              }

              @Override public void onResponseError(int errorCode, String message) {
                if (pd.isShowing()) {
                  pd.dismiss();
                }
                ToastUtil.showToast(AddServiceRecordActivity.this, message);
              }
            });
  }

  /**
   * Lets a subclass hide the whole image-picking section.
   */
  protected void setPictureViewVisibility(int value) {
    mAddImagesLabel.setVisibility(value);
  }

  private void attachSelectPicture() {
    noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    adapter = new PictureAdapter(this);
    noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // A position equal to the number of selected images opens the picker. For example, with 2
        // images, position 2 opens the picker, while positions 0 and 1 open the gallery at that
        // index through the "ID" extra.
        if (position == SelectBitmapUtil.getTempSelectBitmap().size()) {
          selectImages();
        } else {
          Intent intent = new Intent(AddServiceRecordActivity.this, GalleryActivity.class);
          intent.putExtra("ID", position);
          startActivity(intent);
        }
      }
    });
    noScrollGridView.setAdapter(adapter);
  }

  private void selectImages() {
    // Hides the soft keyboard so the popup anchored to the bottom of the container is not covered.
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
    menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
    menuWindow.showAtLocation(this.findViewById(R.id.container),
        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  private View.OnClickListener itemsOnClick = new View.OnClickListener() {

    // Dismisses the popup first, then opens either the camera or the album screen depending on
    // which item was tapped.
    @Override public void onClick(View v) {
      menuWindow.dismiss();
      switch (v.getId()) {
        case com.lannoren.android.R.id.item_popupwindows_camera:
          goCamera();
          break;
        case com.lannoren.android.R.id.item_popupwindows_Photo:
          Intent intent = new Intent(AddServiceRecordActivity.this, AlbumActivity.class);
          startActivity(intent);
          break;
        default:
          break;
      }
    }
  };

  /**
   * Builds a unique file name from the current time, for example "ZXJT" followed by the
   * millisecond timestamp and ".jpg". Its directory is created so the camera app can write the
   * full-size image there through EXTRA_OUTPUT.
   */
  private void goCamera() {
    PathUtil.getInstance().initDirs("p1", "p2", this);
    mCameraFile =
        new File(PathUtil.getInstance().getImagePath(), "ZXJT" + System.currentTimeMillis() + ".jpg");
    mCameraFile.getParentFile().mkdirs();
    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
    startActivityForResult(cameraIntent, TAKE_PICTURE);
  }

  /**
   * This runs before onResume, so the photo added here appears when the grid is refreshed there.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case TAKE_PICTURE:
        // A photo is kept only when fewer than 6 images are already chosen and the camera returned
        // RESULT_OK. With 6 images already chosen, the new shot is not added. The small bitmap is
        // used for display, and the file path is kept for compression and upload.
        if (SelectBitmapUtil.tempSelectBitmap.size() < 6 && resultCode == RESULT_OK) {
          if (mCameraFile != null) {
            Bitmap mBitmap = ImageCompressUtils.getSmallBitmap(mCameraFile.getPath());
            ImageBean takePhoto = new ImageBean();
            takePhoto.setBitmap(mBitmap);
            takePhoto.setPath(mCameraFile.getPath());
            SelectBitmapUtil.tempSelectBitmap.add(takePhoto);
          }
        }
        break;
      case CHOOSE_GOODS:
        if (resultCode == RESULT_OK) {
          // Each chosen item is copied into a DTORetail, with the numeric count turned into text
          // (goodsNumber 3 becomes "3"). The new list replaces any earlier retails instead of
          // adding to them.
          DTOChosenGoodsList choosenGoodsList =
              (DTOChosenGoodsList) data.getSerializableExtra("DTOChosenGoodsList");
          List<DTORetail> retails = new ArrayList<>();
          for (DetailGoodsMessage detailGoods : choosenGoodsList.getGoods()) {
            DTORetail retail = new DTORetail();
            retail.setGoodsId(detailGoods.getGoodsId());
            retail.setGoodsName(detailGoods.getGoodsName());
            retail.setGoodsBrand(detailGoods.getGoodsBrand());
            retail.setCount(String.valueOf(detailGoods.getGoodsNumber()));
            retail.setSpeci(detailGoods.getGoodsSpec());
            retails.add(retail);
          }
          serviceRecord.setRetails(retails);
          attachGoodsList();
        }
        break;
    }
  }

  /**
   * Clears the container first so that choosing goods again does not duplicate rows; it then
   * inflates one row for each retail.
   */
  private void attachGoodsList() {
    mRetailRecord.removeAllViews();
    for (DTORetail retail : serviceRecord.getRetails()) {
      LinearLayout mPurchaseItem = (LinearLayout) LayoutInflater.from(this)
          .inflate(R.layout.item_purchase_record, null);
      TextView mBrandName = (TextView) mPurchaseItem.findViewById(R.id.brand_name);
      TextView mGoodsName = (TextView) mPurchaseItem.findViewById(R.id.goods_name);
      TextView mCountText = (TextView) mPurchaseItem.findViewById(R.id.count_text);
      TextView mSpeciText = (TextView) mPurchaseItem.findViewById(R.id.specif_text);
      mBrandName.setText(retail.getGoodsBrand());
      mGoodsName.setText(retail.getGoodsName());
      mCountText.setText(retail.getCount());
      mSpeciText.setText(retail.getSpeci());
      mRetailRecord.addView(mPurchaseItem);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Redraws the image grid after returning from the album, the gallery or the camera, which may
    // have changed the shared list.
    adapter.notifyDataSetChanged();
  }
}
