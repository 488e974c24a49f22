/*
 * Shows the members of a group chat, minus the signed-in user, as a pinyin-sorted list with check
 * marks, and lets the user pick members to remove. Selection state lives on each ContacksModel as
 * the "1"/empty hasSelected flag. The row checks, the select-all toggle and the submit button all
 * read and write that flag. Submitting opens one reused GroupChatDialog. Confirming it sends a
 * kick or a dismiss request through the bound NCService. A dismiss also deletes the group's local
 * dialogue and messages and returns to MainActivity2.
 */
package com.nc.any800.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannoren.android.core.App;
import com.lannoren.android.module.home.MainActivity2;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.NoticeChooseContacksAdapter;
import com.nc.any800.dialog.GroupChatDialog;
import com.nc.any800.model.ContacksModel;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.model.NCMessage;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.CharacterParser;
import com.nc.any800.utils.L;
import com.nc.any800.utils.PinyinComparator;
import com.nc.any800.utils.T;
import com.nc.any800.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群成员删除界面
 */
public class GroupDeleteContacksActivity extends BaseActivity implements
        NoticeChooseContacksAdapter.NoticeChooseContacksAdapterListener,
        GroupChatDialog.GroupChatDialogListener {

    // 好友列表
    private ListView listView;
    /**
     * Sorted members shown in the list, built once in initData; adapter positions index straight
     * into it.
     */
    private List<ContacksModel> contacksList;
    private TextView tv_char;
    private SideBar sidebar;

    private TextView tv_sub;
    private ImageView iv_select_all;

    // 名字首字母处理对象
    private CharacterParser characterParser;
    // 根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;

    /**
     * Created on the first refreshData call; the sidebar listener and setAllselectStatus need it
     * to exist.
     */
    private NoticeChooseContacksAdapter adapter;

    private boolean isSelectAll = false;

    // type 为了区分是解散群的提示框还是删除群成员的提示框

    public final String hint_del = "确定删除群成员吗？";
    /**
     * Dialog type codes: setDialog hands one to GroupChatDialog, and okDialog receives it back to
     * pick kick or dismiss.
     */
    public final int position_del = 1001;

    public final String hint_dismiss = "群聊至少有3个群成员，是否确定删除，删除后，群将自动解散。";
    public final int position_dismiss = 1002;

    private GroupChatDialog dialog;

    /**
     * Snapshot of the members chosen at submit time, read later by okDialog when the dialog is
     * confirmed.
     */
    private List<ContacksModel> listSelected;

    private String groupName;
    /**
     * Group room address from the intent; okDialog strips the conference suffix from it to get the
     * groupId.
     */
    private String room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_choose_contacks);
        // initView must run before initData, because filledData uses characterParser and
        // refreshData uses listView, both set in initView.
        initView();
        initTitle();
        initData();
        // Binding is asynchronous, so mNcService stays null until onServiceConnected runs.
        bindXMPPService();
    }

    private void initView() {

        groupName = getIntent().getStringExtra("groupName");
        room = getIntent().getStringExtra("room");

        listView = (ListView) findViewById(R.id.lv_contacks);

        iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
        iv_select_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips between all and none based on the current flags, not on the isSelectAll
                // field.
                if (isSelectAll()) {
                    setAllselectStatus(false);
                    iv_select_all.setImageResource(R.drawable.notice_unselect);
                } else {
                    setAllselectStatus(true);
                    iv_select_all.setImageResource(R.drawable.notice_selected);
                }

            }
        });

        tv_sub = (TextView) findViewById(R.id.tv_sub);
        tv_sub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                List<ContacksModel> selectList = new ArrayList<ContacksModel>();

                // Collects every model whose flag is exactly "1"; an empty or other value counts
                // as unselected.
                for (ContacksModel model : contacksList) {
                    if (!TextUtils.isEmpty(model.getHasSelected())
                            && "1".equals(model.getHasSelected())) {
                        selectList.add(model);
                    }
                }

                if (selectList.size() < 1) { // 至少选择1位群成员
                    T.showShort(GroupDeleteContacksActivity.this,
                            "没有选择任何人");
                } else {
                    // Publishes the selection to the App-wide field as well as to listSelected.
                    App.contacksSearchedList = selectList;
                    if (listSelected == null) {
                        listSelected = new ArrayList<>();
                    } else {
                        listSelected.clear();
                    }
                    listSelected = selectList;

                    // Counts who stays in the list. The signed-in user was taken out in initData,
                    // so the group keeps one more member than this. Example: 4 listed, 3 picked, 1
                    // left, which is under 2, so the dismiss prompt is shown; 2 picked leaves 2
                    // and gives the normal delete prompt.
                    if ((contacksList.size() - selectList.size()) < 2) {
                        setDialog(position_dismiss, hint_dismiss);
                    } else {
                        setDialog(position_del, hint_del);
                    }
                }

            }
        });
        tv_char = (TextView) findViewById(R.id.tv_char);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        sidebar.setTextView(tv_char);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no member's sort letter matches the touched
                // one, and the list is then left where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        tv_sub.setText("删除");
    }

    private void initTitle() {
        TextView titlebar_tv = (TextView) findViewById(R.id.titlebar_tv);
        titlebar_tv.setText("删除群成员");

        ImageView iv_left = (ImageView) findViewById(R.id.titlebar_iv_left);
        iv_left.setImageResource(R.drawable.zxjt_left_arrow);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back reports RESULT_CANCELED, so the caller can tell nothing was submitted.
                setResult(RESULT_CANCELED);
                finish();

            }
        });
    }

    private void initData() {
        // This aliases the App-wide list, so the removal below also changes App.contacksGroupList
        // itself.
        List<ContacksModel> getDataList = App.contacksGroupList;
        // 删除 群主
        int position = -1;
        // Finds the first entry whose username equals App.openfireName; if none matches, position
        // stays -1 and nothing is removed.
        for (int i = 0; i < getDataList.size(); i++) {
            if (App.openfireName.equals(getDataList.get(i).getUsername())) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            getDataList.remove(position);
        }

        contacksList = filledData(getDataList);

        refreshData();
    }

    /**
     * 筛选字母
     *
     * @param listContacks
     * @return
     */
    private List<ContacksModel> filledData(List<ContacksModel> listContacks) {
        List<ContacksModel> mSortList = new ArrayList<ContacksModel>();

        for (ContacksModel contacksModel : listContacks) {
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(contacksModel.getName());
            // Members whose name gives no pinyin go under "#".
            if (TextUtils.isEmpty(pinyin)) {
                contacksModel.setSortLetters("#");
            } else {
                // Takes the first pinyin letter. For example, "zhangsan" gives "Z", while a name
                // whose pinyin starts with a digit or symbol falls to "#" through the regex below.
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    contacksModel.setSortLetters(sortString.toUpperCase());
                } else {
                    contacksModel.setSortLetters("#");
                }
            }

            // Each model is changed in place (sort letter set) and then added to the new list.
            mSortList.add(contacksModel);
        }

        // 根据a-z进行排序
        Collections.sort(mSortList, pinyinComparator);

        return mSortList;
    }

    private void refreshData() {
        // 平台好友列表设置数据
        if (adapter == null) {
            adapter = new NoticeChooseContacksAdapter(this, contacksList, this);
            listView.setAdapter(adapter);
        } else {
            adapter.updateListView(contacksList);
        }

    }

    @Override
    public void checked(int position) {
        // Toggles the flag: "1" becomes empty, and anything else becomes "1".
        if (!TextUtils.isEmpty(contacksList.get(position).getHasSelected())
                && "1".equals(contacksList.get(position).getHasSelected())) {
            contacksList.get(position).setHasSelected("");
        } else {
            contacksList.get(position).setHasSelected("1");
        }

        // 得到第一个可显示控件的位置，
        int visiblePosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        // 只有在可见区域才更新
        if (position >= visiblePosition && position <= lastPosition) {
            // 得到要更新的item的view
            View view = listView.getChildAt(position - visiblePosition);
            ImageView iv_checked = (ImageView) view
                    .findViewById(R.id.iv_checked);

            if (!TextUtils.isEmpty(contacksList.get(position).getHasSelected())
                    && "1".equals(contacksList.get(position).getHasSelected())) {
                iv_checked.setImageResource(R.drawable.notice_selected);
            } else {
                iv_checked.setImageResource(R.drawable.notice_unselect);
            }
        }

    }

    /**
     * 设置全选或取消全选
     *
     * @param isSelect
     */
    private void setAllselectStatus(boolean isSelect) {
        for (ContacksModel model : contacksList) {
            if (isSelect) {
                model.setHasSelected("1");
            } else {
                model.setHasSelected("");
            }
        }
        // Redraws every row, unlike checked, which only patches one visible row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false at the first member whose flag is not "1"; an empty list returns true.
     */
    private boolean isSelectAll() {
        boolean isSelected = false;
        for (ContacksModel model : contacksList) {
            if (TextUtils.isEmpty(model.getHasSelected())
                    || !"1".equals(model.getHasSelected())) {
                return isSelected;
            }
        }
        isSelected = true;
        return isSelected;
    }

    /**
     * 群组操作对话框提示
     */
    private void setDialog(int position, String hint) {
        // A single dialog instance is kept; later calls only swap its type code and text through
        // setRefresh.
        if (dialog == null) {
            dialog = new GroupChatDialog(this, this, position, hint);
        } else {
            dialog.setRefresh(position, hint);
        }
        dialog.show();
    }

    @Override
    public void okDialog(int position) {
        JSONObject json = new JSONObject();

        if (position == position_del) { // 删除群成员
            json.put("groupId",
                    room.replace("@conference.openfire-test", ""));
            // Joins the selected usernames with commas and no trailing comma. Example: a, b, c
            // gives "a,b,c".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < listSelected.size(); i++) {
                if (i == (listSelected.size() - 1)) {
                    sb.append(listSelected.get(i).getUsername());
                } else {
                    sb.append(listSelected.get(i).getUsername() + ",");
                }
            }
            json.put("groupName", groupName);
            json.put("userList", sb.toString());
            mNcService.sendKickGroup(room, json.toJSONString());
            // The success toast and finish come straight after the send call returns; no server
            // reply is awaited here.
            T.showShort(GroupDeleteContacksActivity.this, "群成员删除成功");
            finish();
        } else { // 解散群
            json.put("groupName", groupName);
            json.put("type", "owner");
            json.put("groupId",
                    room.replace("@conference.openfire-test", ""));

            // The dismiss request is sent before the local records are deleted.
            mNcService.sendDismissGroup(room, json.toString());

            // 删除群的所有消息
            NCDialogue ncDialogue = NCDialogue.findByRoom(room);
            // Deletes each stored message of the room, then the dialogue row itself.
            List<NCMessage> msgList = ncDialogue.messages();

            for (NCMessage ncMessage : msgList) {
                ncMessage.delete();
            }

            ncDialogue.delete();

            T.showShort(GroupDeleteContacksActivity.this, "已经解散群");

            Intent intent = new Intent(this, MainActivity2.class);
            // CLEAR_TOP with SINGLE_TOP closes the activities above an existing MainActivity2 and
            // reuses that instance instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
            finish();
        }
    }

    /**
     * bind service
     */
    private NCService mNcService;

    /**
     * bind service
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            L.d(ImChatActivity.class, "service now disconnected !");
            // The callback is unregistered before the reference is cleared, because after the null
            // assignment it can no longer be reached.
            mNcService.unRegisterConnectionStatusCallback();
            mNcService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The bound binder is cast to NCService.NCBinder to get the service object directly.
            mNcService = ((NCService.NCBinder) service)
                    .getService();
        }
    };

    private void bindXMPPService() {
        Intent mServiceIntent = new Intent(this, NCService.class);
        bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindXMPPService() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, and
            // that case is only logged.
            unbindService(serviceConnection);
            L.i(ChatActivity.class, "unbind the service ");
        } catch (IllegalArgumentException e) {
            L.e(ChatActivity.class, "Service wasn't bound!");
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the connection is released while the activity is still
        // valid.
        unbindXMPPService();
        super.onDestroy();
    }
}
