/*
 * Filters the conversation rows handed over by the history screen and shows the matches, with the
 * same audio, video and link handling as that screen. The full list arrives as the "data" extra
 * and is never changed here. Each edit of the search box rebuilds listSessionLogSearch in place
 * from it and notifies the adapter, which initView bound to that list once. Audio taps come back
 * through startAnim, which animates the visible row and, after an optional background download,
 * posts PLAY_VIDEO to a main-thread handler that starts playback through the adapter.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.activeandroid.util.Log;
import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.adapter.SessionLogAdapter_new;
import com.nc.any800.model.SessionLog_new;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.HtmlUtil;
import com.nc.any800.utils.N;
import com.nc.any800.utils.T;
import com.nc.any800.widget.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class SessionLogSearchActivity extends LifeCycleActivity implements SessionLogAdapter_new.SessionLogAdapterListener {

    /**
     * Matches for the current query. The adapter is bound to this list, so it is cleared and
     * refilled rather than replaced.
     */
    private List<SessionLog_new> listSessionLogSearch;
    private ListView listView;
    private SessionLogAdapter_new adapter;
    /**
     * Every row loaded by the history screen; it is searched but never modified here.
     */
    private List<SessionLog_new> listSessionLog;
    private View v_line;
    private ClearableAutoCompleteTextView autoComplete;

    private final int DOWN_FAIL = 1003;// 下载失败
    private final int PLAY_VIDEO = 1004;
    /**
     * Set in onDestroy so that playback queued by a download finishing later is skipped.
     */
    private boolean destroyed = false;
    /**
     * Bound to the main thread, so the download thread in startAnim reaches the adapter only
     * through these messages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = null;
            String filePath = null;
            int position = -1;
            switch (msg.what) {
                case DOWN_FAIL:// 下载失败
                    Log.e("download fail", "下载失败");
                    T.showShort(SessionLogSearchActivity.this, R.string.download_error);
                    // arg1 is the tapped row whose animation is reset; -1 skips the reset.
                    if (msg.arg1 != -1) {
                        stopAnim(msg.arg1);
                    }
                    break;
                case PLAY_VIDEO: // 开始播放
                    if (destroyed) {
                        break;
                    }
                    data = msg.getData();
                    filePath = data.getString("filePath");
                    // arg2 is the tapped row to mark as current; arg1 is not read.
                    position = msg.arg2;
                    adapter.playAudio(filePath);
                    adapter.setCurrent(position);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_log_search);
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        v_line = findViewById(R.id.v_line);
        listView = (ListView) findViewById(R.id.lv_search_log_search);
        listSessionLogSearch = new ArrayList<SessionLog_new>();
        // The caller passes the list it has loaded. The results list starts empty, so nothing is
        // shown until text is typed.
        listSessionLog = (List<SessionLog_new>) getIntent().getSerializableExtra("data");
        adapter = new SessionLogAdapter_new(this, listSessionLogSearch, this);
        listView.setAdapter(adapter);
        autoComplete = (ClearableAutoCompleteTextView) findViewById(R.id.txt_search_dialogue);
        autoComplete.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Every edit reruns the search over the box's full text, including an edit that clears
            // the box.
            public void afterTextChanged(Editable s) {
                searchSessionLog(s.toString());
            }

            /**
             * 按内容、角色或发送者筛选记录
             */
            private void searchSessionLog(String str) {
                // A row matches when its content, role or sender contains the query as a
                // case-sensitive substring. An empty query matches every row, because every string
                // contains the empty string, so clearing the box lists everything.
                listSessionLogSearch.clear();
                for (SessionLog_new sessionLog : listSessionLog) {
                    if (sessionLog.getContent().contains(str) || sessionLog.getRole().contains(str)
                            || sessionLog.getSender().contains(str)) {
                        listSessionLogSearch.add(sessionLog);
                    }
                }
                // v_line is shown only when there is at least one match.
                if (listSessionLogSearch != null && listSessionLogSearch.size() > 0) {
                    v_line.setVisibility(View.VISIBLE);
                } else {
                    v_line.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Cancel closes the search and returns to the history list.
        findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    AnimationDrawable animationDrawable;

    @Override
    public void playMp4(int index, String path) {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("videoPath", path);
        startActivity(intent);
    }

    /**
     * Follows the same flow as the history screen. A tap on the row that is playing stops it. Any
     * other tap resets the previous row's animation, starts the tapped row's animation and plays
     * the file, downloading it first on a background thread when hasDown is false.
     */
    @Override
    public void startAnim(final int position, final int playingPosition, final boolean hasDown,
                          final MediaPlayer mMediaPlayer, final String httpPath, final String localPath) {
        if (listView == null)
            return;
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();

        if (mMediaPlayer != null && position == playingPosition && mMediaPlayer.isPlaying()) {
            // Here the visible range includes lastPosition, and the child index is the plain
            // distance from the first visible row. Example: with row 2 first visible, row 5 maps
            // to child 3.
            if (playingPosition >= firstPosition && playingPosition <= lastPosition) {
                ImageView iv_audio_anim = (ImageView) listView.getChildAt(playingPosition - firstPosition)
                        .findViewById(R.id.iv_audio_anim);
                animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
            mMediaPlayer.stop();
        } else {
            if (playingPosition >= firstPosition && playingPosition <= lastPosition) {
                ImageView iv_audio_anim = (ImageView) listView.getChildAt(playingPosition - firstPosition)
                        .findViewById(R.id.iv_audio_anim);
                animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }

            if (position >= firstPosition && position <= lastPosition) {
                ImageView iv_audio_anim = (ImageView) listView.getChildAt(position - firstPosition)
                        .findViewById(R.id.iv_audio_anim);
                animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                animationDrawable.start();
            }

            if (!hasDown) {
                // With no connection the animation is reset and nothing is downloaded.
                if (!N.isNetConnected(this)) {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                    T.showShort(this, "当前没有网络");
                } else {
                    Log.e("httpPath mp3", httpPath);
                    Log.e("localPath mp3", localPath);
                    new Thread(new Runnable() {

                        public void run() {
                            // Blocks this worker thread; 0 is handled as success and any other
                            // value as failure.
                            int state = FileUtils.download(httpPath, localPath);
                            Log.e("download result", "" + state);
                            if (state == 0) {
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("filePath", localPath);
                                msg.arg1 = playingPosition;
                                msg.arg2 = position;
                                msg.setData(bundle);
                                msg.what = PLAY_VIDEO;
                                handler.sendMessage(msg);
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.arg1 = position;
                                msg.what = DOWN_FAIL;
                                handler.sendMessage(msg);
                            }
                        }
                    }).start();
                }
            } else {
                // The file is already local, so playback is queued at once.
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("filePath", localPath);
                msg.arg1 = playingPosition;
                msg.arg2 = position;
                msg.setData(bundle);
                msg.what = PLAY_VIDEO;
                handler.sendMessage(msg);
            }

        }
    }

    /**
     * Resets a visible row's animation to its first frame; rows outside firstPosition through
     * lastPosition are left alone.
     */
    @Override
    public void stopAnim(int currentIndex) {
        if (listView == null)
            return;
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        if (currentIndex >= firstPosition && currentIndex <= lastPosition) {
            ImageView iv_audio_anim = (ImageView) listView.getChildAt(currentIndex - firstPosition)
                    .findViewById(R.id.iv_audio_anim);
            animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Drops any queued playback request before the adapter's media is stopped. The adapter
        // exists here because initView creates it during onCreate.
        handler.removeMessages(PLAY_VIDEO);
        adapter.stopMedia();
        super.onDestroy();
    }

    @Override
    public void startUrl(int position) {
        // the adapter shows the filtered list, so the position refers to it
        List<String> strList = HtmlUtil.getHttpurls(listSessionLogSearch.get(position).getContent());
        String str = "";
        for (String string : strList) {
            if (!string.contains("jpg") && !string.contains("JPG") && !string.contains("PNG") && !string.contains("png")
                    && !string.contains("jpeg") && !string.contains("JPEG")) {
                str = string;
            }
        }
        if (!TextUtils.isEmpty(str)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(str);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

}
