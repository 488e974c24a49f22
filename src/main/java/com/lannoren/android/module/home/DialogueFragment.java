/*
 * Shows the message list and reloads it from local NCDialogue storage on every signal it hears:
 * EventBus events, chat broadcasts, RxBus notices and each lazy load. A reload rebuilds the shared
 * mDialogues list in place, notifies the adapter and sums unread counts into the badge service.
 * Listeners are registered in onInitializeView(View) and removed in onDestroyView, so the two must
 * stay paired. Item taps pick a chat screen by the dialogue's chat type.
 */
package com.lannoren.android.module.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannoren.android.base.RxBus;
import com.lannoren.android.core.App;
import com.lannoren.android.core.BaseFragment;
import com.lannoren.android.module.push.cornermark.HnMsgReminderService;
import com.lannoren.ndb.android.R;
import com.nc.any800.activity.ChatActivity;
import com.nc.any800.activity.ContactsActivity;
import com.nc.any800.activity.DialogueSearchActivity;
import com.nc.any800.activity.GroupChatActivity;
import com.nc.any800.activity.GroupChatListActivity;
import com.nc.any800.activity.ImChatActivity;
import com.nc.any800.activity.SystemHelpActivity;
import com.nc.any800.adapter.DialogueAdapter;
import com.nc.any800.event.ChatEvent;
import com.nc.any800.event.DialogueEvent;
import com.nc.any800.event.NoticeEvent;
import com.nc.any800.model.NCDialogue;
import com.nc.any800.service.NCService;
import com.nc.any800.utils.Constants;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"消息"：会话列表（单聊、群聊、访客），以及搜索、通讯录、群聊、系统通知入口。
 * 会话的打开方式与 DialogueSearchActivity 相同。
 */
public class DialogueFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /** NCService 收到新会话时发出的广播 */
    private static final String ACTION_NEW_DIALOGUE = "any800.newDialogue";

    private ListView mDialogueList;
    /**
     * The adapter holds this same list, so refresh clears and refills it rather than replacing it.
     */
    private List<NCDialogue> mDialogues = new ArrayList<>();
    private DialogueAdapter mAdapter;
    /**
     * Every registered action triggers the same full reload; the intent's contents are not read.
     */
    private BroadcastReceiver mNewDialogueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_dialogue;
    }

    /**
     * The no-argument variant does nothing; all setup happens in the View overload.
     */
    @Override
    protected void onInitializeView() {
    }

    @Override
    protected void onInitializeView(View root) {
        mDialogueList = (ListView) root.findViewById(R.id.lv_dialogue);
        mAdapter = new DialogueAdapter(getActivity(), mDialogues);
        mDialogueList.setAdapter(mAdapter);
        mDialogueList.setOnItemClickListener(this);
        root.findViewById(R.id.dialogue_search).setOnClickListener(this);
        root.findViewById(R.id.dialogue_contacts).setOnClickListener(this);
        root.findViewById(R.id.dialogue_groups).setOnClickListener(this);
        root.findViewById(R.id.dialogue_system).setOnClickListener(this);

        // Matched by unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // 已有会话的新消息也刷新（最后一条消息与未读数）
        IntentFilter filter = new IntentFilter(ACTION_NEW_DIALOGUE);
        filter.addAction("any800.newMessage");
        filter.addAction("any800.group.newMessage");
        filter.addAction("any800.im.newMessage");
        // Only senders holding NCService.CHAT_BROADCAST_PERMISSION can reach this receiver.
        getActivity().registerReceiver(mNewDialogueReceiver, filter, NCService.CHAT_BROADCAST_PERMISSION, null);
        // Subscribed with this fragment as owner and removed through RxBus.unregister(this) in
        // onDestroyView.
        RxBus.getInstance().subscribe(this, NoticeEvent.class, new Consumer<NoticeEvent>() {
            @Override
            public void accept(NoticeEvent noticeEvent) throws Exception {
                refresh();
            }
        });
        // Loads once now, since no event may arrive for a while.
        refresh();
    }

    /**
     * Runs refresh through the base class hook; if the views are not built yet, refresh returns
     * early.
     */
    @Override
    protected void lazyLoad() {
        refresh();
    }

    /**
     * Undoes all three registrations from onInitializeView(View). unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, so this relies on that
     * setup having run.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(mNewDialogueReceiver);
        RxBus.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDialogueEvent(DialogueEvent event) {
        refresh();
    }

    /**
     * 离开聊天界面后（已读数变了）刷新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChatEvent(ChatEvent event) {
        refresh();
    }

    /**
     * 重新读取本账号的会话，并更新底部的未读数
     */
    private void refresh() {
        // mAdapter is null until onInitializeView(View) has run, so earlier events and lazy loads
        // are ignored.
        if (mAdapter == null) {
            return;
        }
        mDialogues.clear();
        mDialogues.addAll(NCDialogue.findAllByName(App.openfireName));
        mAdapter.notifyDataSetChanged();
        // Null unread counts are treated as zero, e.g. counts 2, null and 3 give 5.
        int unread = 0;
        for (NCDialogue dialogue : mDialogues) {
            if (dialogue.getUnRead() != null) {
                unread += dialogue.getUnRead();
            }
        }
        // The badge receives the total over every loaded dialogue.
        HnMsgReminderService.getInstance().processUnreadMessage(unread);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialogue_search) {
            launchScreen(DialogueSearchActivity.class);
        } else if (id == R.id.dialogue_contacts) {
            launchScreen(ContactsActivity.class);
        } else if (id == R.id.dialogue_groups) {
            launchScreen(GroupChatListActivity.class);
        } else if (id == R.id.dialogue_system) {
            // 结果回到 MainActivity2，由它发出刷新消息
            getActivity().startActivityForResult(new Intent(getActivity(), SystemHelpActivity.class),
                    MainActivity2.REQUEST_NOTICE_SYSTEM);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mDialogues directly, the same list the adapter displays.
        NCDialogue dialogue = mDialogues.get(position);
        Intent intent = new Intent();
        intent.putExtra("room", dialogue.getRoom());
        intent.putExtra("vistorID", dialogue.getVisitorId());
        intent.putExtra(Constants.User_ID, "toid");
        intent.putExtra("inviter", dialogue.getInviter());
        // IM chats also get the peer's account and nickname; every other type receives only the
        // common extras.
        if (Constants.CHATTYPEIM.equals(dialogue.getChatType())) {
            intent.putExtra("toOpenfireName", dialogue.getToOpenfireName());
            intent.putExtra("nickName", dialogue.getVisitorName());
            intent.setClass(getActivity(), ImChatActivity.class);
        } else if ("groupchat".equals(dialogue.getChatType())) {
            intent.setClass(getActivity(), GroupChatActivity.class);
        } else {
            intent.setClass(getActivity(), ChatActivity.class);
        }
        startActivity(intent);
    }
}
