/*
 * Shows a visitor's chat history as a paged, pull-to-refresh list and plays audio entries on tap.
 * addData fetches one page over HTTP, parses nested "history" and "c" arrays into SessionLog_new
 * items, and reports the outcome to the main-thread handler through message codes; the handler
 * then advances the page counter and rebinds the adapter. The adapter calls back into startAnim
 * and stopAnim to drive each row's speaking animation, downloading audio on a worker thread first
 * when it is not yet stored locally; the download result also returns through the handler. The
 * destroyed flag keeps a late download from starting playback after onDestroy.
 */
package com.nc.any800.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lannoren.ndb.android.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nc.any800.adapter.SessionLogAdapter_new;
import com.nc.any800.model.SessionLog_new;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.N;
import com.nc.any800.utils.PreferenceConstants;
import com.nc.any800.utils.T;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionLogActivity extends BaseActivity implements SessionLogAdapter_new.SessionLogAdapterListener {
	private ListView listView;
	AnimationDrawable animationDrawable;
	private List<SessionLog_new> listSessionLog;
	private SessionLogAdapter_new adapter;
	private PullToRefreshListView xListView;
	/** 传递当前请求的页数 */
	private int pageSize = 0;
	/** 传递每页请求的条数 */
	private int pageCount = 10;
	/**
	 * Handler message codes: the REFRESH codes report a parsed page request, while DOWN_FAIL and
	 * PLAY_VIDEO report an audio download.
	 */
	private final int DOWN_FAIL = 1003;
	private final int PLAY_VIDEO = 1004;
	private final int REFRESH_SUCCESS = 1005;
	private final int REFRESH_FAILED = 1006;
	private final int REFRESH_LASTED = 1007;
	/**
	 * Set in onDestroy and checked before playback, so a download finishing after the screen
	 * closes plays nothing.
	 */
	private boolean destroyed = false;
	/**
	 * Read from the intent by addData, which runs in onCreate, so it is set before the search
	 * button can pass it on.
	 */
	private String visitorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session_log);
		listSessionLog = new ArrayList<SessionLog_new>();
		initTitle();
		initView();
		addData(true);
	}

	private void initView() {
		xListView = (PullToRefreshListView) findViewById(R.id.session_listview);
		listView = xListView.getRefreshableView();
		// BOTH allows pulling from the top to reload the first page and from the bottom to load
		// the next page.
		xListView.setMode(PullToRefreshBase.Mode.BOTH);
		xListView.getRefreshableView().setSelector(com.lannoren.android.R.color.zxjt_bg);// 设置列表项的选择背景
		xListView.getLoadingLayoutProxy(false, true).setPullLabel("下拉加载更多");
		xListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载…");
		xListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
		xListView.getLoadingLayoutProxy(true, false).setPullLabel("上拉刷新");
		xListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新…");
		xListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
		xListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Footer pulls append the next page; header pulls reset to page 0 and replace the
				// list.
				if (xListView.isFooterShown()) {
					addData(false);
				} else if (xListView.isHeaderShown()) {
					pageSize = 0;
					addData(true);
				}
			}
		});
		TextView ivSessionLog = (TextView) findViewById(R.id.iv_session_log_search);
		ivSessionLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("visitorId", visitorId);
				i.setClass(SessionLogActivity.this, SessionLogSearchActivity.class);
				startActivity(i);
			}
		});
	}

	private void initTitle() {
		ImageView ivBack = (ImageView) findViewById(R.id.titlebar_iv_left);
		ivBack.setImageResource(R.drawable.zxjt_left_arrow);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionLogActivity.this.finish();
			}
		});
		TextView tvTitle = (TextView) findViewById(R.id.titlebar_tv);
		tvTitle.setText("对话记录");
	}

	private void addData(final boolean isRefresh) {
		visitorId = getIntent().getStringExtra("visitorId");
		// s carries the page index and n the page size; with pageSize 2 and pageCount 10 the query
		// ends "s=2&n=10".
		String url = PreferenceConstants.HTTP_OTHER_URL + "historyContent/1?i=" + visitorId + "&c=&s=" + pageSize + "&n=" + pageCount;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		Log.e("url", url);
		asyncHttpClient.get(url, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				T.showShort(SessionLogActivity.this, "请求获取数据失败");
				xListView.onRefreshComplete();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Both other failure overloads delegate here, so every failure shows the same
				// toast and ends the refresh spinner.
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
				// A reply that is an array or plain text is not the expected object and is
				// reported as a parse failure.
				handler.sendEmptyMessage(REFRESH_FAILED);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				handler.sendEmptyMessage(REFRESH_FAILED);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, org.json.JSONObject response) {
				try {
					// getJSONArray throws on a missing key, so a reply without "history", or an
					// entry without "c", is reported through the catch below as a parse failure
					// for the whole page.
					JSONArray jsonHistoryList = response.getJSONArray("history");
					if (jsonHistoryList != null && jsonHistoryList.length() > 0) {
						List<SessionLog_new> pageLogs = new ArrayList<SessionLog_new>();
						for (int i = 0; i < jsonHistoryList.length(); i++) {
							JSONObject json = (JSONObject) jsonHistoryList.get(i);
							if (json != null && json.getJSONArray("c") != null && json.getJSONArray("c").length() > 0) {
								JSONArray jsonClist = json.getJSONArray("c");
								for (int j = 0; j < jsonClist.length(); j++) {
									SessionLog_new sessionLog = new SessionLog_new();
									JSONObject sessionLogObj = (JSONObject) jsonClist.get(j);
									// The number uses the history entry index i, not j, so every
									// message from one entry shares it; with pageSize 2, pageCount
									// 10 and i 3 it is 23.
									sessionLog.setNum(pageSize * pageCount + i);
									sessionLog.setContent(sessionLogObj.getString("content"));
									sessionLog.setSender(sessionLogObj.getString("sender"));
									sessionLog.setTime(sessionLogObj.getString("time"));
									sessionLog.setRole(sessionLogObj.getString("role"));
									sessionLog.setPk(sessionLogObj.getString("pk"));
									pageLogs.add(sessionLog);
								}
							} else {// 数据集合没有数据
								// An entry with an empty "c" array is skipped, and later
								// entries in the page are still read.
								continue;
							}
						}
						// Only a header refresh replaces the list; footer loads append to it.
						if (isRefresh) {
							listSessionLog.clear();
						}
						listSessionLog.addAll(pageLogs);
						handler.sendEmptyMessage(REFRESH_SUCCESS);
					} else {// 已经是数据的结尾
						// An empty page leaves pageSize unchanged, so the next footer pull asks
						// for the same page again.
						handler.sendEmptyMessage(REFRESH_LASTED);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(REFRESH_FAILED);
				}
			}
		});
	}

	@Override
	public void playMp4(int currentPosition, String localPath) {
		Intent intent = new Intent(this, PlayVideoActivity.class);
		intent.putExtra("videoPath", localPath);
		startActivity(intent);
	}

	/**
	 * Runs on the main thread, where list and view updates must happen; the download thread and
	 * the page response post their results here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case DOWN_FAIL:
					Log.e("download fail", "下载失败");
					T.showShort(SessionLogActivity.this, R.string.download_error);
					// -1 means there is no row animation to stop.
					if (msg.arg1 != -1) {
						stopAnim(msg.arg1);
					}
					break;
				case PLAY_VIDEO:
					if (destroyed) {
						break;
					}
					String localPath = msg.getData().getString("filePath");
					int position = msg.arg2;
					adapter.playAudio(localPath);
					adapter.setCurrent(position);
					break;
				case REFRESH_SUCCESS:
					// Advanced only after a page arrives, so a failed or empty load retries the
					// same page; a header refresh sets it to 0, success makes it 1, and the next
					// footer pull requests s=1.
					pageSize++;
					refreshData();
					xListView.onRefreshComplete();
					break;
				case REFRESH_FAILED:
					T.showShort(SessionLogActivity.this, "数据解析失败");
					xListView.onRefreshComplete();
					break;
				case REFRESH_LASTED:
					T.showShort(SessionLogActivity.this, "这已经是最后一页了");
					xListView.onRefreshComplete();
					break;
			}
		}
	};

	@Override
	public void startAnim(final int position, final int playingPosition, final boolean hasDown, MediaPlayer mMediaPlayer, final String httpPath, final String localPath) {
		if (xListView != null) {
			// getChildAt counts only visible rows, so each row is offset by the first visible
			// position; with row 5 first visible, row 7 is child 2. Rows outside the visible range
			// get no animation change.
			int firstPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			// 判断是否有了播放的音频，如果有就停止掉
			if (mMediaPlayer != null && mMediaPlayer.isPlaying() && position == playingPosition) {
				if (playingPosition >= firstPosition && playingPosition <= lastPosition) {
					ImageView iv_audio_anim = (ImageView) listView.getChildAt(playingPosition - firstPosition).findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
						animationDrawable.selectDrawable(0);
					}
				}
				mMediaPlayer.stop();
			} else {
				// Otherwise the previously playing row's animation is reset to its first frame
				// before the tapped row starts.
				if (playingPosition >= firstPosition && playingPosition <= lastPosition) {
					ImageView iv_audio_anim = (ImageView) listView.getChildAt(playingPosition - firstPosition).findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					if (animationDrawable.isRunning()) {
						animationDrawable.stop();
						animationDrawable.selectDrawable(0);
					}
				}
				if (position >= firstPosition && position <= lastPosition) {
					ImageView iv_audio_anim = (ImageView) listView.getChildAt(position - firstPosition).findViewById(R.id.iv_audio_anim);
					animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
					animationDrawable.start();
				}
				// Audio not yet on disk is downloaded first; without a network connection the
				// just-started animation is stopped and nothing is fetched.
				if (!hasDown) {
					if (!N.isNetConnected(this)) {
						if (animationDrawable.isRunning()) {
							animationDrawable.stop();
							animationDrawable.selectDrawable(0);
						}
						T.showShort(this, "当前没有网络");
						return;
					}
					Log.e("httpPath mp3", httpPath);
					Log.e("localPath mp3", localPath);
					// The download runs off the main thread and reports back through the handler:
					// PLAY_VIDEO with the file path and both positions on success, DOWN_FAIL with
					// the tapped position otherwise.
					new Thread(new Runnable() {
						@Override
						public void run() {
							int state = FileUtils.download(httpPath, localPath);// 0 表示下载成功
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

				} else {
					// Audio already on disk goes through the same PLAY_VIDEO message, so playback
					// always starts from the handler.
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
	}

	@Override
	public void stopAnim(final int currentIndex) {
		if (xListView != null) {
			int firstPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			if (currentIndex >= firstPosition && currentIndex <= lastPosition) {
				ImageView iv_audio_anim = (ImageView) listView.getChildAt(currentIndex - firstPosition).findViewById(R.id.iv_audio_anim);
				animationDrawable = (AnimationDrawable) iv_audio_anim.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
					// Stopping and then selecting frame 0 leaves the row showing its idle first
					// frame.
					animationDrawable.selectDrawable(0);
				}
			}
		}
	}

	public void refreshData() {
		// The adapter is created on the first successful page; later pages refresh it with the
		// same list object.
		if (adapter == null) {
			adapter = new SessionLogAdapter_new(this, listSessionLog, this);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(listSessionLog);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Set before media is stopped so a pending PLAY_VIDEO message is ignored.
		destroyed = true;
		if (adapter != null) {
			adapter.stopMedia();
		}
		super.onDestroy();
	}

	@Override
	public void startUrl(int currentIndex) {

	}
}
