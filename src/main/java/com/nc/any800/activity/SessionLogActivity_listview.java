/*
 * Shows a visitor's conversation history in a pull-to-refresh list, fetched page by page over
 * HTTP, and plays the audio, video and link items in it. addData builds the request from
 * visitorId, pageSize and pageCount and parses the JSON reply into listSessionLog. It then reports
 * REFRESH_SUCCESS, REFRESH_FAILED or REFRESH_LASTED to the main-thread handler, which advances the
 * page counter, rebinds the adapter and closes the pull indicators. listSessionLog is shared by
 * the parser, the adapter and the search button, which hands the whole list to
 * SessionLogSearchActivity. Audio taps come back from the adapter through startAnim, which
 * animates rows and, after an optional background download, posts PLAY_VIDEO to the same handler.
 */
package com.nc.any800.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nc.any800.adapter.SessionLogAdapter_new;
import com.nc.any800.model.SessionLog_new;
import com.nc.any800.utils.D;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.HtmlUtil;
import com.nc.any800.utils.N;
import com.nc.any800.utils.PreferenceConstants;
import com.nc.any800.utils.T;
import com.nc.any800.widget.XListView_log;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the adapter's callback for audio, video and link taps and as the list's listener for
 * pull-to-refresh and load-more.
 */
public class SessionLogActivity_listview extends BaseActivity implements SessionLogAdapter_new.SessionLogAdapterListener,XListView_log.IXListViewListener {

    private String visitorId;
    private SessionLogAdapter_new adapter;
    private XListView_log listView;
    private View v_line;
    private List<SessionLog_new> listSessionLog;

    /**
     * Index of the next page to request, sent as the s parameter. It starts at 0, goes up by one
     * after each successful load and is reset by onRefresh. Example: after two successful loads it
     * is 2, so the next request carries s=2.
     */
    private int pageSize = 0;
    /**
     * Rows per page, sent as the n parameter and also used as the multiplier in each row's number.
     */
    private int pageCount = 10;

    private ProgressDialog mProgressDialog;

