/*
 * Lets the user write and publish a knowledge entry with a category, title, label, summary, body
 * and an optional cover image. The category comes back from ClassificationActivity as a result on
 * request code 1. The cover follows a longer chain: pick an image (REQUEST_CODE_LOCAL), resolve
 * its file path in sendPicByUri, compress it into the app image folder in sendPicture, then post
 * it in uploadFile, which stores the returned "msg" in imgUrl. Publishing posts all fields, with
 * imgUrl as the cover, to "server_knowl_releaseKnowl" and closes the screen once the reply parses.
 * One loading dialog, pd, is shared by the upload and publish requests.
 */
package com.lannoren.android.module.work.knowledge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.repository.file.GlideService;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.activity.BaseActivity;
import com.nc.any800.model.CbdKnowledgesType;
import com.nc.any800.utils.BitmapUtil;
import com.nc.any800.utils.CallServerHttp;
import com.nc.any800.utils.D;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.ImageCompressUtils;
import com.nc.any800.utils.L;
import com.nc.any800.utils.PathUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识发布
 */
public class KnowledgeReleaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult compares against this code for the image pick; the category pick uses the
     * literal 1 instead.
     */
    public static final int REQUEST_CODE_LOCAL = 19;
    private static final String URL_UPLOAD_PICTURE = "server_knowl_uploadImg";
    private LinearLayout allBack; // 标题栏    返回

    private RelativeLayout classification; // 知识分类
    private ImageView add_picture;//知识图片添加
    private EditText title; // 标题
    private EditText lable; // 标签
    private EditText bstract;//摘要
    private EditText content;//知识正文

    private Button end_btn; // 推送按钮
    private Intent intent;
    private ImageView picture;
    /**
     * Stays "" until an upload succeeds, and is sent as "cover" when publishing, so an entry can
     * be published without an image.
     */
    private String imgUrl = "";
    /**
     * Set only by the category result; publishing reads its id.
     */
    private CbdKnowledgesType knowledgesType;
    private TextView typeName;
    /**
     * Both the publish request and the upload request show and dismiss this one dialog, which is
     * why each callback checks isShowing first.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_release);
        initView();
        initListenerEvent();

    }

    private void initListenerEvent() {
        allBack.setOnClickListener(this);
        add_picture.setOnClickListener(this);
        end_btn.setOnClickListener(this);
        classification.setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    public void initView() {
        // The dialog is created before any click handler can call pd.show().
        pd = D.getLoadingDialog(this, "", "");
        //标题栏 返回
        allBack = (LinearLayout) findViewById(R.id.all_back);
        //标题栏 客户
        findViewById(R.id.tv_add_client).setVisibility(View.GONE);
        TextView titleBar = (TextView) findViewById(com.lannoren.android.R.id.tv_title);
        titleBar.setText("知识发布");
        //知识图片添加
        add_picture = (ImageView) findViewById(R.id.add_picture);
        //推送按钮
        end_btn = (Button) findViewById(R.id.end_btn);
        //知识分类
        classification = (RelativeLayout) findViewById(R.id.knowledge_classification);
        typeName = (TextView) findViewById(R.id.classification_name);
        //标题内容
        title = (EditText) findViewById(com.lannoren.android.R.id.title);
        //标签内容
        lable = (EditText) findViewById(R.id.lable);
        //添加图片
        picture = (ImageView) findViewById(R.id.picture);
        //摘要内容
        bstract = (EditText) findViewById(R.id.bstract);
        //正文内容
        content = (EditText) findViewById(com.lannoren.android.R.id.content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_back:
                finish();
                break;
            case R.id.knowledge_classification:
                Intent intentT = new Intent(this, ClassificationActivity.class);
                // Request code 1 is matched in onActivityResult to read the chosen category.
                startActivityForResult(intentT, 1);
                break;
            case R.id.add_picture: {
                Intent intent;
                // Below API 19 a generic GET_CONTENT picker filtered to images is used; from API
                // 19 on, the media store's image collection is picked directly.
                if (Build.VERSION.SDK_INT < 19) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                } else {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, REQUEST_CODE_LOCAL);
                break;
            }
            case R.id.end_btn://发布知识
                // The category text, title and body are required; label, summary and cover may be
                // empty.
                if (!TextUtils.isEmpty(typeName.getText().toString()) && !TextUtils.isEmpty(title.getText().toString()) && !TextUtils.isEmpty(content.getText().toString())) {
                    CallServerHttp http = new CallServerHttp();
                    pd.show();
                    Map<String, Object> map = new HashMap<>();
                    // This depends on knowledgesType having been set by the category result that
                    // also fills typeName.
                    map.put("typeId", knowledgesType.getId());
                    map.put("title", title.getText().toString());
                    map.put("label", lable.getText().toString());
                    map.put("cover", imgUrl);
                    map.put("summary", bstract.getText().toString());
                    map.put("mainbody", content.getText().toString());
                    map.put("userid", UserProfileService.getUserId());
                    http.serverPostMapText("server_knowl_releaseKnowl", map, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int status, Header[] headers, String response) {
                            //关闭等待框
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                            try {
                                JSONObject json = new JSONObject(response);
                                String msg = json.optString("msg");
                                Toast.makeText(KnowledgeReleaseActivity.this, msg, Toast.LENGTH_LONG).show();
                                // The screen closes only when the reply parses as a JSON object,
                                // after showing its "msg"; otherwise it stays open with the form
                                // intact.
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("callback", response);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            //关闭等待框
                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                            Toast.makeText(KnowledgeReleaseActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "请填写完整", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 系统返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK reply must carry a CbdKnowledgesType under "type"; its name fills
                // the category label that the publish check reads.
                knowledgesType = (CbdKnowledgesType) data.getSerializableExtra("type");
                typeName.setText(knowledgesType.getTypeName());
            }
        } else if (requestCode == REQUEST_CODE_LOCAL && resultCode == RESULT_OK) {
            // 发送本地图片
            if (data != null) {
                // A missing intent or Uri ends the pick silently.
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    Toast.makeText(this, "返回图片", Toast.LENGTH_LONG).show();
                    L.d("选择的图片:" + selectedImage.getPath());
                    try {
                        // Any exception from resolving, compressing or posting the image is only
                        // printed, so the cover stays unchanged.
                        sendPicByUri(selectedImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 根据图库图片uri发送图片
     */
    private void sendPicByUri(Uri selectedImage) {
        // A content Uri is resolved through the content resolver; a null cursor falls through to
        // treating the Uri path as a file path.
        Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);
        String st8 = "找不到图片";
        if (cursor != null) {
            String picturePath = FileUtils.dataPath(cursor);
            // Both a real null and the literal text "null" from FileUtils.dataPath count as not
            // found.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            sendPicture(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, st8, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;

            }
            sendPicture(file.getAbsolutePath());
        }
    }

    /**
     * 发送图片,先压缩,然后http上传
     */
    private void sendPicture(String filePath) {
        L.d("本地文件路径:" + filePath);
        String to = "";

        String filename;
        // An image already inside the app image folder gets a random UUID name with its extension,
        // for example ".../x.png" becomes "<uuid>.png", so compression does not overwrite its
        // source; any other file keeps its own name, for example "/sdcard/DCIM/a.jpg" becomes
        // "a.jpg".
        if (filePath.contains(PathUtil.getInstance().getImagePath() + "")) {
            filename = UUID.randomUUID() + filePath.substring(filePath.lastIndexOf("."));
        } else {
            filename = filePath.substring(filePath.lastIndexOf("/") + 1);
        }
        Log.e("filename", filename);

        // The compressed copy always goes into the app image folder under the chosen name.
        String tostring = PathUtil.getInstance().getImagePath() + "/" + filename;
        Log.e("文件压缩的路径", tostring);
        try {
            // Upload happens only when saving the compressed bitmap returns true; otherwise
            // nothing is sent and the user gets no message.
            boolean bool = ImageCompressUtils.saveBitmap(ImageCompressUtils.getSmallBitmap(filePath), tostring);
            if (bool) {
                uploadFile(tostring, URL_UPLOAD_PICTURE, to);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("文件压缩错误的原因", e.toString());
        }
    }

    // 发送上传文件消息
    public void uploadFile(String path, String purl, final String timeSpan) throws Exception {
        //json格式上传文件
        File file = new File(path);
        // A missing or empty compressed file is skipped without showing the dialog or a message.
        if (file.exists() && file.length() > 0) {
            CallServerHttp http = new CallServerHttp();
            pd.show();
            Map<String, Object> map = new HashMap<>();
            map.put("expName", FileUtils.getFileExpend(file));
            // The extension and the file contents, both produced by FileUtils, are sent as form
            // fields rather than as a multipart file.
            map.put("imgStr", FileUtils.file2String(file));
            http.serverPostMapText(KnowledgeReleaseActivity.URL_UPLOAD_PICTURE, map, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int status, Header[] headers, String response) {
                    //关闭等待框
                    if (pd.isShowing()){
                        pd.dismiss();
                    }
                    try {
                        JSONObject jsr = new JSONObject(response);
                        // getString throws when "msg" is absent, so imgUrl keeps its previous
                        // value in that case.
                        imgUrl = jsr.getString("msg");
                        // The stored value is relative and is shown by prefixing
                        // BitmapUtil.getImageHead(); the background is cleared so the old
                        // add-picture background does not show behind the loaded image.
                        GlideService.with().load(add_picture, BitmapUtil.getImageHead() + imgUrl);
                        add_picture.setBackground(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("callback", response);
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    //关闭等待框
                    if (pd.isShowing()){
                        pd.dismiss();
                    }
                    // A failed upload leaves imgUrl as it was, so publishing still sends the
                    // previous cover or "".
                    Toast.makeText(KnowledgeReleaseActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
