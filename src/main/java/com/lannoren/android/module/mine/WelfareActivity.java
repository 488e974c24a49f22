/*
 * Shows the signed-in user's name and a count that the server returns for that user.
 * onViewInitialized starts getNum, which posts the user id to the "server_analysesendsms" service,
 * and then calls initView, which binds both text views. The success handler writes the raw
 * response text into tvFreeNum, so it depends on initView having assigned that field. A failed
 * request leaves the count view unchanged.
 */
package com.lannoren.android.module.mine;

import android.widget.TextView;

import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.core.profile.UserProfileService;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.utils.CallServerHttp;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台福利
 */
public class WelfareActivity extends BasicActivity {

    /**
     * Shows the user name from UserProfileService. It is assigned only in initView.
     */
    private TextView tvName=null;
    /**
     * Shows the count returned by getNum's request. It stays null until initView runs.
     */
    private TextView tvFreeNum=null;
    @Override
    protected int inflateContentView() {

        return R.layout.activity_welfare;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {

        // Only a title is configured here, so this screen has no right-hand navigation button.
        super.configNavigationMenu("平台福利");
    }

    @Override
    protected void onViewInitialized() {
        // The request starts before the views are looked up. The response handler only touches
        // tvFreeNum, which initView assigns on the next line.
        getNum();
        initView();
    }

    @Override
    protected void performDataRequest() {

    }

    private void initView(){
        tvName=(TextView)findViewById(R.id.tv_name);
        tvName.setText(UserProfileService.getUserName());
        tvFreeNum=(TextView)findViewById(R.id.tv_free_num);
    }
    /**
     * Sends the current user id as the only parameter and shows the reply body as plain text.
     * There is no parsing, so whatever string the server returns is shown as is.
     */
    private void getNum(){
        CallServerHttp callServerHttp=new CallServerHttp();
        Map<String,Object> map=new HashMap<String,Object>();
        System.out.println("***id**"+UserProfileService.getUserId());
        // The id is read again at request time rather than cached, so each call uses the profile
        // that is current then.
        map.put("userId",UserProfileService.getUserId());
        callServerHttp.serverPostMapText("server_analysesendsms",map,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                System.out.println("***短信条数***" + responseString);
                // The response string is set verbatim. An empty body gives an empty label.
                tvFreeNum.setText(responseString);
            }
        });
    }
}