    private final int DOWN_FAIL = 1003;// 下载失败
    private final int PLAY_VIDEO = 1004;
    private final int REFRESH_SUCCESS = 1005;
    private final int REFRESH_FAILED = 1006;
    private final int REFRESH_LASTED = 1007;
    /**
     * Set in onDestroy so that a PLAY_VIDEO message from a download that finishes later does not
     * start playback on a closed screen.
     */
    private boolean destroyed = false;
    /**
     * Created on the main thread during construction, so every message is handled on the UI
     * thread, where views and the adapter may be touched, including messages sent from the
     * download thread in startAnim.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle data = null;
            String filePath = null;
            int position = -1;
            switch (msg.what) {
                case DOWN_FAIL:// 下载失败
                    Log.e("download fail", "下载失败");
                    T.showShort(SessionLogActivity_listview.this, R.string.download_error);
                    // arg1 holds the tapped row; -1 means there is no row animation to reset.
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
                    // arg2 carries the tapped row so the adapter can mark it as current; arg1, the
                    // previously playing row, is not read here.
                    position = msg.arg2;
                    adapter.playAudio(filePath);
                    adapter.setCurrent(position);
                    break;
                case REFRESH_SUCCESS:
                    // The counter moves on before the rebind so the next load-more asks for the
                    // following page. A failed or empty load leaves it unchanged, so that same
                    // page is requested again.
                    pageSize++;
                    refreshData();
                    onLoad();
                    break;
                case REFRESH_FAILED:
                    T.showShort(SessionLogActivity_listview.this, "数据解析失败");
                    onLoad();
                    break;
                case REFRESH_LASTED:
                    // Reached when the server returns an empty history. With no rows at all the
                    // screen shows v_line and an empty-history notice; otherwise it reports that
                    // the last page was reached.
                    if (listSessionLog == null || listSessionLog.size() == 0) {
                        v_line.setVisibility(View.VISIBLE);
                        T.showShort(SessionLogActivity_listview.this, "当前没有任何历史记录");
                    } else {
                        T.showShort(SessionLogActivity_listview.this, "这已经是最后一页了");
                    }
                    onLoad();
                    break;

                default:
                    break;
            }
        }

        ;
    };
    
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_log);
        // The list must exist before addData runs, because the response handler adds into it and
        // the search button passes it on.
        listSessionLog = new ArrayList<SessionLog_new>();
        initTitle();
        initView();
        // First load; the loading dialog shown by initView stays up until this request's callback
        // dismisses it.
        addData(true);
    }

    private void initView() {
        listView = (XListView_log) findViewById(R.id.xlistview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        TextView ivSessionLog = (TextView) findViewById(R.id.iv_session_log_search);
        ivSessionLog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops any audio still playing before leaving for the search screen.
                if (adapter != null) {
                    adapter.stopMedia();
                }
                Intent i = new Intent();
                // Passes every row loaded so far; the search screen filters only these rows and
                // fetches nothing more.
                i.putExtra("data", (Serializable) listSessionLog);
                i.setClass(SessionLogActivity_listview.this, SessionLogSearchActivity.class);
                startActivity(i);
            }
        });
        mProgressDialog = D.getLoadingDialog(this, "", "loaddding");
        mProgressDialog.show();
    }

    private void initTitle() {
        v_line = findViewById(R.id.v_line);
        ImageView ivBack = (ImageView) findViewById(R.id.titlebar_iv_left);
        ivBack.setImageResource(R.drawable.zxjt_left_arrow);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.titlebar_tv)).setText("对话记录");
    }

    private void addData(final boolean isRefresh) {
        // Read from the launching intent on every call, so refresh and load-more always query the
        // same visitor.
        visitorId = getIntent().getStringExtra("visitorId");
        // Example: for the third page (pageSize 2) the query ends with &s=2&n=10, and c is always
        // sent empty.
        String url = PreferenceConstants.HTTP_OTHER_URL + "historyContent/1?i=" + visitorId + "&c=&s=" + pageSize
                + "&n=" + pageCount;
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        Log.e("url", url);
        asyncHttpClient.get(url, new JsonHttpResponseHandler() {

            // Every failing path ends here. It shows a toast, closes the loading dialog if it is
            // still up and stops the pull indicators, and it leaves the list and the page counter
            // as they were.
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                T.showShort(SessionLogActivity_listview.this, "请求获取数据失败");
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                onLoad();
            }

            // An error body that is plain text is handled the same way as a JSON one.
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

            // A success whose body is not a JSON object cannot be parsed, so it is treated as a
            // failure.
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onFailure(statusCode, headers, (Throwable) null, (JSONObject) null);
            }

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A missing "history" key throws and lands in the catch block as
                    // REFRESH_FAILED.
                    JSONArray jsonHistoryList = response.getJSONArray("history");
                    // An empty array means there are no more pages.
                    if (jsonHistoryList != null && jsonHistoryList.length() > 0) {

                    } else {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        handler.sendEmptyMessage(REFRESH_LASTED);
                        return;
                    }

                    // The page is read into its own list first. Only once it has parsed are the
                    // old rows cleared (on a refresh), so a refresh that returns nothing keeps them.
                    List<SessionLog_new> pageLogs = new ArrayList<SessionLog_new>();
                    for (int i = 0; i < jsonHistoryList.length(); i++) {
                        JSONObject json = (JSONObject) jsonHistoryList.get(i);
                        // A history entry without a non-empty "c" array is skipped, and later
                        // entries are still read. A missing key throws and ends up as REFRESH_FAILED.
                        if (json != null && json.getJSONArray("c") != null && json.getJSONArray("c").length() > 0) {
                            JSONArray jsonClist = json.getJSONArray("c");
                            for (int j = 0; j < jsonClist.length(); j++) {
                                SessionLog_new sessionLog = new SessionLog_new();
                                JSONObject sessionLogObj = (JSONObject) jsonClist.get(j);
                                // The number uses the history entry index i, not the item index j,
                                // so all items of one entry share a number. Example: pageSize 2,
                                // pageCount 10 and the third entry (i = 2) give 22.
                                sessionLog.setNum(pageSize * pageCount + i);
                                // Type-1 content is turned into plain text: "<br>" becomes a
                                // newline, "&nbsp;" becomes a space, then the tags are removed.
                                // Other types are kept verbatim.
                                if (SessionLogAdapter_new.getMsgType(sessionLogObj.getString("content")) == 1) {
                                    sessionLog.setContent(HtmlUtil.delHTMLTagNoSpace((sessionLogObj
                                            .getString("content").replace("<br>", "\n").replaceAll("&nbsp;", " "))));
                                } else
                                    sessionLog.setContent((sessionLogObj.getString("content")));
                                // Each of these keys is required. A missing one throws, and the
                                // whole page is dropped as REFRESH_FAILED, because nothing from
                                // pageLogs has been merged yet.
                                sessionLog.setSender(sessionLogObj.getString("sender"));
                                sessionLog.setTime(sessionLogObj.getString("time"));
                                sessionLog.setRole(sessionLogObj.getString("role"));
                                sessionLog.setPk(sessionLogObj.getString("pk"));
                                pageLogs.add(sessionLog);
                            }
                        }
                    }
                    // Load-more appends to the rows already shown; a refresh replaces them.
                    if (isRefresh) {
                        listSessionLog.clear();
                    }
                    listSessionLog.addAll(pageLogs);
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // The adapter is rebound and the page counter advanced only when the handler
                    // processes this message.
                    handler.sendEmptyMessage(REFRESH_SUCCESS);
                } catch (Exception e1) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    handler.sendEmptyMessage(REFRESH_FAILED);
                }
            }
        });
    }

    /**
     * Holds the drawable that startAnim or stopAnim touched last; the no-network branch of
     * startAnim stops whichever drawable this points to at that moment.
     */
    AnimationDrawable animationDrawable;

