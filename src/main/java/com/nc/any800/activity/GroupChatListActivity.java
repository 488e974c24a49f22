/*
 * Shows the current user's group chats. On start it fetches the list from the server, replaces the
 * locally stored NCGroup rows with it, and fills the ListView or shows an empty view. While
 * parsing, stored group dialogues whose name or member count changed are updated, and a
 * DialogueEvent is posted once. Tapping a group finds or creates its NCDialogue, asks the bound
 * NCService to join the room when the dialogue is new, and opens GroupChatActivity. The service is
 * bound in onViewInitialized and unbound in onDestroy; the search and create buttons hand off to
 * other screens.
 */
package com.nc.any800.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lannoren.android.core.App;
import com.lannoren.android.core.BasicActivity;
import com.lannoren.android.core.TitleBarLayout;
import com.lannoren.android.utils.VolleyProxy;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nc.any800.adapter.GroupChatListAdapter;
import com.nc.any800.event.DialogueEvent;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCGroup;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.Constants;
import com.nc.any800.utils.D;
import com.nc.any800.utils.L;
import com.nc.any800.utils.PreferenceConstants;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupChatListActivity extends BasicActivity {

    private RelativeLayout rl_null_chat;
    private TextView tv_add_groupchat, txt_search;
    private LinearLayout ll_groupchat;
    private ListView lv_groupchat;
    private GroupChatListAdapter adapter;

    /**
     * The adapter is built on this list, so after that the list is cleared and refilled in place
     * for notifyDataSetChanged to show new rows; assigning a new list would leave the adapter on
     * the old one.
     */
    private List<NCGroup> ncGroupList;
    /**
     * Loading dialog for the list request, dismissed on success, on failure, or in onDestroy if
     * still showing.
     */
    private ProgressDialog pd;
    /** xmpp服务 */
    private NCService mNcService;

    @Override
    protected int inflateContentView() {
        return R.layout.activity_group_chat_list;
    }

    @Override
    protected void onConfigNavigationMenu(TitleBarLayout barHandler) {
        super.configNavigationMenu(getString(R.string.groupchat), 0,
                getString(R.string.create_chatgroup));
    }

    @Override
    protected void onViewInitialized() {
        // initView must run first, because initData shows pd and the response handler changes the
        // views that initView looks up.
        initView();
        initData();
        bindXMPPService();
    }

    @Override
    protected void performDataRequest() {

    }

    @Override
    public void onNavigationRightClicked() {
        launchScreen(GroupChatAddActivity.class);
    }

    private void initView() {

        pd = D.getLoadingDialog(this, "xxx", "xxx");
        txt_search = (TextView) findViewById(R.id.txt_search);
        ll_groupchat = (LinearLayout) findViewById(R.id.ll_groupchat);
        lv_groupchat = (ListView) findViewById(R.id.lv_groupchat);
        rl_null_chat = (RelativeLayout) findViewById(R.id.rl_null_chat);
        tv_add_groupchat = (TextView) findViewById(R.id.tv_add_groupchat);

        /** 搜索点击事件 */
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current list to the search screen through the shared App field; it is
                // the same list object, not a copy.
                App.groupChatSearchedList = ncGroupList;
                launchScreen(GroupChatSearchActivity.class);
            }
        });

        /** 新建群聊 */
        tv_add_groupchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchScreen(GroupChatAddActivity.class);
            }
        });

        /** ListView条目点击事件 */
        lv_groupchat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String room = ncGroupList.get(position).getGroupId();
                if (!room.contains("@conference.openfire-test")) {
                    room += "@conference.openfire-test";
                }

                // An existing dialogue is reused as it is; only a new one is saved and joined.
                NCDialogue dialogue = NCDialogue.findByRoom(room);
                if (dialogue == null) {
                    //dialog不存在的时候需要新建及加入room
                    dialogue = new NCDialogue();
                    dialogue.setVisitorName(ncGroupList.get(position).getGroupName());
                    dialogue.setRoom(room);
                    dialogue.setChatType("groupchat");

                    dialogue.setDate(new Date());
                    dialogue.setLastDate(new Date());

                    dialogue.setOnline(true);
                    dialogue.setOpenfireName(App.openfireName);

                    dialogue.setGroupOwnerPk(ncGroupList.get(position).getOwnerName());
                    dialogue.setGroupCount(ncGroupList.get(position).getMemeberNum());

                    dialogue.save();
                    // 加入room
                    if (mNcService != null) {
                        // If the service is not yet bound or has disconnected, the new dialogue is
                        // saved but no join is requested.
                        mNcService.reJoinRoom(room);
                    }
                }
                // 等待500毫秒确保dialog以及加入room
                try {
                    // The sleep runs in the click callback on the main thread; an interrupt is
                    // only logged, and the chat still opens.
                    Thread.sleep(500);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent i = new Intent(GroupChatListActivity.this, GroupChatActivity.class);
                i.putExtra("room", dialogue.getRoom());
                i.putExtra("vistorID", dialogue.getVisitorId());
                i.putExtra(Constants.User_ID, "toid");
                i.putExtra("inviter", dialogue.getInviter());
                startActivity(i);
            }
        });

    }

    /**
     * Fetches groups for the current openfire user. Both callbacks dismiss pd, and a JSONException
     * from parsing is logged without further view changes.
     */
    private void initData() {
        pd.show();
        String url = PreferenceConstants.HTTP_OTHER_URL + "getIMGroupList/1?operatorname="
                + App.openfireName;
        VolleyProxy.serverGet(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, String response) {
                try {
                    analyzeJson(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pd.dismiss();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                pd.dismiss();
            }
        });
    }

    /** 刷新数据 */
    private void refreshData() {
        // Creates the adapter on the first call; later calls only notify it, relying on
        // ncGroupList being the same object.
        if (adapter == null) {

            adapter = new GroupChatListAdapter(this, ncGroupList);
            lv_groupchat.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /** 解析网络请求数据 */
    private void analyzeJson(String response) {
        // All stored NCGroup rows are deleted before the response is applied, so when parsing
        // completes, local storage holds only this response's groups, or none if it is empty.
        JSONArray jsonArray = JSON.parseArray(response);
        if (NCGroup.findAll() != null && NCGroup.findAll().size() > 0) {
            List<NCGroup> glist = NCGroup.findAll();
            for (NCGroup n : glist) {
                n.delete();
            }
        }
        if (jsonArray != null && jsonArray.size() > 0) {
            if (ncGroupList == null) {
                ncGroupList = new ArrayList<NCGroup>();
            } else {
                ncGroupList.clear();
            }
            // Set when any stored dialogue needed updating, so at most one INIT event is posted
            // per response.
            boolean isNeedRefresh = false;
            for (int i = 0; i < jsonArray.size(); i++) {
                NCGroup group = new NCGroup();
                JSONObject json = jsonArray.getJSONObject(i);
                group.setCreateTime(json.getString("createTime"));
                group.setGroupId(json.getString("groupId"));
                group.setGroupName(json.getString("groupName"));
                group.setOwnerName(json.getString("ownerName"));
                group.setMemeberNum(json.getString("memeberNum"));
                group.setOpenfireName(App.openfireName);
                group.save();
                ncGroupList.add(group);
                // 群名称有变化需要同时变化
                NCDialogue ncDialogue = NCDialogue.findByRoom(json.getString("groupId")+"@conference.openfire-test");
                if(ncDialogue!=null && (!ncDialogue.getVisitorName().equals(json.getString("groupName")) ||
                        !ncDialogue.getGroupCount().equals(json.getString("memeberNum")))){
                    ncDialogue.setVisitorName(json.getString("groupName"));
                    ncDialogue.setGroupCount(json.getString("memeberNum"));
                    ncDialogue.save();
                    isNeedRefresh = true;
                }
            }
            if (isNeedRefresh) {
                EventBus.getDefault().post(new DialogueEvent(DialogueEvent.DialogueEventType.INIT));
            }
            ll_groupchat.setVisibility(View.VISIBLE);
            rl_null_chat.setVisibility(View.GONE);
        } else {
            ll_groupchat.setVisibility(View.GONE);
            rl_null_chat.setVisibility(View.VISIBLE);
            if (ncGroupList == null) {
                ncGroupList = new ArrayList<NCGroup>();
            } else {
                ncGroupList.clear();
            }
        }
        refreshData();
    }

    /**
     * 绑定XMPP服务
     */
    private void bindXMPPService() {
        Intent mServiceIntent = new Intent(this, NCService.class);
        bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 释放XMPP服务
     */
    private void unbindXMPPService() {
        // unbindService throws IllegalArgumentException when the connection is not bound; catching
        // it lets onDestroy carry on.
        try {
            unbindService(serviceConnection);
            L.i(ChatActivity.class, "unbind the service ");
        } catch (IllegalArgumentException e) {
            L.e(ChatActivity.class, "Service wasn't bound!");
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before the activity is destroyed keeps it from
        // outliving its window.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        unbindXMPPService();
        super.onDestroy();
    }

    /**
     * XMPP服务
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        // Runs when the service connection is lost; the status callback is unregistered before the
        // reference is cleared, and the click handler's null check then skips rejoining.
        public void onServiceDisconnected(ComponentName name) {
            L.d(ImChatActivity.class, "service now disconnected !");
            mNcService.unRegisterConnectionStatusCallback();
            mNcService = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to NCService.NCBinder to get the service instance that the click
            // handler uses for reJoinRoom.
            mNcService = ((NCService.NCBinder) service).getService();
        }
    };

}
