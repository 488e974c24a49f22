/*
 * Lets the current user create a group chat. The user picks members in
 * NoticeChooseContacksActivity, whose selection comes back through the shared
 * App.contacksSearchedList, enters a name, and confirms with the title bar's right button.
 * Confirming validates the input and posts the owner, the name and the comma-joined member
 * usernames to the createGroup endpoint, while the loading dialog stays up. The activity then
 * waits for an "any800.newDialogue" broadcast. When that broadcast names a group dialogue owned by
 * this user, it opens GroupChatActivity for that room and finishes. The receiver is registered in
 * onViewInitialized and unregistered in onDestroy.
 */
package com.nc.any800.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.lannoren.android.core.App;
import com.lannoren.android.core.ApplicationConfigImpl;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.module.work.notice.NoticeChooseContacksActivity;
import com.lannoren.android.utilities.InputValidator;
import com.lannoren.android.utilities.LogUtils;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.model.ContacksModel;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.Constants;
import com.nc.any800.utils.D;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class GroupChatAddActivity extends BasicActivity {


    private EditText et_groupname;

    private TextView tv_group_contacks;

    private RelativeLayout rl_choose_contacks;

    /**
     * Set only from App.contacksSearchedList when the chooser returns RESULT_OK; it stays null
     * until then, which onNavigationRightClicked treats as no selection.
     */
    private List<ContacksModel> selectedContacksList;

    /**
     * Registered in initView and unregistered in onDestroy; the two must stay paired, because
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private NewDialogueBroadcastReceiver newDialogueBroadcastReceiver;

    private final String TAG = "GroupChatAddActivity";

    /**
     * Shown when the create request is sent, and dismissed on request failure or when the
     * new-dialogue broadcast arrives, not on HTTP success.
     */
    ProgressDialog pg;

    /**
     * 选中的联系人名称，分隔符
     */
    private String name_hint = " 、";

    /**
     * Matched in onActivityResult to recognise the contact chooser's result.
     */
    private final int requestCode_select_contack_list = 10001;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_group_chat_add;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(R.string.creategroup, 0, R.string.confirm);
    }

    @Override
    protected void onViewInitialized() {
        initView();
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no broadcast is delivered to this receiver after
        // the activity is gone.
        unregisterReceiver(newDialogueBroadcastReceiver);
        super.onDestroy();
    }

    private void initView() {

        newDialogueBroadcastReceiver = new NewDialogueBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("any800.newDialogue");
        // Priority 5 orders this receiver among others for the same action when the broadcast is
        // ordered; the permission argument means only senders holding
        // NCService.CHAT_BROADCAST_PERMISSION are delivered here.
        intentFilter.setPriority(5);
        registerReceiver(newDialogueBroadcastReceiver, intentFilter, NCService.CHAT_BROADCAST_PERMISSION, null);

        pg = D.getLoadingDialog(this, "XXX", "XXX");

        // Clears the shared selection so a value left by an earlier chooser session is not read
        // back as this screen's contacts.
        App.contacksSearchedList = null;

        et_groupname = (EditText) findViewById(R.id.et_groupname);
        rl_choose_contacks = (RelativeLayout) findViewById(R.id.rl_choose_contacks);
        tv_group_contacks = (TextView) findViewById(R.id.tv_group_contacks);

        rl_choose_contacks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupChatAddActivity.this,
                        NoticeChooseContacksActivity.class);
                startActivityForResult(intent, requestCode_select_contack_list);
            }
        });
    }

    /**
     * Set once the server answers success and never reset, so every later confirm tap only shows
     * the wait toast until the broadcast finishes the activity.
     */
    private boolean isAddSuccess = false;

    @Override
    public void onNavigationRightClicked() {
        if (isAddSuccess) {
            com.nc.any800.utils.T.showShort(this, "聊天群正在创建，请稍后！！！");
            return;
        }
        // Empty or whitespace-only names stop here; the validator below is then called with
        // NOT_NULL, FIRST_LETTER and MAXIMUM_COUNT and a limit of 16, and any
        // NDBInvalidInputException message is shown as the toast.
        if (et_groupname.getText().toString().trim().length() < 1) {
            com.nc.any800.utils.T.showShort(this, "群组名称在2-16字之间");
            return;
        }
        try {
            InputValidator.assertMulti("群聊名称", et_groupname.getText().toString().trim(), 16,
                    InputValidator.AssertType.NOT_NULL,
                    InputValidator.AssertType.FIRST_LETTER,
                    InputValidator.AssertType.MAXIMUM_COUNT);
        }
        catch (InputValidator.NDBInvalidInputException e) {
            com.nc.any800.utils.T.showShort(this, e.getMessage());
            return;
        }

        if (selectedContacksList == null) {
            com.nc.any800.utils.T.showShort(this, "请选择联系人");
            return;
        }
        // Two or more selected contacts are required; with the owner sent separately as
        // groupOwner, that gives the three people the toast mentions, so a single selection is
        // rejected.
        if (selectedContacksList.size() < 2) {
            com.nc.any800.utils.T.showShort(this, "群组建至少要三个人");
            return;
        }

        pg.show();

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        String url = "http://" + ApplicationConfigImpl.JTALKSERVERURL
                + "/Jtalk/resteasy/Other/createGroup/1";
        RequestParams rp = new RequestParams();
        rp.put("groupOwner", App.openfireName);
        rp.put("groupName", et_groupname.getText().toString().trim());
        // Each username is followed by a comma, including the last one: usernames a and b give
        // "a,b,".
        String groupMember = "";
        for (ContacksModel m : selectedContacksList) {
            groupMember += m.getUsername() + ",";
        }
        rp.put("groupMember", groupMember);

        // On success the callback only marks the group as submitted and leaves the dialog open,
        // because navigation waits for the new-dialogue broadcast.
        asyncHttpClient.post(url, rp, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                Log.e("创建结果", arg2);
                isAddSuccess = true;

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                    Throwable arg3) {
                // Only failure dismisses the dialog here; isAddSuccess stays false so the user can
                // confirm again.
                Log.e("创建失败", arg3.toString());
                pg.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestCode_select_contack_list:
                if (resultCode == Activity.RESULT_OK) {
                    // The chooser's result is read from the shared static field; the returned
                    // Intent is not used.
                    selectedContacksList = App.contacksSearchedList;
                    StringBuffer name = new StringBuffer();
                    // Joins display names with name_hint and leaves it off after the last name:
                    // names A, B and C give "A 、B 、C".
                    for (int i = 0; i <= selectedContacksList.size() - 1; i++) {
                        if (i == selectedContacksList.size() - 1) {
                            name.append(selectedContacksList.get(i).getName());
                        } else {
                            name.append(selectedContacksList.get(i).getName() + name_hint);
                        }
                    }
                    // An empty selection clears the label instead of showing names.
                    if (selectedContacksList != null && selectedContacksList.size() > 0) {
                        tv_group_contacks.setText(name.toString());
                    } else {
                        tv_group_contacks.setText("");
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Reacts to the service's new-dialogue broadcast by loading the NCDialogue row whose id is in
     * the "id" extra, or 0 if the extra is absent.
     */
    private class NewDialogueBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("新通知编号:", intent.getLongExtra("id", 0) + "");
            // Every broadcast on this action dismisses the loading dialog, whether or not it leads
            // to the chat.
            pg.dismiss();
            NCDialogue dialogue = NCDialogue.load(NCDialogue.class,
                    intent.getLongExtra("id", 0));
            if (dialogue == null) {
                LogUtils.e(TAG, "[NewDialogReceiver] dialogue load exception");
            } else {
                // Only a group dialogue whose owner is the current user opens the chat. A missing
                // dialogue is logged, and any other dialogue is ignored, leaving this screen open.
                Intent it = new Intent();
                // 能建群的肯定是群主
                if (dialogue.getChatType() != null &&
                        "groupchat".equals(dialogue.getChatType()) &&
                        App.openfireName.equals(dialogue.getGroupOwnerPk())) {
                    it.putExtra("room", dialogue.getRoom());
                    it.putExtra("visitorId", dialogue.getVisitorName());
                    it.putExtra(Constants.User_ID, "toid");
                	it.putExtra("inviter", dialogue.getInviter());
                    it.setClass(GroupChatAddActivity.this,
                            GroupChatActivity.class);
                    startActivity(it);
                    // Finishing removes the creation screen, so going back from the chat does not
                    // return to it.
                    finish();
                }
            }
        }
    }
}
