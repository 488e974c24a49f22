/*
 * Searches stored conversations as the user types and opens the chosen one. Text changes post a
 * delayed message to a handler, so a search runs only after typing pauses for 500 ms. The handler
 * holds the activity weakly and calls handleSearch, which refills the list shared with the
 * adapter. A tap opens the notice list or a chat screen chosen by the conversation's chat type.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lannoren.android.base.BaseHnActivity;
import com.lannoren.android.module.work.notice.NoticeListActivity;
import com.lannoren.android.utilities.InputUtil;
import com.lannoren.android.utilities.TextUtil;
import com.lannoren.android.widget.SearchEditText;
import com.lannoren.annotation.autolayout.AutoLayout;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.DialogueAdapter;
import com.nc.any800.model.NCDialogue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@AutoLayout(layout = R.layout.activity_dialogue_search)
public class DialogueSearchActivity extends BaseHnActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Bundle key under which the query text travels inside the delayed search message.
     */
    private static final String KEY_SEARCH = "key_dialogue_search";
    private static final int MSG_DIALOGUE_SEARCH = 1;
    @BindView(com.lannoren.android.R.id.edt_search)
    SearchEditText mSearchEditText;
    @BindView(R.id.lv_search_dialogue)
    ListView searchDialogueList;
    private List<NCDialogue> dialogueItems;
    private DialogueAdapter adapterDialogue;
    private Handler mHandler;


    @Override
    protected void onViewCreated() {
        dialogueItems = new ArrayList<>();
        adapterDialogue = new DialogueAdapter(this, dialogueItems);
        searchDialogueList.setAdapter(adapterDialogue);
        searchDialogueList.setOnItemClickListener(this);

        // The no-argument Handler binds to the looper of the thread running onViewCreated, so
        // handleSearch runs on that thread.
        mHandler = new MyHandler(this);
        mSearchEditText.setHint("搜索");
    }

    @OnClick(R.id.ll_bak)
    void clickBack() {
        finish();
    }

    @OnTextChanged(value = R.id.edt_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchAfterTextChanged(Editable s) {
        if (TextUtil.isValidate(s.toString())) {
            // Cancels the pending search before queuing a new one, so only the latest text runs:
            // typing "a", "ab", "abc" 100 ms apart gives one search for "abc", 500 ms after the
            // last key.
            mHandler.removeMessages(MSG_DIALOGUE_SEARCH);

            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_SEARCH, s.toString());
            message.what = MSG_DIALOGUE_SEARCH;
            message.setData(bundle);

            mHandler.sendMessageDelayed(message, 500);
        } else {
            // Blank text cancels any pending search and clears the results at once.
            mHandler.removeMessages(MSG_DIALOGUE_SEARCH);
            dialogueItems.clear();
            adapterDialogue.notifyDataSetChanged();
        }
    }

    private void handleSearch(Message msg) {
        dialogueItems.clear();
        // Uses the text carried in the message, which is the text at the moment the message was
        // queued.
        List<NCDialogue> lists = NCDialogue.searchDialogue(msg.getData().getString(KEY_SEARCH));
        dialogueItems.addAll(lists);
        adapterDialogue.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NCDialogue dialogue = dialogueItems.get(position);
        // These extras are added for every branch; the group and default branches put the same
        // keys again, and User_ID always holds the literal "toid".
        Intent intent = new Intent();
        intent.putExtra("room", dialogue.getRoom());
        intent.putExtra("vistorID", dialogue.getVisitorId());
        intent.putExtra(com.nc.any800.utils.Constants.User_ID, "toid");
        intent.putExtra("inviter", dialogue.getInviter());
        if (dialogue != null && dialogue.getChatType() != null
                && dialogue.getChatType().equalsIgnoreCase("notice")) {
            // Notice conversations are marked read and saved before the notice list opens; the
            // prepared intent is not used on this path.
            dialogue.setUnRead(0);
            dialogue.save();

            Intent intent1 = new Intent(this, NoticeListActivity.class);
            startActivity(intent1);

        } else {
            if (dialogue.getChatType() != null
                    && com.nc.any800.utils.Constants.CHATTYPEIM.equals(dialogue.getChatType())) {
                // IM chats also pass toOpenfireName and the visitor name as "nickName".
                intent.putExtra("toOpenfireName", dialogue.getToOpenfireName());
                intent.putExtra("nickName", dialogue.getVisitorName());

                intent.setClass(this, ImChatActivity.class);

            } else if (dialogue.getChatType() != null
                    && "groupchat".equals(dialogue.getChatType())) {
                // Group chats open GroupChatActivity; any other chat type, including null, falls
                // through to ChatActivity.
                intent.putExtra("room", dialogue.getRoom());
                intent.putExtra("vistorID", dialogue.getVisitorId());
                intent.putExtra(com.nc.any800.utils.Constants.User_ID, "toid");
                intent.putExtra("inviter", dialogue.getInviter());
                intent.setClass(this, GroupChatActivity.class);

            } else {
                intent.putExtra("room", dialogue.getRoom());

                intent.putExtra("vistorID", dialogue.getVisitorId());
                intent.putExtra(com.nc.any800.utils.Constants.User_ID, "toid");
                intent.putExtra("inviter", dialogue.getInviter());
                intent.setClass(this, ChatActivity.class);
            }
            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses the foreground.
        InputUtil.hideSoftInputFromWindow(this);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Drops a queued search so it cannot run against a destroyed activity.
            mHandler.removeMessages(MSG_DIALOGUE_SEARCH);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive;
     * once the activity is collected, messages are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<DialogueSearchActivity> mActivity;

        public MyHandler(DialogueSearchActivity activity) {
            mActivity = new WeakReference<DialogueSearchActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DialogueSearchActivity activity = mActivity.get();
            if (activity != null) {
                // Only the search message is handled; other what codes are ignored.
                if (msg.what == MSG_DIALOGUE_SEARCH) {
                    activity.handleSearch(msg);
                }
            }
        }
    }
}
