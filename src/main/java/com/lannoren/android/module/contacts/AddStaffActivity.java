/*
 * Collects a new staff member's name and mobile number plus a role chosen from the App.staffRole
 * list, then posts them to a server endpoint picked by the current user's role. onCreate runs
 * initView, setAdapter and setListener in that order, because the adapter and the listeners need
 * the views found first. Tapping a role row updates both the checkbox images and the staffRole
 * key. The commit button runs addStaff, which validates the input and sends the request. The
 * import link opens a contact picker, and its result fills the two text fields in
 * onActivityResult.
 */
package com.lannoren.android.module.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoren.android.core.App;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.android.dto.SortModel;
import com.lannoren.android.module.mine.ContactsImportActivity;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.ToastUtil;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.StaffRoleAdapter;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加员工
 */
public class AddStaffActivity extends LifeCycleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tvBack = null;
    private ImageView imgBack = null;
    private TextView tvTitle = null;
    private TextView tvLead = null;
    private EditText mEdt_name;
    private EditText mEdt_phone;
    private ListView mListView;
    private Button mBtn_commit;
    private StaffRoleAdapter adapter;
    private int position = 0;
    /**
     * Endpoint name set in initView from the user role; it stays null for any role other than
     * "smallb" and "bigb".
     */
    private String serverName;


    private List<ImageView> mImageViews = null;
    private static final int WHOLESALER = 1;
    private static final int OUTLET = 2;
    /**
     * Role key sent as roleId: the key at index 0 of App.staffRole's key iteration order, matching
     * the row setAdapter checks first; this index throws when the map is empty at construction.
     */
    private String staffRole = App.staffRole.keySet().toArray(new String[App.staffRole.size()])[0];
    /**
     * Index of the row whose checkbox is currently drawn as selected, so onItemClick can reset it
     * on the next tap.
     */
    private int preposition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        initView();
        setAdapter();
        setListener();
    }

    private void setAdapter() {
        adapter = new StaffRoleAdapter();
        adapter.setMap(App.staffRole);
        // Row 0 is checked so the list agrees with staffRole's initial key.
        adapter.setChecked(0);
        mListView.setAdapter(adapter);

    }

    private void setListener() {
        tvBack.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvLead.setOnClickListener(this);
        mBtn_commit.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initView() {
        mImageViews = new ArrayList<>();
        tvBack = (TextView) findViewById(com.lannoren.android.R.id.tv_back);
        imgBack = (ImageView) findViewById(com.lannoren.android.R.id.img_back);
        tvTitle = (TextView) findViewById(com.lannoren.android.R.id.tv_title);
        tvTitle.setText("添加员工");
        tvLead = (TextView) findViewById(R.id.tv_lead);
        tvLead.setVisibility(View.VISIBLE);
        mEdt_name = (EditText) findViewById(R.id.edt_name);
        mEdt_phone = (EditText) findViewById(R.id.edt_phone);
        mListView = (ListView) findViewById(R.id.listview);
        mBtn_commit = (Button) findViewById(R.id.btn_commit);
        // "smallb" users post to server_createOrUpdatebClerk and "bigb" users to
        // server_createOrUpdateClerk; addStaff branches on the same two roles to add storeId or
        // userId.
        if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
            serverName = "server_createOrUpdatebClerk";
        } else if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
            serverName = "server_createOrUpdateClerk";
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lannoren.android.R.id.img_back:
                this.finish();
                break;
            case com.lannoren.android.R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_lead:
                // Extra data=6 goes to the contact picker, and request code 1 is used;
                // onActivityResult acts on the result code 11 rather than on this request code.
                Intent intent = new Intent(this, ContactsImportActivity.class);
                intent.putExtra("data", 6);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_commit:
                addStaff();

                break;


        }
    }

    /**
     * 添加员工
     */
    private void addStaff() {
        // Checks run in order (name empty, phone empty, phone not a valid mobile) and the first
        // failure shows a toast and sends nothing.
        String name = mEdt_name.getText().toString().trim();
        String phone = mEdt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(phone)) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();

        } else if (!InputUtil.isMobile(phone)) {
            Toast.makeText(getApplicationContext(), "输入的手机号码不符合规则", Toast.LENGTH_SHORT).show();

        } else {
            CallServerHttp callServerHttp = new CallServerHttp();
            Map<String, Object> map = new HashMap<>();
            // The clerk fields travel as one JSON string under the "clerk" key; roleName is looked
            // up from the selected key, so both id and display name go together.
            Map<String, String> staffMap = new HashMap<>();
            staffMap.put("clerkName", name);
            staffMap.put("phone", phone);
            staffMap.put("roleId", staffRole);
            System.out.println("" + App.staffRole.get(staffRole));
            staffMap.put("roleName", App.staffRole.get(staffRole));
            // A "smallb" user adds storeId inside the clerk JSON, while a "bigb" user adds userId
            // as a separate top-level parameter.
            if ("smallb".equals(UserProfileService.getUserProfile().getUserRole())) {
                staffMap.put("storeId", UserProfileService.getStoreId());
            }
            map.put("clerk", new JSONObject(staffMap).toString());
            if ("bigb".equals(UserProfileService.getUserProfile().getUserRole())) {
                map.put("userId", UserProfileService.getUserId());
            }
            callServerHttp.serverPostMapText(serverName, map, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    System.out.println("*******添加员工******" + responseString);
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Only successCode "clerk003" counts as success and closes the screen; any
                        // other body shows errorMsg, which optString turns into an empty string
                        // when the field is absent.
                        if ("clerk003".equals(jsonObject.optString("successCode"))) {
                            Toast.makeText(AddStaffActivity.this, jsonObject.optString("successMsg"), Toast.LENGTH_SHORT).show();
                            AddStaffActivity.this.finish();
                        } else {
                            Toast.makeText(AddStaffActivity.this, jsonObject.optString("errorMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(AddStaffActivity.this, "添加员工失败", Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // HTTP failures show the raw response text as the toast message.
                    ToastUtil.showToast(AddStaffActivity.this.getApplication(), responseString);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on the picker's result code; 11 means a contact came back, and its extras
        // must hold a SortModel under "data".
        switch (resultCode) {
            case 11:
                Bundle extras = data.getExtras();
                SortModel model = (SortModel) extras.getSerializable("data");
                // The contact name is used unless it is null, empty or the literal text "null"; in
                // that case getName fills the field instead.
                if (model.getContactName() != null && !"".equals(model.getContactName()) && !"null".equals(model.getContactName())) {
                    mEdt_name.setText(model.getContactName());
                } else {
                    mEdt_name.setText(model.getName());
                }
                mEdt_phone.setText(model.getPhoneNum());
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getChildAt takes an index among visible rows, so the absolute position is shifted by the
        // first visible one; for example, preposition 5 with row 3 first visible gives child 2.
        // The result is null when that row is scrolled off, and then only the adapter's checked
        // state records the change.
        View preView = mListView.getChildAt(preposition - mListView.getFirstVisiblePosition());
        ImageView imageView = (ImageView) view.findViewById(R.id.img_check);
        if (preView != null) {
            ImageView preImageView = (ImageView) preView.findViewById(R.id.img_check);
            preImageView.setImageResource(R.drawable.checkbox_normal);
        }
        imageView.setImageResource(com.lannoren.android.R.drawable.checkbox_selected);
        preposition = position;
        adapter.setChecked(position);
        // Uses the same key-array conversion as the field initializer, so the tapped position
        // picks the key at that index of App.staffRole's iteration order.
        staffRole = App.staffRole.keySet().toArray(new String[App.staffRole.size()])[position];

    }
}
