/*
 * Plays one video whose remote path arrives as the "videoPath" intent extra, keeping a copy under
 * PathUtil's media directory named after the last path segment. onCreate shows a loading dialog,
 * then initData checks the extra and initView either plays the cached file at once or downloads it
 * on a background thread. That thread reports back through handler on the main thread. The dialog
 * is dismissed when the player is prepared, on an error or on a failure path, and the activity
 * finishes after playback completes, after an error, on a failed download or on back.
 */
package com.nc.any800.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lannoren.android.core.LifeCycleActivity;
import com.lannoren.ndb.android.R;
import com.nc.any800.utils.D;
import com.nc.any800.utils.FileUtils;
import com.nc.any800.utils.N;
import com.nc.any800.utils.PathUtil;
import com.nc.any800.utils.T;

import java.io.File;

public class PlayVideoActivity extends LifeCycleActivity {
    private VideoView vv_video;
    private String videoPath;
    private ProgressDialog mProgressDialog;
    /**
     * What codes sent by the download thread; handler treats any value other than DOWN_SUCCESS as
     * failure.
     */
    private static final int DOWN_FAIL = 0;
    private static final int DOWN_SUCCESS = 1;
    /**
     * Cache location set in initView before the download thread starts; the thread writes to it
     * and handler plays from it.
     */
    String videoLocalPath;
    MediaController mMediaCtrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Shown before initData so every exit path below can dismiss it; on success it stays up
        // until onPrepared.
        mProgressDialog = D.getLoadingDialog(this, "", "loaddding");
        mProgressDialog.show();
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        videoPath = getIntent().getStringExtra("videoPath");
        if (TextUtils.isEmpty(videoPath)) {
            T.showShort(this, "请传输有效的网络地址");
            mProgressDialog.dismiss();
            // finish() only schedules teardown, so onCreate still goes on into initView after
            // this.
            finish();
        }
    }

    private void initView() {
        vv_video = (VideoView) findViewById(R.id.play_vv_video);
        mMediaCtrl = new MediaController(PlayVideoActivity.this);

        // without a path the activity is already finishing
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Example: "videos/clip.mp4" gives "clip.mp4"; a path without '/' gives -1 + 1 = 0, so the
        // whole string becomes the file name.
        String fileName = videoPath.substring(videoPath.lastIndexOf('/') + 1);
        videoLocalPath = PathUtil.getInstance().getMediaPath() + "/" + fileName;
        File file = new File(videoLocalPath);
        // A file already at the cache path is played directly with no network check; its existence
        // is the only cache test.
        if (file.exists()) {
            vv_video.setVideoPath(videoLocalPath);
            vv_video.setMediaController(mMediaCtrl);
            vv_video.requestFocus();
            vv_video.start();
        } else {
            // 下载
            if (!N.isNetConnected(this)) {
                T.showShort(this, "当前无网络，请链接网络");
                mProgressDialog.dismiss();
                finish();
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread; a 0 return is taken as success and anything else
                    // as failure, and the outcome goes through handler so VideoView is driven from
                    // the UI thread.
                    int result = FileUtils.downLoadMp4(videoPath, videoLocalPath);
                    if (result == 0) {
                        handler.sendEmptyMessage(DOWN_SUCCESS);
                    } else {
                        handler.sendEmptyMessage(DOWN_FAIL);
                    }
                }
            }).start();
        }
        // 监听视频准备播放
        vv_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressDialog.dismiss();
            }
        });

        // 监听视频 播放完成
        vv_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                vv_video.stopPlayback();
                finish();
            }
        });
        vv_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                T.showShort(PlayVideoActivity.this, "视频被破坏，请通知管理员！");
                mProgressDialog.dismiss();
                vv_video.stopPlayback();
                finish();
                return true;
            }
        });
    }

    /**
     * Created during construction on the main thread, so messages sent from the download thread
     * are processed there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_SUCCESS:// 下载成功
                    // The dialog is left up here; onPrepared dismisses it once the downloaded file
                    // is ready to play.
                    vv_video.setVideoPath(videoLocalPath);
                    vv_video.setMediaController(mMediaCtrl);
                    vv_video.requestFocus();
                    vv_video.start();
                    break;
                // Covers DOWN_FAIL and any other code.
                default:
                    mProgressDialog.dismiss();
                    T.showShort(PlayVideoActivity.this, R.string.download_error);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed(); it stops the player itself and then finishes.
        if (vv_video != null) {
            if (vv_video.isPlaying()) {
                vv_video.pause();
            }
            vv_video.stopPlayback();
            mMediaCtrl = null;
        }
        finish();
    }


}