    /**
     * Video items open in PlayVideoActivity with the path passed as the videoPath extra; index is
     * not used.
     */
    @Override
    public void playMp4(int index, String path) {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        intent.putExtra("videoPath", path);
        startActivity(intent);
    }

    /**
     * Called by the adapter when an audio row is tapped. If the tapped row is the one playing and
     * the player is running, its animation is reset and playback stops, so a second tap works as
     * stop. Otherwise the previous row's animation is reset and the tapped row's animation starts.
     * Playback then begins through PLAY_VIDEO, at once when hasDown says the file is local and
     * after a background download when it is not.
     */
    @Override
    public void startAnim(final int position, final int playingPosition, final boolean hasDown,
                          final MediaPlayer mMediaPlayer, final String httpPath, final String localPath) {
        if (listView == null)
            return;
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();

        if (mMediaPlayer != null && position == playingPosition && mMediaPlayer.isPlaying()) {
            // A row is looked up only when its index is from firstPosition up to, but not
            // including, lastPosition. The child index is the distance from the first visible row
            // plus one. Example: with row 4 first visible, playing row 6 maps to child 3.
            if (playingPosition >= firstPosition && playingPosition < lastPosition) {
                ImageView iv_audio_anim = (ImageView) listView.getChildAt((playingPosition - firstPosition) + 1)
                        .findViewById(R.id.iv_audio_anim);
                animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
            mMediaPlayer.stop();
        } else {
            if (playingPosition >= firstPosition && playingPosition < lastPosition) {
                ImageView iv_audio_anim = (ImageView) listView.getChildAt((playingPosition - firstPosition) + 1)
                        .findViewById(R.id.iv_audio_anim);
                animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }

            // The tapped row's animation keeps running while its file downloads and plays.
            if (position >= firstPosition && position < lastPosition) {
                ImageView iv_audio_anim = (ImageView) listView.getChildAt((position - firstPosition) + 1)
                        .findViewById(R.id.iv_audio_anim);
                animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
                animationDrawable.start();
            }

            if (!hasDown) {
                // Without a connection nothing is downloaded, and the animation that was just
                // started is stopped and reset to its first frame.
                if (!N.isNetConnected(this)) {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                    T.showShort(this, "当前没有网络");
                } else {
                    Log.e("httpPath mp3", httpPath);
                    Log.e("localPath mp3", localPath);
                    // The download blocks, so it runs on its own thread and reports back only
                    // through handler messages; a return value of 0 is handled as success.
                    new Thread(new Runnable() {

                        public void run() {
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
                                // DOWN_FAIL carries the tapped row so the handler can reset that
                                // row's animation.
                                msg.arg1 = position;
                                msg.what = DOWN_FAIL;
                                handler.sendMessage(msg);
                            }
                        }
                    }).start();
                }
            } else {
                // The file is already local, so playback is requested at once with the same
                // message a finished download would send.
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
     * Resets the given row's animation to its first frame when that row is on screen, using the
     * same visible-range check and child offset as startAnim. Rows off screen are skipped.
     */
    @Override
    public void stopAnim(int currentIndex) {
        if (listView == null)
            return;
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        if (currentIndex >= firstPosition && currentIndex < lastPosition) {
            ImageView iv_audio_anim = (ImageView) listView.getChildAt((currentIndex - firstPosition) + 1)
                    .findViewById(R.id.iv_audio_anim);
            animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
    }

    /**
     * The adapter is created on the first successful load; later loads pass it the same list and
     * notify it.
     */
    public void refreshData() {
        if (adapter == null) {
            adapter = new SessionLogAdapter_new(this, listSessionLog, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(listSessionLog);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends both the pull-down and the load-more indicators and stamps the refresh time. It runs
     * after every response so that neither spinner stays up.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // Pulling down starts again from the first page, and the successful result replaces the
        // list.
        pageSize = 0;
        addData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the page that pageSize points at, without resetting it.
        addData(false);
    }

    @Override
    protected void onDestroy() {
        // Set first so that PLAY_VIDEO messages still queued are ignored once the screen is gone.
        destroyed = true;
        if (adapter != null) {
            adapter.stopMedia();
        }
        super.onDestroy();
    }

    /**
     * Opens a link from the tapped row in an external viewer. Each URL in the content is checked,
     * and the last one containing none of the listed image extensions wins. Example: for URLs
     * ending in .jpg, .html and .png, the .html one opens. If every URL is an image or there are
     * none, nothing opens.
     */
    @Override
    public void startUrl(int position) {
        List<String> strList = HtmlUtil.getHttpurls(listSessionLog.get(position).getContent());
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
